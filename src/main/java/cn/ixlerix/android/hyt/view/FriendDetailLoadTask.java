/*
 * Looks up the participant for the view's appointment id on a worker thread and posts the result
 * to the view's loader handler. Empty parameters post code -500. Code 111001 sends the API total
 * in arg1 and the ParticipantBean in obj, and other codes post nothing.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ParticipantBean;

import com.dalroro.android.common.utils.ApiResult;

class FriendDetailLoadTask extends AsyncTask<Object, Integer, Object> {
    final FriendDetailView friendDetailView;

    FriendDetailLoadTask(FriendDetailView friendDetailView) {
        this.friendDetailView = friendDetailView;
    }

    @Override
    protected Object doInBackground(Object... params) {
        Message msg = Message.obtain();

        // The Message is obtained before any branch, so both posting paths use it; for codes other
        // than 111001 it is never sent.
        if (friendDetailView.isEmptyArray(params)) {
            msg.what = -500;
            friendDetailView.loader.sendMessage(msg);
        } else {
            // 获取动作类型
            int type = (Integer) params[0];
            msg.what = type;

            // 初始化请求
            if (type == 111001) {
                ApiResult<ParticipantBean> result = friendDetailView.api.getParticipantInfo(friendDetailView.appointmentId, 0L, 1);

                msg.arg1 = result.getTotal();
                msg.obj = result.getData();

                friendDetailView.loader.sendMessage(msg);
            }
        }

        return null;
    }
}
