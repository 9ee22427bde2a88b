/*
 * Applies the results of guest-detail actions on the handler's thread, switching on msg.what; most
 * codes match commands sent by GuesterActionTask. Every message first dismisses the progress
 * dialog, then shows a toast, logs, refreshes the flower count text, changes the favorite button
 * or opens a dialog.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixlerix.android.hyt.bean.ApplauseBean;
import cn.ixlerix.android.hyt.dao.ApplauseDao;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;

class GuesterInfoHandler extends Handler {

    final GuesterInfoView guesterInfoView;
    Context context;

    public GuesterInfoHandler(GuesterInfoView guesterInfoView, Context ctx) {
        this.guesterInfoView = guesterInfoView;
        context = ctx;
    }

    @Override
    public void handleMessage(Message msg) {
        guesterInfoView.dismissProgressDialog();
        int status = msg.what;

        // Code 4 carries optional text; without it the previously stored dialogMessage is shown
        // again.
        if (status == 4) {
            if (msg.obj != null)
                guesterInfoView.dialogMessage = msg.obj.toString();
            Toast toast = Toast.makeText(guesterInfoView.activity, guesterInfoView.dialogMessage, Toast.LENGTH_LONG);
            toast.show();
            return;

        } else if (status == 1000) {
            // msg.obj is the int from the vote call, and both branches only log.
            int count = (Integer) msg.obj;
            if (count == 1) {
                LogUtil.log("---GuesterInfoView--", "给嘉宾送花成功!");
            } else {
                LogUtil.log("---GuesterInfoView--", "给嘉宾送花成功!");
            }
        } else if (status == 2000) {
            ApiResult<ApplauseBean> result = (ApiResult<ApplauseBean>) msg.obj;
            // The reply is used only when getTotal() is exactly 1 and the data is non-null. Before
            // saving, the bean is stamped with this guest's cid, its id and type 2, which is the
            // key the 4000 command later queries.
            if (result.getTotal() == 1) {
                ApplauseBean bean = (ApplauseBean) result.getData();
                if (bean != null) {
                    ApplauseDao appDao = new ApplauseDao(context);
                    bean.cid = guesterInfoView.guest.cid;
                    bean.id = guesterInfoView.guest.id;
                    bean.type = 2;
                    appDao.saveApplause(bean);
                    guesterInfoView.flowCount = bean.flow;
                    guesterInfoView.updateFlowerText();
                } else {
                    LogUtil.log("---GuesterInfoView--", "获取送花数据失败!");
                }
            } else {
                LogUtil.log("---GuesterInfoView--", "获取送花数据失败!");
            }
        } else if (status == 4000) {
            // flowCount and localFlow were already set by the background task before it sent this
            // message.
            guesterInfoView.updateFlowerText();
        } else if (status == 3) {
            if (msg.obj != null)
                guesterInfoView.dialogMessage = (String) msg.obj;
            guesterInfoView.showDialog(status);
        } else if (status != 3000) {
            // For 41993, arg1 is 1 for an add and -1 for a remove, and obj is the server result,
            // where 1 means success. On success the button shows btn_attend_name after an add or
            // btn_attending_name after a remove; on failure only a tip is shown and the label
            // stays.
            if (status == 41993) {
                guesterInfoView.progressDialog.dismiss();
                int result = (Integer) msg.obj;
                if (result == 1) {
                    if (msg.arg1 == 1) {
                        ToastUtils.showBottomMessage(context,guesterInfoView.getString(guesterInfoView.resHelper.getStringId("attend_suecee_tip")));
                        guesterInfoView.collectButton.setText(guesterInfoView.resHelper.getStringId("btn_attend_name"));
                    } else {
                        ToastUtils.showBottomMessage(context,guesterInfoView.getString(guesterInfoView.resHelper.getStringId("attend_cancle_suecee_tip")));
                        guesterInfoView.collectButton.setText(guesterInfoView.resHelper.getStringId("btn_attending_name"));
                    }
                } else {
                    if (msg.arg1 == 1) {
                        ToastUtils.showBottomMessage(context,guesterInfoView.getString(guesterInfoView.resHelper.getStringId("attend_falied_tip")));
                    } else {
                        ToastUtils.showBottomMessage(context,guesterInfoView.getString(guesterInfoView.resHelper.getStringId("attend_cancle_falied_tip")));
                    }
                }
            } else
                guesterInfoView.showDialog(msg.what);
        }
    }
}
