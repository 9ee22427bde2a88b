/*
 * Handles, on this handler's thread, the results ScheduleActionTask posts for a ScheduleInfo
 * screen. Code 163 and the applause sync refresh the applause texts, an applause submission only
 * logs its outcome, and the favorite toggle dismisses the progress dialog, shows a toast and
 * relabels the favorite button.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ApplauseBean;
import cn.ixlerix.android.hyt.dao.ApplauseDao;

import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;

import cn.ixlerix.android.hyt.core.StringResourceHelper;

class ScheduleActionHandler extends Handler {
	final ScheduleInfo info;

	ScheduleActionHandler(ScheduleInfo info) {
		super();
		this.info = info;
	}

	public void handleMessage(Message message) {
		int requestType = message.what;
		if (requestType == 163) {
			// The task has already copied the local counts into info before posting this code.
			info.refreshApplauseTexts();
		} else if (requestType == ScheduleInfo.GET_APPLAUSE_ACTION) {
			ApiResult result = (ApiResult) message.obj;
			// Only a result whose total is 1 carries an ApplauseBean; anything else is logged.
			if (result.getTotal() == 1) {
				ApplauseBean bean = (ApplauseBean) result.getData();
				if (bean != null) {
					ApplauseDao dao = new ApplauseDao(info.context);
					// The server bean is stored locally together with info's own local counts and
					// type 1, so server and local numbers sit in one record.
					bean.cid = info.confId;
					bean.local_hand = info.localHandCount;
					bean.local_hiss = info.localHissCount;
					bean.type = 1;
					dao.saveApplause(bean);
					// The displayed counts follow the server values.
					info.handCount = bean.hand;
					info.hissCount = bean.hiss;
					info.refreshApplauseTexts();
				} else {
					LogUtil.print("---ScheduleInfo---", "同步掌声嘘声失败!");
				}
			} else {
				LogUtil.print("---ScheduleInfo---", "同步掌声嘘声失败!");
			}
		} else if (requestType == ScheduleInfo.ADD_APPLAUSE_ACTION) {
			if (((Integer) message.obj).intValue() == 1) {
				LogUtil.print("---ScheduleInfo---", "提交掌声/嘘声成功!");
			} else {
				LogUtil.print("---ScheduleInfo---", "提交掌声/嘘声失败!");
			}
		} else if (requestType == ScheduleInfo.ADD_SCHEDULE_COLLECT_ACTION) {
			// Dismissed first so it closes on success and failure alike.
			info.progressDialog.dismiss();
			// obj is the server result, 1 meaning success; arg1 is 1 for an add and -1 for a
			// removal, as set by ScheduleActionTask.
			if (((Integer) message.obj).intValue() == 1) {
				if (message.arg1 == 1) {
					ToastUtils
							.showBottomMessage(
									info.context,
									StringResourceHelper
											.getStringByKey(info.context,
													"schedule_info_favore_suce"));
					// After a successful add the button gets the "btn_attend_name" label; after a
					// removal, "btn_attending_name".
					info.favoriteButton
							.setText(info.resHelper
									.getStringId("btn_attend_name"));
				} else {
					ToastUtils
							.showBottomMessage(
									info.context,
									StringResourceHelper
											.getStringByKey(info.context,
													"schedule_info_cancle_suce"));
					info.favoriteButton
							.setText(info.resHelper
									.getStringId("btn_attending_name"));
				}
			} else if (message.arg1 == 1) {
				ToastUtils
						.showBottomMessage(
								info.context,
								StringResourceHelper
										.getStringByKey(info.context,
												"schedule_info_favore_faile"));
			} else {
				ToastUtils
						.showBottomMessage(
								info.context,
								StringResourceHelper
										.getStringByKey(info.context,
												"schedule_info_cancle_faile"));
			}
		}
	}
}
