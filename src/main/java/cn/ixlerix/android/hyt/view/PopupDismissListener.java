/*
 * Closes the activity's image popup on click and clears the reference, so a later tap finds null
 * and does nothing.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

/**
 * 弹出框消息隐藏
 */
class PopupDismissListener implements View.OnClickListener{
	final UserWeiboActivity activity;
	PopupDismissListener(UserWeiboActivity p){
		activity = p;
	}
	@Override
	public void onClick(View v) {
		if(activity.popupWindow != null && activity.popupWindow.isShowing()){
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}
	}
}
