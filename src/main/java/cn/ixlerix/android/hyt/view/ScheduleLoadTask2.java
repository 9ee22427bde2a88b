/*
 * Background task that fetches one page of 20 conference files for the schedule and posts it to
 * ScheduleHandler. Request type 111004 advances the shared page counter, while 111001 and 111003
 * reset it to 1. Other types and missing parameters post nothing.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ConferenceFileBean;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.utils.Paginator;

class	ScheduleLoadTask2	extends AsyncTask<Object, Integer, Object>			{
	final  ScheduleDatum scheduleDatum;

	ScheduleLoadTask2(ScheduleDatum scheduleDatum){
		this.scheduleDatum = scheduleDatum;
	}
	@Override
	protected Object doInBackground(Object... params) {
		if(params == null || params.length < 1) return null;
		Integer requestType = (Integer)params[0];
		UserSession userSession = UserSession.getInstance(scheduleDatum.context);
		if(requestType.intValue() == 111001
				|| requestType.intValue() == 111003
				|| requestType.intValue() == 111004){
			if(requestType.intValue() == 111004){
				// page lives on ScheduleDatum and changes on the background thread before the
				// request; e.g. after pages 1 and 2, a refresh resets it to 1.
				scheduleDatum.page ++;
			}else	{
				scheduleDatum.page = 1;
			}
			Paginator<ConferenceFileBean> paginator = scheduleDatum.api.getConferenceFiles(
						userSession.getAppId(), scheduleDatum.confId, scheduleDatum.scheduleId,scheduleDatum.from,scheduleDatum.page,20);
			Message msg = Message.obtain();
			// The request type becomes what, so ScheduleHandler can tell refresh, reload and
			// load-more apart; isLoaded is packed into arg2 as 1 or 0.
			msg.what = requestType;
			msg.arg1 = paginator.getSelectedIndex();
			msg.arg2 = paginator.isLoaded() ? 1 : 0;
			msg.obj  = paginator.getItems();
			scheduleDatum.handler.sendMessage(msg);
		}
		return null;
	}
}
