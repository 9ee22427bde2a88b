/*
 * Loads one subject's agendas day by day from the local schedule database off the UI thread. It
 * posts the first non-empty day's list, or the last empty one, to ScheduleList's handler under the
 * code the task was started with.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.dao.ScheduleDao;

import com.dalroro.android.common.utils.DateUtil;

import java.util.List;

class AgendaLoadTask extends AsyncTask<Object, Integer, Object> {
    final ScheduleList list;

    AgendaLoadTask(ScheduleList list) {
        super();
        this.list = list;
    }

    protected Object doInBackground(Object... params) {
        if (params != null && params.length >= 1) {
            Integer taskType = (Integer) params[0];
            if (taskType.intValue() == 266
                    || taskType.intValue() == 267) {
                ScheduleDao dao = new ScheduleDao(list.context);

                // A day's date is the subject's begin time shifted by a day offset, formatted as
                // yyyy-MM-dd.
                String dateText = DateUtil.formatDayOffset(list.subject.beginTime,
                        (long) list.baseDay, "yyyy-MM-dd");
                long number = (long) list.baseDay;

                // advance day by day until a day with agendas is found or the last day is passed
                List agendas;
                // The body runs at least once, so day baseDay is queried even when it is already
                // past dayCount. Example: baseDay 0, dayCount 3, agendas only on day 2: days 0 and
                // 1 are empty, day 2 is found with number at 3, and baseDay becomes 2.
                do {
                    agendas = dao.getAgendasByFeature(list.subject.cid,
                            list.subject.id, dateText);
                    ++number;
                    dateText = DateUtil.formatDayOffset(list.subject.beginTime,
                            number, "yyyy-MM-dd");
                } while ((agendas == null || agendas.size() < 1) && number <= list.dayCount);

                // number is one past the last day queried, so baseDay ends on the day whose list
                // is sent, or on dayCount when every day was empty.
                list.baseDay = number - 1L;
                Message message = Message.obtain();
                message.what = taskType.intValue();
                message.obj = agendas;
                list.handler.sendMessage(message);
            }
        }

        return null;
    }
}
