/*
 * Keeps ApplyView's answer list in step with one question's choice button. Each change first
 * removes the question's existing answer. A checked button then adds back one answer holding the
 * button's view id. For questions with a min of at least 1, the id is also recorded in
 * requiredFields under the question id. Unchecking leaves requiredFields unchanged.
 */
package cn.ixlerix.android.hyt.view;

import android.widget.CompoundButton;

import cn.ixlerix.android.hyt.bean.ApplyQuestionBean;
import cn.ixlerix.android.hyt.bean.ApplyResponseBean;

/**
 * 报名的单选按钮事件类。
 */
class ApplyCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ApplyQuestionBean q;
    final ApplyView view;

    ApplyCheckListener(ApplyView view, ApplyQuestionBean q) {
        this.view = view;
        this.q = q;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ApplyResponseBean localRes = null;
        for (ApplyResponseBean bean : view.responses) {
            if (bean.queId == q.id) {
                localRes = bean;
                // The loop breaks right after the remove, so the iterator is never advanced over
                // the changed list.
                view.responses.remove(localRes);
                break;
            }
        }

        if (isChecked) {
            if (localRes == null) {
                localRes = new ApplyResponseBean();
            }

            localRes.queId = q.id;
            localRes.id = buttonView.getId();
            view.responses.add(localRes);

            if (q.min >= 1) {
                view.requiredFields.put((int) q.id, "" + localRes.id);
            }
        }
    }

}
