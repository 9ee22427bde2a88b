/*
 * Tapping any row of the appointment chat list only hides the soft keyboard through hideSoftInput.
 * The position and id are ignored.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listview点击事件的监听类。
 */
class AppointmentItemClickListener implements AdapterView.OnItemClickListener {

    final AppointmentChat chat;

    AppointmentItemClickListener(AppointmentChat chat) {
        this.chat = chat;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        chat.hideSoftInput();
    }

}
