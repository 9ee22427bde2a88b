/*
 * Makes the detail screen's API calls off the UI thread and posts each result to
 * detailView.handler, with msg.what set to the request code and arg1 set to the returned code.
 * Code 111001 fetches the participant, while 111009 and 111010 call respondFriend with 1 and 0.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ParticipantBean;

import com.dalroro.android.common.utils.ApiResult;

class AppointmentDetailTask extends AsyncTask<Object, Integer, Object> {

    final AppointmentDetailView detailView;

    AppointmentDetailTask(AppointmentDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    protected Object doInBackground(Object... params) {
        Message msg = Message.obtain();
        // Empty params post -500, which AppointmentDetailHandler does not handle.
        if (detailView.isEmptyArray(params)) {
            msg.what = -500;
            detailView.handler.sendMessage(msg);
        } else {
            int sid = (Integer) params[0];
            msg.what = sid;
            if (sid == 111001) {
                // myUid comes from a newly built ParticipantBean, so it is whatever that class
                // sets id to.
                long myUid = new ParticipantBean().id;
                ApiResult<ParticipantBean> result = detailView.api.getParticipantInfo(
                        detailView.appointmentId, myUid, 2);
                msg.arg1 = result.getTotal();
                ParticipantBean participant = result.getData();
                msg.obj = participant;
                detailView.handler.sendMessage(msg);
            } else if(sid == 111009) {
                // Argument 1 accepts; the handler treats a returned 1 as success.
                int code = detailView.api.respondFriend(detailView.appointmentId, 1);
                msg.arg1 = code;
                detailView.handler.sendMessage(msg);
            } else if(sid == 111010) {
                // Argument 0 rejects, reported under 111010.
                int code = detailView.api.respondFriend(detailView.appointmentId, 0);
                msg.arg1 = code;
                detailView.handler.sendMessage(msg);
            }
        }
        return null;
    }

}
