/*
 * Closes the enlarged-image popup on click and clears the activity's reference; a missing or
 * already hidden popup is left untouched.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class WeiboImagePreviewDismissListener implements View.OnClickListener {
	final WeiboWallActivity activity;
	
	WeiboImagePreviewDismissListener(WeiboWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.imagePopup != null && activity.imagePopup.isShowing()) {
			activity.imagePopup.dismiss();
			activity.imagePopup = null;
		}
	}
}
