/*
 * Background loader for the guest list: it reads guests from GuestDao for the current meeting and
 * hands them to guestListView.handler in a message whose what code matches the command passed in.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.dao.GuestDao;

import java.util.List;

class GuestLoadTask extends AsyncTask<Object, Integer, Object> {

    final GuestListView guestListView;

    GuestLoadTask(GuestListView guestListView) {
        this.guestListView = guestListView;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // params[0] must be an Integer command. 683 loads every guest of meetingId, and 427 also
        // needs params[1] as the search key String. An unknown command sends nothing, calling with
        // no params only dismisses the dialog, and the task always returns null.
        if (params != null && params.length >= 1) {
            Integer cmd = (Integer) params[0];
            if (cmd.intValue() == 683) {
                // The DAO is created on first use and kept on the view, so later loads reuse it.
                if (guestListView.guestAdapter == null)
                    guestListView.guestAdapter = new GuestDao(guestListView.activity);

                List<GuestBean> list = guestListView.guestAdapter.getGuestsByCid(guestListView.meetingId);
                Message msg = Message.obtain();
                msg.what = cmd.intValue();
                msg.obj = list;
                guestListView.handler.sendMessage(msg);
                return null;
            } else if (cmd.intValue() == 427) {
                if (guestListView.guestAdapter == null)
                    guestListView.guestAdapter = new GuestDao(guestListView.activity);
                String key = (String) params[1];
                List<GuestBean> resultList = guestListView.guestAdapter.searchGuests(guestListView.meetingId, key);
                Message msg = Message.obtain();
                msg.what = cmd.intValue();
                msg.obj = resultList;
                guestListView.handler.sendMessage(msg);
                return null;
            }

        } else {
            guestListView.dismissDialog();
        }
        return null;
    }
}
