/*
 * Applies agenda lists posted by AgendaLoadTask to the ScheduleList screen on the thread this
 * handler belongs to. Message code 266 replaces the whole adapter content, 267 adds one more day's
 * agendas, and any other code is treated like an empty first load. The footer text and baseDay set
 * here are what LoadMoreClickListener later reads to decide between loading the next day and
 * closing the screen.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixlerix.android.hyt.core.StringResourceHelper;

import java.util.List;

class AgendaLoadHandler extends Handler {
    final ScheduleList list;

    AgendaLoadHandler(ScheduleList list) {
        super();
        this.list = list;
    }

    public void handleMessage(Message message) {
        int taskType = message.what;
        if (taskType == 266) {
            list.agendas = (List) message.obj;
            if (list.agendas != null && list.agendas.size() >= 1) {
                list.adapter.clear();
                list.adapter.addItems(list.agendas);
                // No day remains after baseDay, so the footer offers "schedule_back_list" instead
                // of further loading.
                if (list.dayCount <= list.baseDay) {
                    list.footerText.setText(StringResourceHelper.getStringByKey(
                            list.context, "schedule_back_list"));
                }

                list.showLoadResult(true, null);
            } else {
                list.showDetailHeader();
                list.showLoadResult(
                        false,
                        StringResourceHelper.getFormattedString(list.context,
                                "schedule_qidaiing", list.title));
            }
        } else if (taskType == 267) {
            List agendas = (List) message.obj;
            if (agendas != null && agendas.size() >= 1) {
                list.footerProgress.setVisibility(View.GONE);
                // More days remain only when dayCount is positive and lies beyond the day just
                // loaded.
                if (list.dayCount > 0L && list.dayCount > list.baseDay) {
                    list.footerText.setText(StringResourceHelper
                            .getStringByKey(list.context, "schedule_next_subject"));
                } else {
                    list.footerText.setText(StringResourceHelper
                            .getStringByKey(list.context, "schedule_back_list"));
                }

                // The fetched list is reused and the existing items are appended after it, so the
                // newly loaded day's agendas appear ahead of those already listed.
                agendas.addAll(list.adapter.getItems());
                list.adapter.clear();
                list.adapter.addItems(agendas);
            } else {
                // Nothing was found up to the last day, so baseDay is set to dayCount and the next
                // footer click finishes the screen.
                list.baseDay = list.dayCount;
                list.footerProgress.setVisibility(View.GONE);
                list.footerText.setText(StringResourceHelper.getStringByKey(
                        list.context, "schedule_back_list"));
            }
        } else {
            // Unknown codes fall back to the same empty-state display as an empty first load.
            list.showDetailHeader();
            list.showLoadResult(
                    false,
                    StringResourceHelper.getFormattedString(list.context,
                            "schedule_qidaiing", list.title));
        }

    }
}
