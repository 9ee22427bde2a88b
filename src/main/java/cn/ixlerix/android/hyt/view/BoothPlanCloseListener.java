/*
 * Click listener that finishes the booth plan screen it belongs to.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class BoothPlanCloseListener implements View.OnClickListener {

    final BoothPlanView planView;

    BoothPlanCloseListener(BoothPlanView boothPlanView) {
        this.planView = boothPlanView;
    }

    @Override
    public void onClick(View v) {
        planView.finish();
    }

}
