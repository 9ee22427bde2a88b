/*
 * Starts a new load task on the exhibitor view with code 10004 on each click, asking the view for
 * a fresh task object every time.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ExhibitorRefreshClickListener implements View.OnClickListener {
    final ExhibitorView exhibitorView;

    ExhibitorRefreshClickListener(ExhibitorView exhibitorView) {
        this.exhibitorView = exhibitorView;
    }

    @Override
    public void onClick(View v) {
        exhibitorView.newLoadTask().execute(10004);
    }
}
