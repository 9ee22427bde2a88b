/*
 * Shows the agenda list loaded by ScheduleListStyle2LoadTask in ScheduleListStyle2. Code 266 with
 * a non-empty list replaces the adapter content and reports success; a null or empty list, or any
 * other code, shows the header and reports failure with the "schedule_qidaiing" text formatted
 * with scheduleTitle.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ScheduleListStyle2Handler extends Handler {
    final ScheduleListStyle2 style;

    ScheduleListStyle2Handler(ScheduleListStyle2 style) {
        super();
        this.style = style;
    }

    public void handleMessage(Message message) {
        if (message.what == 266) {
            List agendas = (List) message.obj;
            if (agendas != null && agendas.size() >= 1) {
                // Clearing first makes a reload replace the list rather than extend it.
                style.adapter.clear();
                style.adapter.addItems(agendas);
                style.onLoadComplete(true, null);
            } else {
                style.showHeader();
                style.onLoadComplete(
                        false,
                        String.format(style.getStringByName("schedule_qidaiing"),
                                style.scheduleTitle));
            }
        } else {
            style.showHeader();
            style.onLoadComplete(
                    false,
                    String.format(style.getStringByName("schedule_qidaiing"),
                            style.scheduleTitle));
        }
    }
}
