/*
 * Fetches one page of announcements off the main thread and hands it to listView.handler as a
 * Message whose what is the source code passed to execute.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.AnnounceBean;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.utils.Paginator;

class NoticeLoadTask extends AsyncTask<Object, Integer, Object> {
	final NoticeListView listView;

	NoticeLoadTask(NoticeListView listView) {
		this.listView = listView;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// A missing source code sends code 4, which the handler shows as a load error.
		Message message = Message.obtain();
		if (params == null || params.length < 1) {
			message.what = 4;
			listView.handler.sendMessage(message);
			return null;
		}
		int source = (Integer) params[0];
		UserSession session = UserSession.getInstance(listView.activity);
		// Only 10001, 10002 and 10003 fetch: page listView.pageIndex, 20 items, for listView.cid.
		// A null page is still sent and handled as a failure, and other codes send nothing.
		if (source == 10001
				|| source == 10002
				|| source == 10003) {
			Paginator<AnnounceBean> paging = listView.api
					.getAnnounces(session.getAppId(), listView.cid, listView.pageIndex,
							20);
			message.what = source;
			message.obj = paging;
			listView.handler.sendMessage(message);
		}
		return null;
	}

}
