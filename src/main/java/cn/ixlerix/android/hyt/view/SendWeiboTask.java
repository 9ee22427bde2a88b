/*
 * Posts the text of SendWeiboView's content field through WeiboUtils in the background and reports
 * the integer result to view.handler under code 20001.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import com.dalroro.api.weibo.WeiboUtils;

class SendWeiboTask extends AsyncTask<Integer, Object, Object> {
	final SendWeiboView view;

	SendWeiboTask(SendWeiboView view) {
		super();
		this.view = view;
	}

	protected Object sendWeibo(Integer... requests) {
		if (requests != null && requests.length >= 1) {
			if (requests[0].intValue() == 20001) {
				// The text is read when the task runs, so it is whatever the field holds at that
				// moment.
				String content = view.contentEdit.getText().toString();
				int result = WeiboUtils.sendWeibo(view.activity, view.weiboType, content, null);
				Message message = Message.obtain();
				message.what = 20001;
				message.obj = Integer.valueOf(result);
				view.handler.sendMessage(message);
			}
		} else if (view.progressDialog != null) {
			view.progressDialog.dismiss();
		}

		return null;
	}

	@Override
	protected Object doInBackground(Integer... requests) {
		return sendWeibo(requests);
	}
}
