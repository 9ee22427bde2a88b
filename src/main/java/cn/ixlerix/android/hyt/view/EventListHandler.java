/*
 * Applies the result of the event load on the handler's thread, filling the list or showing a
 * status text.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixlerix.android.hyt.bean.EventBean;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.view.adapter.ScheduleAdapter;

import com.dalroro.android.common.utils.LogUtil;

import java.util.List;

class EventListHandler extends Handler{
	
	final MyEventView eventView;
	EventListHandler(MyEventView parent){
		eventView = parent;
	}

	@Override
	public void handleMessage(Message msg) {
		
		// Code 26 marks a finished event load; any other code shows the no-data text.
		if(msg.what==26){
			@SuppressWarnings("unchecked")
			List<EventBean> eventList=(List<EventBean>)msg.obj;
			if(eventList!=null && eventList.size()>=1){
				LogUtil.debug("---MyScheduleView---", eventList.toString());
				// A new adapter is built for each result and wired to the view's part-click
				// listener before the list is shown.
				eventView.eventAdapter=new ScheduleAdapter(eventList,eventView.context);
				eventView.eventAdapter.setItemClickListener(eventView.itemPartClickListener);
				eventView.setListAdapter(eventView.eventAdapter);
				eventView.showStatus(true, null);
				eventView.listView.setVisibility(View.VISIBLE);
			}
			else{
				eventView.showStatus(false, eventView.getString(eventView.resources
						.getStringId("not_attend_event")));
			}
		}
		else{
			eventView.showStatus(false,
					StringResourceHelper.getStringByKey(eventView.context,"myevent_not_data"));
		}
	}

}
