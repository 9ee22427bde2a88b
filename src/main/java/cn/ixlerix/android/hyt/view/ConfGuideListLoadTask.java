/*
 * Background task that loads the conference's meet services through the DAO, grouped by the view's
 * conId. It posts them to the view's handler as a code-26 message.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.MeetServiceBean;
import cn.ixlerix.android.hyt.dao.MeetServiceDao;

import java.util.List;

class ConfGuideListLoadTask extends AsyncTask<Object, Integer, Object> {
	
	final ConfGuideListView listView;
	
	ConfGuideListLoadTask(ConfGuideListView listView) {
		super();
		this.listView = listView;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// If arguments are missing or the code is anything other than 26, the task ends without
		// posting, so the view gets no message at all.
		if (params == null || params.length < 1) {
			return null;
		}
		Integer what = (Integer) params[0];
		if (what.intValue() != 26) {
			return null;
		}
		MeetServiceDao dao = new MeetServiceDao(listView.context);
		List<MeetServiceBean> services = dao.getMeetServicesByGroup(listView.conId);
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = services;
		listView.handler.sendMessage(msg);
		return null;
	}
	
}
