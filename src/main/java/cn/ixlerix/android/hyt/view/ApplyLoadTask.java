/*
 * Runs ApplyView's database load and its apply submission off the UI thread. Each outcome goes to
 * view.handler as a Message whose what matches the requested action. The first execute argument
 * picks the action. ACTION_LOAD reads the apply for view.confId and attaches its questions.
 * ACTION_SUBMIT posts view.responses with the session's app id through view.api. A call with no
 * argument sends what 4 with an error text, and an unknown action sends nothing.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ApplyBean;
import cn.ixlerix.android.hyt.bean.ApplyQuestionBean;
import cn.ixlerix.android.hyt.bean.RegistrationCertificate;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.ApplyDao;
import cn.ixlerix.android.hyt.dao.ApplyQuestionDao;

import com.dalroro.android.common.utils.ApiResult;

import java.util.List;

/**
 * 异步加载报名的问题。
 */
class ApplyLoadTask extends AsyncTask<Integer, Object, Object> {

    final ApplyView view;

    ApplyLoadTask(ApplyView view) {
        this.view = view;
    }

    protected Object loadApplyData(Integer... params) {
        Message msg = Message.obtain();
        if (params.length < 1) {
            msg.what = 4;
            msg.obj = "参数错误!";
            view.handler.sendMessage(msg);
        } else {
            int what = params[0].intValue();
            if (what == ApplyView.ACTION_LOAD) {
                ApplyDao applyDao = new ApplyDao(view.context);
                // applyBean may be null. It is still sent, so the handler can show that applying
                // is not available.
                ApplyBean applyBean = applyDao.getApplyByCid(view.confId);
                if (null != applyBean) {
                    ApplyQuestionDao questionDao = new ApplyQuestionDao(view.context);
                    List<ApplyQuestionBean> questions = questionDao.getQuestionsByAid(applyBean.id);
                    applyBean.questionList = questions;
                }
                msg.what = ApplyView.ACTION_LOAD;
                msg.obj = applyBean;
                view.handler.sendMessage(msg);
            } else if (what == ApplyView.ACTION_SUBMIT) {
                UserSession session = UserSession.getInstance(view.context);
                // Submission reads view.apply.id, so a load that produced a non-null apply must
                // come before ACTION_SUBMIT.
                ApiResult<RegistrationCertificate> ret = view.api.submitApply(
                        session.getAppId(), view.confId, view.apply.id, view.responses);
                msg.what = ApplyView.ACTION_SUBMIT;
                msg.obj = ret;
                view.handler.sendMessage(msg);
            }
        }

        // Results travel only through the handler, and the task's own result is always null.
        return null;
    }

    @Override
    protected Object doInBackground(Integer... params) {
        Integer[] integers = (Integer[]) params;
        return loadApplyData(integers);
    }
}
