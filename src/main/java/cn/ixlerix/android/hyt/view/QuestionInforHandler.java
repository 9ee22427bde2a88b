/*
 * Applies questionnaire load and submit results on the main thread. QuestionLoadTask posts what 4
 * with an error text, 26 with the question list, or 43 with the submit ApiResult. A non-empty list
 * is stored on both the survey and the screen, then rendered. A successful submit saves the
 * returned certificate, sets the survey's doning flag to 1 and saves it, opens the certificate
 * screen and closes this one. Any other what shows the not-ready message.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixlerix.android.hyt.bean.wenjuan.QuestionBean;
import cn.ixlerix.android.hyt.bean.wenjuan.WenJuanCertificate;
import cn.ixlerix.android.hyt.dao.WenJuanCertificateDao;
import cn.ixlerix.android.hyt.dao.WenJuanDao;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.List;

/**
 * 本地handler
 */
class QuestionInforHandler extends Handler {

    /**
     * 页面上下文
     */
    QuestionInforListView call;

    /**
     * 构造函数
     */
    QuestionInforHandler(QuestionInforListView call) {
        this.call = call;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4) {
            // 1.查询问题失败
            String message = (String) msg.obj;
            this.call.showLoadResult(false, message);
        } else if (msg.what == 26) {
            // 2.查询问题列表成功
            List<QuestionBean> questions = (List<QuestionBean>) msg.obj;
            // A null or empty list shows the not-ready message, and renderQuestions is not called.
            if (questions == null || questions.size() < 1) {
                // 2.1未获得数据，提示问卷尚未完善
                this.call.showLoadResult(false, "抱歉,该问卷还在完善中，敬请期待...");
            } else {
                // 2.2显示问卷列表
                this.call.survey.questions = questions;
                // questions is assigned before renderQuestions, so rendering uses the new list.
                this.call.showLoadResult(true, null);
                this.call.questions = questions;
                this.call.renderQuestions();
            }
        } else if (msg.what == 43) {
            // 4.提交服务器结果处理
            ApiResult<WenJuanCertificate> lr = (ApiResult<WenJuanCertificate>) msg.obj;
            // Tips are hidden and the submit button is shown again whatever the result, so a
            // failed submit can be retried.
            this.call.tipsLayout.setVisibility(View.GONE);
            this.call.submitButton.setVisibility(View.VISIBLE);
            // The result code travels in the ApiResult's total field. 1 is success, -400 is a
            // network error, and any other value is a submit error.
            int resultCode = lr.getTotal();
            if (resultCode != 1) {
                String loadToastShow = "";
                if (resultCode == -400) {
                    loadToastShow = "网络错误!请检查网络连接是否有误!";
                } else if (resultCode == 0) {
                    loadToastShow = "抱歉,问卷信息提交有误，请重新提交!";
                } else if (resultCode != 1) {
                    loadToastShow = "抱歉,问卷信息提交有误，请重新提交!";
                }
                ToastUtils.showBottomToast(this.call.context, loadToastShow);
            } else if (resultCode == 1) {
                // 4.1.返回合法,提交完成
                WenJuanCertificate lwc = lr.getData();
                WenJuanCertificateDao lcc = new WenJuanCertificateDao(this.call.context);
                // The screen moves on only when the certificate is saved locally. Otherwise it
                // stays open with an error toast.
                boolean certificateResult = lcc.saveCertificate(lwc);
                if (certificateResult) {
                    // 凭证信息保存成功，跳转页面
                    LogUtil.log("--QuestionInforListView--", lwc.toString());
                    // 4.2 修正OBJECT状态为填写状态
                    WenJuanDao wjd = new WenJuanDao(this.call.context);
                    this.call.survey.doning = 1;
                    wjd.updateWenjuan(this.call.survey);
                    // 4.3 启动凭证信息展示界面
                    long certificateId = lwc.id;
                    Intent certificateIntent = new Intent();
                    // The certificate id goes to WenJuanCertificateView as a long extra named
                    // "id".
                    certificateIntent.putExtra("id", certificateId);
                    certificateIntent.setClass(this.call, WenJuanCertificateView.class);
                    this.call.startActivity(certificateIntent);
                    // finish() removes this screen, so Back does not return to the submitted form.
                    this.call.finish();
                } else {
                    ToastUtils.showBottomToast(this.call.context, "抱歉,问卷反馈信息保存失败!");
                }
            }
        } else {
            // 5.问题初始化查询失败
            this.call.showLoadResult(false, "抱歉,该问卷还在完善中，敬请期待...");
        }
    }
}
