/*
 * Reads all agendas of ScheduleListStyle2's subject from the local schedule database in the
 * background and posts them to loadHandler with code 266.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.AgendaBean;
import cn.ixlerix.android.hyt.dao.ScheduleDao;

import com.dalroro.android.common.utils.LogUtil;

import java.util.List;

class ScheduleListStyle2LoadTask extends AsyncTask<Object, Integer, Object> {
    final ScheduleListStyle2 style;

    ScheduleListStyle2LoadTask(ScheduleListStyle2 style) {
        super();
        this.style = style;
    }

    protected Object doInBackground(Object... paramVarArgs) {
        if (paramVarArgs != null && paramVarArgs.length >= 1) {
            Integer taskType = (Integer) paramVarArgs[0];
            // Only code 266 is handled; any other code posts nothing, so the handler is never
            // called for it.
            if (taskType.intValue() == 266) {
                ScheduleDao scheduleDao = new ScheduleDao(style.context);
                List<AgendaBean> agendas = scheduleDao.getScheduleBySubject(
                        style.subject.cid, style.subject.id);
                LogUtil.printDebug("ScheduleListStyle2", agendas.toString());
                Message message = Message.obtain();
                message.what = taskType.intValue();
                // The list is handed over as it came from the DAO; ScheduleListStyle2Handler
                // decides between showing it and the empty state.
                message.obj = agendas;
                style.loadHandler.sendMessage(message);
            }
        }

        return null;
    }
}
