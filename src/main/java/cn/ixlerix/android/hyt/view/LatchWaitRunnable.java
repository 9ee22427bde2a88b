/*
 * Watchdog run on its own thread: it waits on mainView.dataLock and posts event 1007 if the wait
 * fails while the tips layout or the loading dialog is still visible.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Message;
import android.view.View;

class LatchWaitRunnable implements Runnable {
    final MainView mainView;

    LatchWaitRunnable( MainView mainView){
        this.mainView = mainView;
    }

    @Override
    public void run() {
        mainView.dataLock.close();

        // block is given 180000 as its timeout. A false return sends nothing when neither the tips
        // layout is visible nor the dialog is showing.
        boolean status  = mainView.dataLock.block(180000);
        if ((!status) && ((mainView.tipsLayout.getVisibility() == View.VISIBLE) || ((mainView.loadingDialog != null) && (mainView.loadingDialog.isShowing())))) {
            Message message = Message.obtain();
            message.what = 1007;
            mainView.eventListener.sendMessage(message);
        }
    }
}
