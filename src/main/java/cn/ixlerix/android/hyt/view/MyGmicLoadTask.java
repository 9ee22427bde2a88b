/*
 * Runs user-info requests in the background, chosen by the first parameter.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.MineBean;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.UserDao;
import cn.ixlerix.android.hyt.net.HytApi;

import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.StringUtils;

// 我的,活动加载Task;
class MyGmicLoadTask extends AsyncTask<Object, Integer, Object> {
	final MyGMIC gmic;

	MyGmicLoadTask(MyGMIC parent) {
		gmic = parent;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Message msg = Message.obtain();

		// Without parameters, code -500 is posted, which the handler does not act on.
		if (gmic.isEmptyArray(params)) {

			msg.what = -500;
			gmic.handler.sendMessage(msg);
			return null;
		}

		int type = (Integer) params[0];
		if (type == 111001) {
			msg.what = type;
			HytApi api = new HytApi(gmic.context);

			// 获取我的数量
			ApiResult<MineBean> result = api.getMineInfo();
			msg.arg1 = result.getTotal();
			msg.obj = result.getData();

			gmic.handler.sendMessage(msg);
			
		} else if (type == 122003) {
			UserSession session = UserSession.getInstance(gmic.context);
			long sid = StringUtils.parseLong(session.getSid());
			long confId=session.getConfId();
			UserDao userDao = new UserDao(gmic.context);
			gmic.user = userDao.getUser(sid);
		}

		return null;
	}
}
