/*
 * Builds the list of favorite events in the background and posts it to the event view's handler
 * with code 26. It asks the server for favorite ids, resolves each id through the local event
 * store, and falls back to all local events for the view's cid when the server status is not 1.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.EventBean;
import cn.ixlerix.android.hyt.bean.FavoriteBean;
import cn.ixlerix.android.hyt.bean.IDBean;
import cn.ixlerix.android.hyt.dao.EventDao;
import cn.ixlerix.android.hyt.net.HytApi;

import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

class MyEventLoadTask extends AsyncTask<Object, Integer, Object> {

	final MyEventView eventView;

	MyEventLoadTask(MyEventView parent) {
		eventView = parent;
	}

	@Override
	protected Object doInBackground(Object... params) {
		if (params != null && params.length >= 1) {
			Integer msgId = (Integer) params[0];
			Message msg = Message.obtain();

			// --我的会议,近期活动
			if (msgId == 26) {
				HytApi api = new HytApi(eventView.context);

				// The store is created on first use and kept on the view, where the click listener
				// uses it too.
				if (eventView.eventStore == null) {
					eventView.eventStore = new EventDao(eventView.context);
				}
				ApiResult<FavoriteBean> result = api.getFavorites("2", 2);
				// The result's total field is used as the status; 1 means success.
				int statusCode = result.getTotal();
				if (statusCode == 1) {
					FavoriteBean favoriteData = result.getData();
					ArrayList<IDBean> eventIdList = favoriteData.eventIdList;
					if (!StringUtils.isEmptyList(eventIdList)) {
						List<EventBean> eventList = new ArrayList<EventBean>();
						// Ids with no local event are skipped, so the list can be shorter than the
						// id list.
						for (IDBean idBean : eventIdList) {
							EventBean eventBean = eventView.eventStore.getEvent(idBean.id);
							if (eventBean != null) {
								eventList.add(eventBean);
							}
						}
						msg.obj = eventList;
						// If the id list was empty, the status is still 1 and msg.obj stays null,
						// so the handler shows the "not attending" text.
						statusCode = 1;
					}
				}

				// A failed or non-1 status loads all locally stored events for the view's cid
				// instead.
				if (statusCode != 1) {
					List<EventBean> eventList = eventView.eventStore.getEvents(eventView.cid);
					msg.obj = eventList;
				}

				msg.what = msgId;
				// Posting through the handler moves the UI work onto the handler's thread.
				eventView.handler.sendMessage(msg);
			}
		}

		return null;
	}
}
