/*
 * Builds the list of favorite guests in the background and posts it to the guest view's handler
 * with code 26. Favorite ids come from the server and are resolved through a local guest store
 * created for each run; when the server status is not 1, the guests stored locally as favorites
 * for the view's cid are used instead.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.FavoriteBean;
import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.bean.IDBean;
import cn.ixlerix.android.hyt.dao.GuestDao;
import cn.ixlerix.android.hyt.net.HytApi;

import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

class MyGuestLoadTask extends AsyncTask<Object, Integer, Object> {

	final MyAttentionGuestView guestView;

	MyGuestLoadTask(MyAttentionGuestView parent) {
		guestView = parent;
	}

	@Override
	protected Object doInBackground(Object... params) {
		if (params != null && params.length >= 1) {
			Integer msgId = (Integer) params[0];
			Message msg = Message.obtain();

			if (msgId == 26) {
				HytApi api = new HytApi(guestView.context);
				GuestDao guestStore = new GuestDao(guestView.context);

				// The total field serves as the status; only 1 lets the server's id list be used.
				ApiResult<FavoriteBean> result = api.getFavorites("3", 3);
				int statusCode = result.getTotal();
				if (statusCode == 1) {
					FavoriteBean favoriteData = result.getData();
					ArrayList<IDBean> guestIdList = favoriteData.guestIdList;
					if (!StringUtils.isEmptyList(guestIdList)) {
						List<GuestBean> guestList = new ArrayList<GuestBean>();
						// Ids with no local guest are skipped.
						for (IDBean idBean : guestIdList) {
							GuestBean guestBean = guestStore.getGuest(idBean.id);
							if (guestBean != null) {
								guestList.add(guestBean);
							}
						}
						msg.obj = guestList;
						// An empty id list keeps the status at 1 and leaves msg.obj null, so the
						// handler shows the no-data text.
						statusCode = 1;
					}
				}

				if (statusCode != 1) {
					// The fallback asks the local store for favorites of type 2 under the view's
					// cid.
					List<GuestBean> guestList = guestStore.getGuestsByFavorite(guestView.cid, 2);
					msg.obj = guestList;
				}

				msg.what = msgId;
				guestView.handler.sendMessage(msg);
			}
		}
		return null;
	}

}
