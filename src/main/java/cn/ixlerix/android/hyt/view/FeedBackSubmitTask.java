/*
 * Submits feedback on a worker thread by passing the first parameter, cast to String, to the
 * view's submitFeedback. With no parameters it only dismisses the dialog. It returns null and does
 * nothing in onPostExecute.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;

/**
 * 异步任务
 */
class FeedBackSubmitTask extends AsyncTask<Object, Integer, Object> {

    final FeedBackView feedBackView;

    FeedBackSubmitTask(FeedBackView feedBackView) {
        this.feedBackView = feedBackView;
    }

    @Override
    protected Object doInBackground(Object... params) {
        if (params == null || params.length < 1) {
            feedBackView.dismissDialog();
        } else {
            String feedback = (String) params[0];
            feedBackView.submitFeedback(feedback);
        }
        return null;
    }
}
