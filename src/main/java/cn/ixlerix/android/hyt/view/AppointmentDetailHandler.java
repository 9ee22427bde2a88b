/*
 * Applies AppointmentDetailTask results to AppointmentDetailView by msg.what, with arg1 as the
 * result code. For 111001, arg1 1 stores and binds the participant, 0 shows the no-chats text and
 * any other value shows a load failure. For 111009 and 111010, the handler closes the progress
 * dialog, shows a toast and locks the accept and reject buttons on success. A successful accept
 * also opens the chat with the participant when needsLoad is set.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.ParticipantBean;
import cn.ixlerix.android.hyt.core.Navigator;

class AppointmentDetailHandler extends Handler {

    final AppointmentDetailView detailView;

    AppointmentDetailHandler(AppointmentDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        int code = msg.arg1;
        if (what == 111001) {
            if (code == 1) {
                // The participant stored here is what the 111009 branch later reads for its id,
                // name and avator.
                detailView.participant = (ParticipantBean)msg.obj;
                detailView.setLoadingVisible(true, null);
                detailView.bindData();
            } else if(code == 0) {
                detailView.setLoadingVisible(false,
                        detailView.getString(R.string.appointment_chat_no_chats));
            }else{
                detailView.setLoadingVisible(false,
                        detailView.getString(R.string.appointment_detail_load_failed));
            }
        }else if(what == 111009) {
            detailView.dismissProgressDialog();
            if(code == 1) {
                detailView.actionButton.setText(R.string.appointment_join_message);
                // After accepting, the reject button stops taking clicks and the action button
                // shows the join text.
                detailView.rejectButton.setClickable(false);
                detailView.showToast(detailView.context, detailView.getString(R.string.appointment_agree_success));
                if(detailView.needsLoad) {
                    // Uses the participant from an earlier successful 111001 result.
                    Navigator.openAppointmentChat(detailView.context, detailView.participant.id,
                            detailView.participant.name, detailView.participant.avator);
                }
            }else{
                detailView.showToast(detailView.context, detailView.getString(R.string.appointment_operate_error));
            }
        }else if(what == 111010) {
            detailView.dismissProgressDialog();
            if(code == 1) {
                // After a rejection both buttons stop taking clicks.
                detailView.actionButton.setClickable(false);
                detailView.rejectButton.setClickable(false);
                detailView.showToast(detailView.context, detailView.getString(R.string.appointment_reject_success));
            }else{
                detailView.showToast(detailView.context, detailView.getString(R.string.appointment_operate_error));
            }
        }
    }
}
