/*
 * Opens the screen for a tapped appointment according to its type and clears its unread count,
 * both in memory and in the store. Type 0 opens the chat with no login check. Type 1 opens the
 * detail screen, and any other type opens the chat; both of these first require checkUserLogin to
 * pass.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.AdapterView;

import cn.ixlerix.android.hyt.bean.AppointmentBean;
import cn.ixlerix.android.hyt.core.Navigator;

class AppointmentListItemClickListener implements AdapterView.OnItemClickListener {

    final AppointmentListView listView;

    AppointmentListItemClickListener(AppointmentListView appointmentListView) {
        this.listView = appointmentListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppointmentBean appointment = (AppointmentBean)parent.getAdapter().getItem(position);
        if(appointment.type == 0) {
            Navigator.openAppointmentChat(listView.context, appointment.id, appointment.name,
                    appointment.avator, appointment.type);
        } else if(appointment.type == 1) {
            if(listView.checkUserLogin())
                Navigator.openAppointmentDetail(listView.context, appointment.id);
        }else{
            if(listView.checkUserLogin())
                Navigator.openAppointmentChat(listView.context, appointment.id, appointment.name, appointment.avator, appointment.type);
        }
        // The count is reset even when the login check fails and nothing opens.
        appointment.num = 0;
        listView.adapter.notifyDataSetChanged();
        // Writing 0 to the store keeps the count cleared when the list is later re-read from it.
        listView.appointmentStore.updateNum(appointment.id, 0);
    }

}
