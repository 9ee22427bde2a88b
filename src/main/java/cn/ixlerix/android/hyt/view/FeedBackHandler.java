/*
 * Finishes a feedback submission by dismissing the progress dialog for every message. Code 1 shows
 * the result text as a long toast and clears the question field. Other codes open the dialog whose
 * id is the message code.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class FeedBackHandler extends Handler {

	final FeedBackView feedBackView;
	Context context;

	public FeedBackHandler(FeedBackView feedBackView, Context context) {
		this.feedBackView = feedBackView;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		feedBackView.dismissDialog();

		if (msg.what == 1) {
			// A null payload keeps the previous feedbackResult, so the toast repeats the last
			// text.
			if (msg.obj != null) {
				feedBackView.feedbackResult = (String) msg.obj;
			}
			feedBackView.showToast(feedBackView.feedbackResult, Toast.LENGTH_LONG);
			feedBackView.questionEdit.setText("");
		} else {
			feedBackView.showDialogSafely(msg.what);
		}
	}
}
