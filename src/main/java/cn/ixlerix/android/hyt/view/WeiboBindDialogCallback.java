/*
 * Dialog callback for ScheduleInfo's weibo sharing: setResult picks the bind type, finish closes
 * the dialog and binds that account, and quit shows the "schedule_info_not_weibo" toast. setResult
 * has to run before finish for a chosen type to apply.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.api.weibo.WeiboUtils;

import cn.ixlerix.android.hyt.core.StringResourceHelper;

class WeiboBindDialogCallback implements ActivityController {
	final ScheduleInfo info;

	/**
	 * Stays 1 until setResult supplies another value.
	 */
	int bindType;

	WeiboBindDialogCallback(ScheduleInfo info) {
		this.info = info;
		this.bindType = 1;
	}

	public void finish() {
		if (info.dialog != null) {
			info.dialog.dismiss();
		}

		// 调用绑定方法,在绑定成功的回调中增加分享
		WeiboUtils.bindWeibo(info.activity, this.bindType, new WeiboBindResultCallback(info, bindType));
	}

	public void quit() {
		ToastUtils.showBottomToast(info.activity, StringResourceHelper.getStringByKey(info.context, "schedule_info_not_weibo"));
	}

	public void setResult(Object result) {
		if (result != null) {
			try {
				// A non-Integer result throws ClassCastException, caught below, so null and wrong
				// types both fall back to 1.
				this.bindType = (Integer) result;
			} catch (Exception e) {
				this.bindType = 1;
			}
		} else {
			this.bindType = 1;
		}
	}
}
