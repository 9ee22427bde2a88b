/*
 * Keeps a reference to the share activity; clicks are ignored because the click body is empty.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class AppShareClickListener implements View.OnClickListener {
	final AppShareAct shareAct;

	AppShareClickListener(AppShareAct parent) {
		this.shareAct = parent;
	}

	@Override
	public void onClick(View view) {
	}

}
