/*
 * Runs a background loop for as long as chat.running is true. Each pass starts a 111003 fetch task
 * unless one is already in flight. It then waits on chat.lock: with no time limit while
 * chat.paused is set, otherwise for up to 10 seconds, so a notifyAll from the handler triggers an
 * early poll.
 */
package cn.ixlerix.android.hyt.view;

/**
 * 消息轮询线程
 */
class AppointmentChatPoller implements Runnable {

    final AppointmentChat chat;

    AppointmentChatPoller(AppointmentChat chat) {
        this.chat = chat;
    }

    @Override
    public void run() {
        while (chat.running) {
            boolean isRefreshing = false;
            // Reading and setting chat.loading inside one lock block keeps two fetches from
            // starting together; the handler's 111003 branch clears the flag.
            synchronized (chat.lock) {
                isRefreshing = chat.loading;
                if (!isRefreshing)
                    chat.loading = true;
            }
            if (!isRefreshing) {
                chat.createTask().execute(111003);
            }
            if (chat.running) {
                synchronized (chat.lock) {
                    // paused is read under the same lock that notifyAll uses, so a wake-up cannot
                    // slip in between the check and the wait.
                    try {if (chat.paused)
                        chat.lock.wait();
                        else
                            chat.lock.wait(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }}
            }
        }
    }
}
