/*
 * Controller callback for SendWeiboView: finish dismisses any progress dialog and starts binding
 * the weibo account of view.sendType, reporting to view.weiboCallback; quit and setResult do
 * nothing.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.api.weibo.WeiboUtils;

class SendWeiboCallback implements ActivityController {
	final SendWeiboView view;

	SendWeiboCallback(SendWeiboView view) {
		this.view = view;
	}

	public void finish() {
		if (view.progressDialog != null) {
			view.progressDialog.dismiss();
		}

		WeiboUtils.bindWeibo(view.activity, view.sendType, view.weiboCallback);
	}

	public void quit() {
	}

	public void setResult(Object result) {
	}
}
