/*
 * Fetches one page of 20 media entries for listView.mediaId and posts the Paginator to
 * listView.scrollListener, with what set to the action code. pageNo is read when the task runs.
 * Called without arguments, it posts code 4 instead.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.MediaPlayBean;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.Paginator;

class MediaListLoadTask extends AsyncTask<Object, Integer, Object> {


	final MediaPlayListView listView;

	MediaListLoadTask(final MediaPlayListView listView) {

		super();
		this.listView = listView;
	}

	@Override
	protected Object doInBackground(Object... args) {

		Message message = Message.obtain();
		if (args == null || args.length < 1) {
			message.what = 4;
			listView.scrollListener.sendMessage(message);
			return null;
		}
		int actionCode = (Integer) (args[0]);
		UserSession userSession = UserSession.getInstance(listView.activity);
		// Other codes post nothing, and the obtained Message is never sent.
		if (actionCode == 10001
				|| actionCode == 10002
				|| actionCode == 10003) {
			LogUtil.debug("----MediaPlayListView----", "   reqeustData   cid=" + listView.mediaId);
			// 每页 20 条
			Paginator<MediaPlayBean> paginator = listView.api.getMediaPlays(userSession.getAppId(), listView.mediaId,
					listView.pageNo, 20);
			message.what = actionCode;
			message.obj = paginator;
			listView.scrollListener.sendMessage(message);
		}
		return null;
	}

}
