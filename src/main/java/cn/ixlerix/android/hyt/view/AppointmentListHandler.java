/*
 * Applies AppointmentListTask results to the appointment list screen. For 111001 it shows the
 * locally stored list, then starts the poller thread or, if it is already running, wakes it with
 * notifyAll. For 111003 it replaces the rows with fresh data and picks between the list, a
 * no-chats message and a failure message, based on arg1 and whether the adapter is empty. It then
 * clears refreshing under the lock so the poller can fetch again.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.AppointmentBean;

import java.util.List;

class AppointmentListHandler extends Handler {

    final AppointmentListView listView;

    AppointmentListHandler(AppointmentListView listView) {
        this.listView = listView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        int code = msg.arg1;
        if (what == 111001) {
            // Each result ends the pull-to-refresh indicator.
            listView.listView.onRefreshDefaultComplete();
            if (code == 1) {
                List<AppointmentBean> messages = (List<AppointmentBean>) msg.obj;
                // An empty list keeps the rows already shown.
                if (!listView.isEmptyList(messages)) {
                    listView.adapter.clear();
                    listView.adapter.addItems(messages);
                    listView.setLoadingVisible(true, null);
                }
            } else {
                // When nothing is stored locally, the rows are cleared and the loading view shows
                // until the first server poll answers.
                listView.adapter.clear();
                listView.showLoading();
            }
            // The first local load starts the poller; later ones wake its wait so a poll runs
            // right away.
            if (!listView.running) {
                listView.running = true;
                new Thread(listView.refreshRunnable).start();
            } else {
                synchronized (listView.lock) {
                    listView.lock.notifyAll();
                }
            }
        } else if (what == 111003) {
            listView.listView.onRefreshDefaultComplete();
            if (code == 1) {
                List<AppointmentBean> messages = (List<AppointmentBean>) msg.obj;
                if(!listView.isEmptyList(messages)) {
                    listView.adapter.clear();
                    listView.adapter.addItems(messages);
                }
                listView.setLoadingVisible(true, null);
            } else if(code == 0) {
                // Code 0 shows the no-chats text only when no rows are displayed; otherwise the
                // current rows stay visible.
                if(listView.adapter.getCount() <= 0) {
                    listView.setLoadingVisible(false,
                            listView.getString(R.string.appointment_chat_no_chats));
                }else{
                    listView.setLoadingVisible(true, null);
                }
            } else {
                if(listView.adapter.getCount() <= 0)
                    listView.setLoadingVisible(false, listView.getString(R.string.appointment_chat_load_failed));
                else
                    listView.setLoadingVisible(true, null);
            }
            // Clears the flag the poller set before starting this fetch.
            synchronized(listView.lock) {
                listView.refreshing = false;
            }
        }
    }
}
