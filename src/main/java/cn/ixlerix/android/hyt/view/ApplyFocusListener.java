/*
 * Marks an answer field with an error when it loses focus while empty. The message joins the
 * question's title with a fixed not-empty suffix. Gaining focus, or losing it with text present,
 * leaves any shown error untouched.
 */
package cn.ixlerix.android.hyt.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.ixlerix.android.hyt.bean.ApplyQuestionBean;

/**
 * 报名事件的监听类。
 */
class ApplyFocusListener implements View.OnFocusChangeListener {

    final EditText editText;
    final ApplyQuestionBean q;
    final ApplyView view;

    ApplyFocusListener(ApplyView view, EditText editText, ApplyQuestionBean q) {
        this.view = view;
        this.editText = editText;
        this.q = q;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(editText.getText())) {
            editText.setError(q.title + "不能为空!");
        }
    }
}
