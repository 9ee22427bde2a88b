/*
 * Controller callback whose finish only acquires and releases guestListView.lock, so it returns
 * once no other thread holds that lock; setResult and quit ignore their input.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.ActivityController;

class GuestListCallback implements ActivityController {

    final GuestListView guestListView;

    GuestListCallback(GuestListView guestListView) {
        this.guestListView = guestListView;
    }

    @Override
    public void finish() {
        synchronized (guestListView.lock) {
            return;
        }
    }

    @Override
    public void setResult(Object result) {
    }

    @Override
    public void quit() {
    }
}
