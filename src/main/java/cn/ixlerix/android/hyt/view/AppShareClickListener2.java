/*
 * Moves AppShareAct to its next page and starts a fresh load task with code 10002 for it.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class AppShareClickListener2 implements View.OnClickListener {
	final AppShareAct shareAct;

	AppShareClickListener2(AppShareAct shareAct) {
		this.shareAct = shareAct;
	}

	public void onClick(View paramView) {
		shareAct.page++;
		shareAct.createLoadTask().execute(10002);
	}
}
