/*
 * Fetches one page of events for activitie.eventId off the main thread and posts it to
 * activitie.requestHandler, using the state passed to execute as the message code.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.EventBean;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.utils.Paginator;

class OnsiteEventTask extends AsyncTask<Object, Integer, Object>{
	
	
	final OnsiteActivitie activitie;

	OnsiteEventTask(OnsiteActivitie activitie){
		this.activitie = activitie;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// An empty parameter list sends no message at all.
		if(params.length >= 1){
			int state = (Integer)params[0];
			
			
			UserSession session = UserSession.getInstance(activitie.rootActivity);
			
			// Only 1000, 10002 and 10003 fetch, at page activitie.page with 20 items; the
			// Paginator is sent even when null.
			if(state == 1000
					|| state == 10002
					|| state == 10003){
				
				Paginator<EventBean> paging = activitie.api.getEvents(
						session.getAppId(),activitie.eventId,
						activitie.page, 20);
				
				Message msg = Message.obtain();
				msg.what = state;
				msg.obj = paging;
				activitie.requestHandler.sendMessage(msg);
			}
			
		}
		
		return null;
	}

}
