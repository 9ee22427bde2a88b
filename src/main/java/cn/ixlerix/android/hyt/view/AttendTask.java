/*
 * Sends an attend or cancel-attend vote for an onsite event off the UI thread, records the change
 * locally, and updates the screen. The constructor builds a progress dialog from the event's
 * context. onPreExecute shows the dialog. attend calls HytApi.vote and, when the result is 1, adds
 * the event to or deletes it from the attendance DAO. showAttendResult dismisses the dialog and
 * shows a toast. The shared attendState on OnsiteEventInfo selects the action: 2 cancels and 1
 * attends. After a success the state flips, so the next tap does the opposite.
 */
package cn.ixlerix.android.hyt.view;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.net.HytApi;
import com.dalroro.android.common.utils.ToastUtils;

/**
 * 参会/取消参会提交任务
 */
class AttendTask extends AsyncTask<Integer, Void, Integer> {
    /**
     * 参会动作对象,call上下文
     */
    OnsiteEventInfo event;

    /**
     * 构造函数
     */
    AttendTask(OnsiteEventInfo event) {
        this.event = event;
        // The dialog is built here so it exists before execute. onPreExecute shows it and
        // showAttendResult dismisses it.
        progressDialog = new ProgressDialog(event.context);
    }

    /**
     * 进度对话框
     */
    ProgressDialog progressDialog;

    @Override
    protected Integer doInBackground(Integer... params) {
        return attend(params);
    }

    /**
     * 参会活动任务
     *
     * @param params 请求参数
     * @return 结果结果编号
     */
    protected Integer attend(Integer... params) {
        // 1.初始化请求对象
        HytApi hytApi = new HytApi(event.context);
        UserSession session = UserSession.getInstance(event.context);
        // 2.发送请求
        Integer resultCode = null;
        String appId = session.getAppId();
        long confId = session.getConfId();
        // Only states 2 and 1 send a request. Both pass the same fourth argument 6, and the last
        // argument is -1 to cancel or 1 to attend.
        if (event.attendState == 2) {
            //取消参会,服务器状态
            resultCode = hytApi.vote(appId, confId, event.event.id, 6, -1);
            // The local database changes only when the server returns 1, so a failed vote leaves
            // local attendance data as it was.
            if (resultCode == 1) {
                //本地数据库更新
                event.attendanceDao.deleteEvent(event.event.id, event.eventId);
            }
        } else if (event.attendState == 1) {
            resultCode = hytApi.vote(appId, confId, event.event.id, 6, 1);
            if (resultCode == 1) {
                //本地数据库更新
                event.attendanceDao.addEvent(event.event);
            }
        }
        // 3.返回提交结果
        return resultCode;
    }

    /**
     * onPreExecute runs on the UI thread before doInBackground, so the dialog stays visible for
     * the whole request.
     */
    @Override
    protected void onPreExecute() {
        // 初始化进度对话框
        progressDialog.setMessage(StringResourceHelper.getStringByKey(event.context, "loading"));
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(Integer resultCode) {
        // 展示回复后的结果
        showAttendResult(resultCode);
    }

    /**
     * 展示参会提交后结果
     *
     * @param resultCode 请求结果编号
     */
    protected void showAttendResult(Integer resultCode) {
        // 0.关闭进度条
        progressDialog.dismiss();
        // 1.展示提交结果
        if (resultCode == 1) {
            // The state is read before it is flipped. After a successful cancel (2), the button
            // offers attending again and the state becomes 1. After a successful attend (1), the
            // state becomes 2.
            if (event.attendState == 2) {
                ToastUtils.showBottomMessage(event.context, event.getString(event.resourceLookup.getStringId("attend_cancle_suecee_tip")));
                event.attendButton.setText(event.resourceLookup.getStringId("btn_attending_name"));
                event.attendState = 1;
            } else if (event.attendState == 1) {
                ToastUtils.showBottomMessage(event.context, event.getString(event.resourceLookup.getStringId("attend_suecee_tip")));
                event.attendButton.setText(event.resourceLookup.getStringId("btn_attend_name"));
                event.attendState = 2;
            }
        } else {
            // On failure attendState is left unchanged, so the user can retry the same action.
            if (event.attendState == 2) {
                ToastUtils.showBottomMessage(event.context, event.getString(event.resourceLookup.getStringId("attend_cancle_falied_tip")));
            } else if (event.attendState == 1) {
                ToastUtils.showBottomMessage(event.context, event.getString(event.resourceLookup.getStringId("attend_falied_tip")));
            }
        }
    }
}
