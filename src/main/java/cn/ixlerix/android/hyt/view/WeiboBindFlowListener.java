/*
 * Drives the bind prompt: confirming dismisses the loading dialog and starts binding with
 * WeiboBindCallback2, cancelling shows a toast, and a non-null result sets the activity's
 * weiboType.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.api.weibo.WeiboUtils;

class WeiboBindFlowListener implements ActivityController{
	final UserWeiboActivity activity;
	WeiboBindFlowListener(UserWeiboActivity p){
		activity = p;
	}
	@Override
	public void finish() {
		if(activity.dialog != null){
			activity.dialog.dismiss();
		}
		WeiboUtils.bindWeibo(activity.activity, activity.weiboType, new WeiboBindCallback2(activity));
	}

	@Override
	public void quit() {
		activity.showToast("微博未绑定，该功能不能使用!");
	}

	@Override
	public void setResult(Object result) {
		int type = -1;
		if(result != null){
			type = ((Integer)result).intValue();
			activity.weiboType = type;
		}
	}

}
