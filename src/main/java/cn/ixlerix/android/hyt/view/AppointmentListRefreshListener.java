/*
 * Turns a pull-to-refresh into an immediate poll by ending the indicator and waking the poller
 * thread that waits on listView.lock.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.view.PullToRefreshListView;

class AppointmentListRefreshListener implements PullToRefreshListView.OnRefreshListener {

    final AppointmentListView listView;

    AppointmentListRefreshListener(AppointmentListView appointmentListView) {
        this.listView = appointmentListView;
    }

    @Override
    public void onRefresh() {
        // The indicator ends before the fetch starts; the handler calls this again when the result
        // arrives.
        listView.listView.onRefreshDefaultComplete();
        synchronized (listView.lock) {
            listView.lock.notifyAll();
        }
    }

}
