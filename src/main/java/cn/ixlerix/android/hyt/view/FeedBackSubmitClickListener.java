/*
 * Reads the question text when submit is clicked. Empty input shows a short toast, and any other
 * text starts a new submit task with the text as its only parameter.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.Toast;

import com.dalroro.android.common.utils.LogUtil;

class FeedBackSubmitClickListener implements View.OnClickListener {
    final FeedBackView feedBackView;

    FeedBackSubmitClickListener(FeedBackView feedBackView) {
        this.feedBackView = feedBackView;
    }

    @Override
    public void onClick(View v) {
        String question = feedBackView.questionEdit.getText().toString();
        LogUtil.debug("", "question:" + question);
        // Whitespace-only text has a length above zero and is submitted.
        if (question == null || question.length() < 1) {
            feedBackView.showToast("内容不能为空!", Toast.LENGTH_SHORT);
        } else {
            feedBackView.createSubmitTask().execute(question);
        }
    }
}
