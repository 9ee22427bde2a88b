/*
 * Click handler that closes the guest info activity.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class GuesterInfoCloseListener implements View.OnClickListener {

    final GuesterInfoView guesterInfoView;

    GuesterInfoCloseListener(GuesterInfoView guesterInfoView){
        this.guesterInfoView = guesterInfoView;
    }

    @Override
    public void onClick(View v) {
        guesterInfoView.finish();
    }
}
