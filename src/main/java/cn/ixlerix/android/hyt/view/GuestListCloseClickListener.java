/*
 * Closes the guest list screen by calling finish() on it whenever the bound close button is
 * clicked.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

/**
 * 关闭按钮监听器
 */
class GuestListCloseClickListener implements View.OnClickListener {
    final GuestListView guestListView;

    GuestListCloseClickListener(GuestListView guestListView) {
        this.guestListView = guestListView;
    }

    @Override
    public void onClick(View v) {
        guestListView.finish();
    }
}
