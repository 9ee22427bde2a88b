/*
 * Handles the answer to a bind prompt. Confirming dismisses the open dialog and starts binding for
 * the activity's weiboType, with WeiboBindCallback4 receiving the outcome. Declining shows a toast
 * that the feature needs a bound weibo. setResult ignores its value.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.api.weibo.WeiboUtils;

class WeiboBindCallback3 implements ActivityController {
	final WeiboWallActivity activity;
	
	WeiboBindCallback3(WeiboWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void finish() {//绑定
		if (activity.currentDialog != null) {
			activity.currentDialog.dismiss();
		}
		WeiboUtils.bindWeibo(activity.hostActivity, activity.weiboType, new WeiboBindCallback4(activity, activity.weiboType));
	}

	@Override
	public void quit() {
		ToastUtils.showBottomToast(activity.hostActivity, "微博未绑定，该功能不能使用!");
	}

	@Override
	public void setResult(Object object) {
	}
}
