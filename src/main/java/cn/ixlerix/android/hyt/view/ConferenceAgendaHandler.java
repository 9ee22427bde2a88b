/*
 * Applies agenda load results on the main thread. Code 26 carries the subject list for the chosen
 * date, 43 carries the conference whose dates become tabs, and any other code shows the not-ready
 * message.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixlerix.android.hyt.bean.ConferenceBean;
import cn.ixlerix.android.hyt.bean.SubjectBean;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.view.adapter.SubjectAdapter;

import java.util.List;

class ConferenceAgendaHandler extends Handler{
	final ConferenceAgenda agenda;
	
	ConferenceAgendaHandler(ConferenceAgenda activity){
		this.agenda = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int msgWhat = msg.what;
		if(msgWhat == 26){
			agenda.subjects = (List<SubjectBean>)msg.obj;
			// A null or empty list counts as no agenda yet, so the list stays hidden and the
			// preparing message is shown instead.
			if(agenda.subjects!=null && agenda.subjects.size()>=1){
				agenda.onLoadFinished(true, null);
				agenda.listView.setVisibility(View.VISIBLE);
				agenda.adapter = new SubjectAdapter(agenda.subjects, agenda.context);
				agenda.listView.setAdapter(agenda.adapter);
			}
			else{
				agenda.onLoadFinished(false, StringResourceHelper.getStringByKey(agenda.context,"conferenceAgenda_Prepareing"));
			}
		}
		else if(msgWhat == 43){
			ConferenceBean conferenceBean = (ConferenceBean)msg.obj;
			agenda.renderDateTabs(conferenceBean);
		}
		else{
			agenda.onLoadFinished(false, StringResourceHelper.getStringByKey(agenda.context,"conferenceAgenda_Prepareing"));			
		}
	}

}
