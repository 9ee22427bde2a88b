/*
 * Loads appointment sessions off the UI thread for AppointmentListView and posts each result to
 * listHandler. Code 111001 reads from the local store. Code 111003 fetches from the server using a
 * last-time marker kept per user in prefs2. It saves the items into the store and re-queries it,
 * so the posted list is the store's view. Finally it saves the paginator's subtitle as the next
 * marker.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.AppointmentBean;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.utils.Paginator;
import com.dalroro.android.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

class AppointmentListTask extends AsyncTask<Object, Integer, Object> {

    final AppointmentListView listView;

    AppointmentListTask(AppointmentListView refreshListView) {
        this.listView = refreshListView;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object... params) {
        Message msg = Message.obtain();
        if (listView.isEmptyArray(params)) {
            msg.what = -500;
            listView.listHandler.sendMessage(msg);
        } else {
            int sid = (Integer) params[0];
            msg.what = sid;
            UserSession session = UserSession.getInstance(listView.context);
            String myId = session.getSid();
            // The key is "chat_lastTime_" followed by the session sid; the value defaults to an
            // empty string when none was saved.
            String index = "chat_lastTime_" + myId;
            String lastTime = listView.prefs2.getString(index, "");
            if (sid == 111001) {
                long myUid = StringUtils.toLong(myId);
                List<AppointmentBean> messages = listView.appointmentStore.queryAppointments(
                        listView.lastSyncTime, myUid);
                if (!listView.isEmptyList(messages)) {
                    msg.obj = messages;
                    // arg1 is 1 with a non-empty list and 0 otherwise, which the handler uses to
                    // decide whether to clear the rows.
                    msg.arg1 = 1;
                } else
                    msg.arg1 = 0;
                listView.listHandler.sendMessage(msg);
            } else if (sid == 111003) {
                Paginator<AppointmentBean> paginator = listView.api
                        .getAppointmentSessions(lastTime);
                int code = paginator.getSelectedIndex();
                long myUid = StringUtils.toLong(myId);
                // arg1 carries any code, so the handler can tell 0 apart from other failures.
                msg.arg1 = paginator.getSelectedIndex();
                if (code == 1) {
                    ArrayList<AppointmentBean> messages = paginator.getItems();
                    // New items are merged into the store first; the list posted is the re-query,
                    // not the raw page.
                    listView.appointmentStore.saveAppointments(listView.lastSyncTime, myUid, messages);
                    List<AppointmentBean> datas = listView.appointmentStore.queryAppointments(
                            listView.lastSyncTime, myUid);
                    msg.obj = datas;
                }
                listView.listHandler.sendMessage(msg);
                String _lastTime = paginator.getSubtitle();
                // The marker is saved after the message is posted, whatever the code was.
                listView.saveLastTime(_lastTime);
            }
        }
        return null;
    }

}
