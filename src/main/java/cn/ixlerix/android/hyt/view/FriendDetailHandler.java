/*
 * Applies a participant lookup result to the friend detail view. For code 111001, arg1 holds the
 * API total. A total of 1 stores the ParticipantBean and binds it, 0 shows an invalid-data
 * message, and other values show a network-error message. Any other code, including the -500
 * posted for missing parameters, shows the invalid-data message.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.ParticipantBean;

class FriendDetailHandler extends Handler {

    final FriendDetailView friendDetailView;

    FriendDetailHandler(FriendDetailView friendDetailView) {
        this.friendDetailView = friendDetailView;
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        int total = message.arg1;

        if (what == 111001) {
            if (total == 1) {
                friendDetailView.participant = (ParticipantBean) message.obj;
                friendDetailView.setLoadingVisible(true, null);
                friendDetailView.bindParticipant();
            } else if (total == 0) {
                friendDetailView.setLoadingVisible(false, friendDetailView.getString(R.string.appointment_invalid_data));
            } else {
                friendDetailView.setLoadingVisible(false, friendDetailView.getString(R.string.load_dada_networkerror));
            }
        } else {
            friendDetailView.setLoadingVisible(false, friendDetailView.getString(R.string.appointment_invalid_data));
        }
    }
}
