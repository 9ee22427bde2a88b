/*
 * Mirrors a text field into ApplyView's answers on every text change. The question's existing
 * answer is taken out of view.responses and added back with the current text, so after each change
 * it holds the latest text. For questions with a min of at least 1, the text is also copied into
 * requiredFields, including the empty text left after deleting everything.
 */
package cn.ixlerix.android.hyt.view;

import android.text.Editable;
import android.text.TextWatcher;

import cn.ixlerix.android.hyt.bean.ApplyQuestionBean;
import cn.ixlerix.android.hyt.bean.ApplyResponseBean;

/**
 * 报名的文本框监听类。
 */
class ApplyTextWatcher implements TextWatcher {

    final ApplyQuestionBean q;
    final ApplyView view;

    ApplyTextWatcher(ApplyView view, ApplyQuestionBean q) {
        this.view = view;
        this.q = q;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ApplyResponseBean localRes = null;
        for (ApplyResponseBean bean : view.responses) {
            if (bean.queId == q.id) {
                localRes = bean;
                view.responses.remove(localRes);
                break;
            }
        }

        // A found entry is reused with its other fields kept. A new one is created only when the
        // question has no entry yet.
        if (localRes == null) {
            localRes = new ApplyResponseBean();
        }

        localRes.queId = q.id;
        localRes.value = s.toString();
        view.responses.add(localRes);

        if (q.min >= 1) {
            view.requiredFields.put((int) q.id, s.toString());
        }
    }
}
