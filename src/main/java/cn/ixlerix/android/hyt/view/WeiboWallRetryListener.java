/*
 * Retries by calling openUserWeibo on the wall activity, the same action the refresh listener
 * takes.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class WeiboWallRetryListener implements View.OnClickListener {
	final WeiboWallActivity activity;
	
	WeiboWallRetryListener(WeiboWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openUserWeibo();
	}
}
