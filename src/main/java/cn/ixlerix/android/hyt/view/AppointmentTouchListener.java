/*
 * Handles touches on the chat content. When the other side's type is not 0, or the session has a
 * sid, it refreshes the chat, scrolls to the last row and clears the input error. Otherwise it
 * opens login with the value 1003.
 */
package cn.ixlerix.android.hyt.view;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.ixlerix.android.hyt.core.Navigator;
import cn.ixlerix.android.hyt.core.UserSession;

/**
 * 内容触摸事件处理类。
 */
class AppointmentTouchListener implements View.OnTouchListener {

    final AppointmentChat chat;

    AppointmentTouchListener(AppointmentChat chat) {
        this.chat = chat;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (chat.fromUserType != 0 ||
                !TextUtils.isEmpty(UserSession.getInstance(chat.context).getSid())) {
            // refresh data to show data
            chat.refreshChat();

            int count = chat.adapter.getCount();
            // The count guard keeps setSelection from receiving -1 when the list is empty.
            if (count > 0) {
                chat.listView.setSelection(count - 1);
            }
            chat.inputEdit.setError(null);
        } else { // navigate to login
            Navigator.openLogin(chat.context, 1003);
        }

        // Returning false leaves the touch unconsumed, so the view's own handling still runs.
        return false;
    }

}
