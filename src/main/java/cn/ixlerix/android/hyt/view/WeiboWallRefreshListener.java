/*
 * Delegates any click to openUserWeibo on the wall activity; which view was clicked is not
 * examined.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class WeiboWallRefreshListener implements View.OnClickListener {
	final WeiboWallActivity activity;
	
	WeiboWallRefreshListener(WeiboWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openUserWeibo();
	}
}
