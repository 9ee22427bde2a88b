/*
 * Runs a background loop, started by AppointmentListHandler, that pauses one second and then
 * repeats while listView.running is true. Each pass starts a 111003 server fetch unless one is in
 * flight. It then waits on listView.lock with no limit while paused, otherwise for up to 30
 * seconds. A notifyAll from the refresh listener or the handler ends the wait early.
 */
package cn.ixlerix.android.hyt.view;

class AppointmentListPoller implements Runnable {

    final AppointmentListView listView;

    AppointmentListPoller(AppointmentListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        try {
            // An interruption of this first delay is ignored and the loop starts anyway.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        while (listView.running) {
            boolean isRunning = false;
            // Checking and setting refreshing in one lock block stops overlapping fetches; the
            // handler's 111003 branch clears it.
            synchronized (listView.lock) {
                isRunning = listView.refreshing;
                if (!isRunning)
                    listView.refreshing = true;
            }
            if (!isRunning) {
                listView.createTask().execute(111003);
            }
            if (listView.running) {
                synchronized (listView.lock) {
                    try {
                        if (listView.paused)
                            listView.lock.wait();
                        else
                            listView.lock.wait(30000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

}
