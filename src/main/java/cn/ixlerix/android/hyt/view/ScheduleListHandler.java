/*
 * Applies the result of the agenda load on the handler's thread, filling the list or showing a
 * status text.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixlerix.android.hyt.bean.AgendaBean;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.view.adapter.AgendaListAdapter;

import java.util.List;

class ScheduleListHandler extends Handler{
	final MyScheduleView scheduleView;
	
	ScheduleListHandler(MyScheduleView parent){
		scheduleView = parent;
	}

	@Override
	public void handleMessage(Message msg) {
		
		// Code 26 carries the agenda list; any other code shows the "myschedule_data_error"
		// string.
		if(msg.what==26){
			@SuppressWarnings("unchecked")
			List<AgendaBean> agendaList=(List<AgendaBean>)msg.obj;
			if(agendaList!=null && agendaList.size()>=1){
				// A new adapter is built for each result and wired to the view's part-click
				// listener before the list becomes visible.
				scheduleView.scheduleAdapter=new AgendaListAdapter(agendaList,scheduleView.context);
				scheduleView.scheduleAdapter.setPartClickListener(scheduleView.itemPartClickListener);
				scheduleView.setListAdapter(scheduleView.scheduleAdapter);
				scheduleView.showStatus(true, null);
				scheduleView.listView.setVisibility(View.VISIBLE);
			}
			else{
				scheduleView.showStatus(false, scheduleView.getString(scheduleView
						.resources.getStringId("not_attend_schedule")));
			}
		}
		else{
			scheduleView.showStatus(false,
					StringResourceHelper.getStringByKey(scheduleView.context,"myschedule_data_error"));
		}
	}

}
