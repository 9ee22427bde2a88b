/*
 * Applies the results of ApplyLoadTask to ApplyView. A what of 4 shows the error string.
 * ACTION_LOAD stores the loaded ApplyBean and either builds the form or, on null, shows an
 * unavailable tip. ACTION_SUBMIT reads the ApiResult and toasts the outcome. Any other what shows
 * a not-ready tip. When a submission succeeds and its certificate is saved, it sets the apply_flag
 * preference, opens RegistrationCertificateView and finishes this screen.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixlerix.android.hyt.bean.ApplyBean;
import cn.ixlerix.android.hyt.bean.RegistrationCertificate;
import cn.ixlerix.android.hyt.dao.RegistrationCertificateDao;

import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.ToastUtils;

/**
 * 报名的消息处理类。
 */
class ApplyHandler extends Handler {

    final ApplyView view;

    ApplyHandler(ApplyView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4) {
            String error = (String) msg.obj;
            view.showTip(false, error);
        } else if (msg.what == ApplyView.ACTION_LOAD) {
            view.apply = (ApplyBean) msg.obj;
            if (view.apply == null) {
                view.showTip(false, "抱歉，暂时还不能报名!");
            } else {
                view.buildForm();
            }
        } else if (msg.what == ApplyView.ACTION_SUBMIT) {
            // The submit button is shown again and the tips layout hidden for every submit
            // outcome, so the form stays usable after a failure.
            view.submitButton.setVisibility(View.VISIBLE);
            view.tipsLayout.setVisibility(View.GONE);

            String msgStr = "";

            ApiResult<?> ret = (ApiResult<?>) msg.obj;
            // getTotal carries the result code here. -400 is a network error, 0 or any unlisted
            // code means rejected, and 1 is success with the certificate in getData.
            int code = ret.getTotal();
            if (code == -400) {
                msgStr = "网络错误!请检查网络连接是否有误!";
            } else if (code == 0) {
                msgStr = "抱歉,报名信息提交有误，请重新提交!";
            } else if (code == 1) {
                RegistrationCertificate certi = (RegistrationCertificate) ret.getData();
                // The certificate is tagged with the apply id and the current time, formatted by
                // DateUtil, before it is stored.
                certi.id = view.apply.id;
                certi.date = DateUtil.format(System.currentTimeMillis());
                if (certi != null) {
                    RegistrationCertificateDao certiDao = new RegistrationCertificateDao(view.context);
                    if (certiDao.saveCertificate(certi)) {
                        SharedPreferences.Editor editor = view.preferences.edit();
                        // apply_flag is set only when saveCertificate returns true. commit writes
                        // the preference synchronously.
                        editor.putBoolean("apply_flag", true);
                        editor.commit();

                        msgStr = "报名信息成功，谢谢您的参与!您的报名凭证是：" + certi.certificate;

                        // send to see this certificate view
                        Intent intent = new Intent();
                        // The conference id is passed on so the certificate screen can look up
                        // what was just saved under it.
                        intent.putExtra("confid", view.confId);
                        intent.setClass(view, RegistrationCertificateView.class);
                        view.startActivity(intent);
                        view.finish();
                    } else {
                        // If saving fails, a shorter success text without the certificate is
                        // toasted and this screen stays open.
                        msgStr = "报名信息提交成功，谢谢您的参与!";
                    }
                }
            } else {
                msgStr = "抱歉,报名信息提交有误，请重新提交!";
            }

            ToastUtils.showBottomToast(view.context, msgStr);
        } else {
            view.showTip(false, "抱歉,该问卷还在完善中，敬请期待...");
        }
    }
}
