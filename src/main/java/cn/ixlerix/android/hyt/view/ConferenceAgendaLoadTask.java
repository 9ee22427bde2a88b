/*
 * Runs the agenda's database queries off the main thread and posts each result to the agenda
 * handler instead of returning it. The first parameter picks the query: 26 loads subjects for the
 * stored conference id and date, and 43 loads the conference record.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ConferenceBean;
import cn.ixlerix.android.hyt.bean.SubjectBean;
import cn.ixlerix.android.hyt.dao.ConferenceDao;
import cn.ixlerix.android.hyt.dao.SubjectDao;

import com.dalroro.android.common.utils.LogUtil;

import java.util.List;

class ConferenceAgendaLoadTask extends AsyncTask<Object, Integer, Object>{
	final ConferenceAgenda agenda;
	
	ConferenceAgendaLoadTask(ConferenceAgenda activity){
		this.agenda = activity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		if(params!=null && params.length >=1){
			int actionType  = (Integer)params[0];
			if(actionType == 26){
				// The subject DAO is created once and kept on the agenda, so later date loads
				// reuse it.
				if(agenda.dateDao==null){
					agenda.dateDao = new SubjectDao(agenda.context);
				}
				LogUtil.d("confeBeginDate="+agenda.conferenceDate);
				List<SubjectBean> subjects = agenda.dateDao.getSubjectsByDate(agenda.conferenceId, agenda.conferenceDate);
				Message msg = Message.obtain();
				msg.what = actionType;
				msg.obj = subjects;
				agenda.handler.sendMessage(msg);
			}
			else if(actionType == 43){
				Message msg = Message.obtain();
				msg.what = 43;
				ConferenceDao dao = new ConferenceDao(agenda.context);
				ConferenceBean conference = dao.getConference(agenda.conferenceId);
				// When no conference is found, the message still goes out with a null obj, and the
				// handler passes that null to renderDateTabs.
				if(conference!=null ){
					msg.obj = conference;
				}
				agenda.handler.sendMessage(msg);
			}
		}
		return null;
	}

}
