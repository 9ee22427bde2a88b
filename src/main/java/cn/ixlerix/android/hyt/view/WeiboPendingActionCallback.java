/*
 * Carries the text typed into the repost or comment dialog into a task. setResult stores the text,
 * turning null into an empty string. finish shows the waiting dialog, then starts task 2002 for
 * dialogType 3 or 2003 for 4; any other type starts nothing.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.ActivityController;

/**
 * 输入完成后执行转发或评论操作
 *
 */
class WeiboPendingActionCallback implements ActivityController {
	final WeiboWallActivity activity;
	private String result;
	
	WeiboPendingActionCallback(WeiboWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void finish() {
		activity.dialogTip = "请求处理中，请等待....";
		activity.showDialog(1);
		// setResult must run before finish: the stored text becomes pendingText, the text the task
		// sends.
		activity.pendingText = result;
		if (activity.dialogType == 3) {
			activity.createLoadTask().execute(2002);
		} else if (activity.dialogType == 4) {
			activity.createLoadTask().execute(2003);
		}
	}

	@Override
	public void quit() {
		
	}

	@Override
	public void setResult(Object value) {
		if (value != null) {
			result = value.toString();
		} else {
			result = "";
		}
	}
}
