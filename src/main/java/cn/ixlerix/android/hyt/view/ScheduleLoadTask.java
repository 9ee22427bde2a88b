/*
 * Builds the list of favorite agenda items, with their speakers, in the background and posts it to
 * the schedule view's handler with code 26. Ids come from the server and are resolved through the
 * local schedule store. When the server status is not 1, local favorite agendas for the view's cid
 * are used instead. In both paths each agenda gets its speakers from the local speaker store
 * before it is sent.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.AgendaBean;
import cn.ixlerix.android.hyt.bean.FavoriteBean;
import cn.ixlerix.android.hyt.bean.IDBean;
import cn.ixlerix.android.hyt.dao.ScheduleDao;
import cn.ixlerix.android.hyt.dao.SpeakerDao;
import cn.ixlerix.android.hyt.net.HytApi;

import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

class ScheduleLoadTask extends AsyncTask<Object, Integer, Object> {

	final MyScheduleView scheduleView;

	ScheduleLoadTask(MyScheduleView parent) {
		scheduleView = parent;
	}

	@Override
	protected Object doInBackground(Object... params) {
		if (params != null && params.length >= 1) {
			Integer msgId = (Integer) params[0];
			Message msg = Message.obtain();

			// --我的议程
			if (msgId == 26) {
				HytApi api = new HytApi(scheduleView.context);

				// The schedule store is created on first use and kept on the view for later loads.
				if (scheduleView.scheduleStore == null) {
					scheduleView.scheduleStore = new ScheduleDao(scheduleView.context);
				}
				SpeakerDao speakerDao = new SpeakerDao(scheduleView.context);
				ApiResult<FavoriteBean> result = api.getFavorites("1", 1);
				// The total field serves as the status; 1 means the favorite id list can be used.
				int statusCode = result.getTotal();
				if (statusCode == 1) {
					FavoriteBean favoriteData = result.getData();
					ArrayList<IDBean> schedulIdList = favoriteData.schedulIdList;
					if (!StringUtils.isEmptyList(schedulIdList)) {
						List<AgendaBean> agendaList = new ArrayList<AgendaBean>();
						for (IDBean idBean : schedulIdList) {
							// Ids with no local agenda are skipped; each found agenda gets its
							// speaker list filled before it is added.
							AgendaBean agendaBean = scheduleView.scheduleStore.getAgenda(idBean.id);
							if (agendaBean != null) {
								agendaBean.speakers = speakerDao.getSpeakersByAgenda(agendaBean.id);
								agendaList.add(agendaBean);
							}
						}
						msg.obj = agendaList;
						// An empty id list keeps the status at 1 and leaves msg.obj null, so the
						// handler shows the "not attending" text.
						statusCode = 1;
					}
				}

				if (statusCode != 1) {
					// The fallback reads local favorites of type 1 for the view's cid, then
					// attaches speakers to each one, skipping a null or empty result.
					List<AgendaBean> agendaList = scheduleView.scheduleStore.getScheduleByFavorite(scheduleView.cid, 1);
					if (agendaList != null && agendaList.size() > 0) {
						for (AgendaBean agendaBean : agendaList) {
							agendaBean.speakers = speakerDao.getSpeakersByAgenda(agendaBean.id);
						}
					}
					msg.obj = agendaList;
				}
				msg.what = msgId;
				// The message reaches the handler's thread, where ScheduleListHandler-style code
				// binds the list.
				scheduleView.handler.sendMessage(msg);
			}
		}

		return null;
	}
}
