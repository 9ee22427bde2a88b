/*
 * Runs MainService's background notification loop. After an initial 30-second wait, each pass
 * queries for tips when a network is up and checks are enabled, then sleeps on the shared lock.
 */
package cn.ixlerix.android.hyt.service;

import com.dalroro.android.common.utils.ConnectionChangeReceiver;
import com.dalroro.android.common.utils.LogUtil;

class ConnectionWorker implements Runnable {

    final MainService service;

    ConnectionWorker(MainService mainService) {
        this.service = mainService;
    }

    @Override
    public void run() {
        // If block returns true within 30000 ms, run returns without ever entering the loop.
        if (service.wakeCondition.block(30000L)) {
            return;
        }

        while (!service.stopped) {
            // The flag is read again on every pass, so a change takes effect after the next
            // wake-up.
            boolean shouldReceive = MainService.notifyItemsEnabled[0]; //是否需要检测

            ConnectionChangeReceiver receiver = ConnectionChangeReceiver.getInstance(MainService.context);
            boolean connected = receiver.isWifiConnected();
            if (!connected) {
                connected = receiver.isMobileConnected();
            }

            //只有Notify标志打开,才会做处理
            try {
                if (connected && MainService.autoNotify && shouldReceive) {
                    service.queryNeedTips();
                }
            } catch (Exception e) {
                LogUtil.error("MainService", "queryNeedTips error", e);
            }

            //联网且需要检测时,按间隔等待
            if (connected && shouldReceive) {
                synchronized (MainService.lock) {
                    try {
                        MainService.lock.wait(MainService.notifyInterval);
                    } catch (InterruptedException e) {
                        // do nothing
                    }
                }
            } else {
                //停止，等待
                synchronized (MainService.lock) {
                    // With no network, or with checks turned off, the wait has no timeout. The
                    // thread resumes only when lock is notified.
                    try {
                        MainService.lock.wait();
                    } catch (InterruptedException e) {
                        // do nothing
                    }
                }
            }
        }
    }
}
