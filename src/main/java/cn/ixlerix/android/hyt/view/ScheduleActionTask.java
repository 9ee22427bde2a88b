/*
 * Runs one ScheduleInfo action in the background and posts its result to info.uiHandler under the
 * same request code. Code 163 reads the local applause counts, the applause actions call the
 * remote API, and the favorite action calls the API and then mirrors the change in the local
 * favorites table. ScheduleActionHandler does the UI work afterward and reads the info fields
 * written here.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ApplauseBean;
import cn.ixlerix.android.hyt.bean.FavoriteBean;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.ApplauseDao;
import cn.ixlerix.android.hyt.dao.FavoritesDao;

import com.dalroro.android.common.utils.DateUtil;

class ScheduleActionTask extends AsyncTask<Object, Integer, Object> {
	final ScheduleInfo info;

	ScheduleActionTask(ScheduleInfo info) {
		super();
		this.info = info;
	}

	protected Object doInBackground(Object... objects) {
		if (objects != null && objects.length >= 1) {
			Integer requestType = (Integer) objects[0];
			UserSession session = UserSession.getInstance(info.context);
			Message message = Message.obtain();
			// Each branch posts this message with what equal to the request code, which
			// ScheduleActionHandler switches on.
			message.what = requestType.intValue();
			if (requestType.intValue() == 163) {
				// read the locally stored applause counts
				ApplauseBean bean = (new ApplauseDao(info.context))
						.queryApplause(info.confId, info.scheduleId, 1);
				// With no stored record the counts in info stay as they were.
				if (bean != null) {
					this.info.handCount = bean.hand;
					this.info.hissCount = bean.hiss;
					info.localHandCount = bean.local_hand;
					info.localHissCount = bean.local_hiss;
				}

				info.uiHandler.sendMessage(message);
			} else if (requestType.intValue() == ScheduleInfo.GET_APPLAUSE_ACTION) {
				// sync applause counts from the server
				message.obj = info.api.getApplause(session.getAppId(),
						info.scheduleId, info.confId, 1);
				info.uiHandler.sendMessage(message);
			} else if (requestType.intValue() == ScheduleInfo.ADD_APPLAUSE_ACTION) {
				// submit an applause or hiss
				int interactionType = ((Integer) objects[1]).intValue();
				message.obj = info.api.vote(session.getAppId(),
						info.confId, info.scheduleId, interactionType, 0);
				info.uiHandler.sendMessage(message);
			} else if (requestType.intValue() == ScheduleInfo.ADD_SCHEDULE_COLLECT_ACTION) {
				// toggle the favorite state
				if (info.collectDao == null) {
					info.collectDao = new FavoritesDao(info.context);
				}

				int result;
				// Status 1 adds the favorite (vote value 1, arg1 1) and status 2 removes it (value
				// -1, arg1 -1); other statuses post no message.
				if (info.collectStatus == 1) {
					result = info.api.vote(
							session.getAppId(), info.confId, info.scheduleId,
							4, 1);
					message.obj = result;
					message.arg1 = 1;
					// The local record and collectStatus change only when the server returned 1,
					// so a failed call leaves the toggle where it was; arg2 records whether the
					// local save worked.
					if (result == 1) {
						FavoriteBean favorite = new FavoriteBean();
						favorite.cid = info.agenda.cid;
						favorite.sourceid = info.agenda.id;
						favorite.type = 1;
						favorite.dateTime = DateUtil
								.formatDateTime(System
										.currentTimeMillis());
						boolean saved = info.collectDao
								.saveFavorite(favorite);
						message.arg2 = saved ? 1 : 2;
						info.collectStatus = 2;
					}

					info.uiHandler.sendMessage(message);
				} else if (info.collectStatus == 2) {
					result = info.api.vote(
							session.getAppId(), info.confId, info.scheduleId,
							4, -1);
					message.obj = result;
					message.arg1 = -1;
					// For a removal too, deletion and the switch back to status 1 happen only
					// after a server result of 1.
					if (result == 1) {
						boolean deleted = info.collectDao
								.deleteFavorite(info.agenda.cid,
										info.agenda.id, 1);
						message.arg2 = deleted ? 1 : 2;
						info.collectStatus = 1;
					}

					info.uiHandler.sendMessage(message);
				}
			}
		}

		return null;
	}
}
