/*
 * Loads or submits a questionnaire in the background and reports through the screen's handler.
 * Request 26 first restores saved answers from dataFilePath, then reads the survey's questions
 * from the local QuestionDao. Request 43 sends the screen's responses to the API. Each branch
 * posts a Message whose what equals the request code for QuestionInforHandler. A call with no
 * arguments posts what 4 with an error text.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.bean.wenjuan.QuestionBean;
import cn.ixlerix.android.hyt.bean.wenjuan.ResponBean;
import cn.ixlerix.android.hyt.bean.wenjuan.WenJuanCertificate;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.QuestionDao;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.LogUtil;

import java.util.List;

/**
 * 本地数据加载任务
 */
class QuestionLoadTask extends AsyncTask<Integer, Object, Object> {
    /**
     * 页面上下文
     */
    QuestionInforListView call;

    /**
     * 构造函数
     */
    QuestionLoadTask(QuestionInforListView call) {
        this.call = call;
    }

    @Override
    protected Object doInBackground(Integer... params) {
        return load(params);
    }

    /**
     * 数据加载任务
     *
     * @param params 参数类型
     * @return null
     */
    protected Object load(Integer... params) {
        Message msg = Message.obtain();
        // 1.参数检查
        if (params.length < 1) {
            // Calling execute() with no arguments ends up here. What 4 shows its text as a load
            // failure.
            msg.what = 4;
            msg.obj = "参数错误!";
            this.call.handler.sendMessage(msg);
        } else {
            // 2.数据加载
            int type = params[0];
            UserSession session = UserSession.getInstance(this.call.context);
            // Request codes other than 26 and 43 post no message, so the screen gets no reply.
            if (type == 26) {
                // 2.1首先加载答题数据,从文件加载
                SerialDataBean resData = (SerialDataBean) ActivityUtils.readObject(this.call.dataFilePath, false);
                // Saved answers replace responses only when the file holds at least one entry;
                // otherwise responses keeps its current value.
                if (resData != null && resData.data != null && resData.data.size() > 0) {
                    // The double cast is needed to turn the raw data list into List<ResponBean>.
                    this.call.responses = (List<ResponBean>) (List) resData.data;
                    LogUtil.log("--QuestionInforListView----init--", this.call.responses.toString());
                }
                // 2.2 初始化数据请求展示
                QuestionDao questionDao = new QuestionDao(this.call.context);
                // Questions are read from the local database by surveyId, not from the network.
                List<QuestionBean> questions = questionDao.getQuestions(this.call.surveyId);
                msg.what = 26;
                msg.obj = questions;
                this.call.handler.sendMessage(msg);
            } else if (type == 43) {
                // 3.答题服务器提交
                ApiResult<WenJuanCertificate> lr = this.call.api.submitSurvey(session.getAppId(), session.getConfId(), this.call.surveyId,
                        this.call.responses);
                // The ApiResult is posted even on failure, because its total field carries the
                // result code the handler checks.
                msg.what = 43;
                msg.obj = lr;
                this.call.handler.sendMessage(msg);
            }
        }
        return null;
    }
}
