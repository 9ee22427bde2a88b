/*
 * Does the registration screen's network work off the main thread, choosing by the first parameter
 * and posting one Message with that same code as what to perfect.handler. 100002 registers the
 * UserBean given as the second parameter, 100003 handles the cached photo upload, and 168820740
 * fetches the weibo profile for perfect.userName. Each branch puts the result's total into arg1
 * and its data into obj; any other code posts nothing.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.UserBean;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.entity.MediaBean;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.FileUtils;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.api.weibo.SinaWeiboUtils;
import com.dalroro.api.weibo.bean.User;

class UserRegisterTask2 extends AsyncTask<Object, Integer, Object>{

	final UserRegisterPerfect perfect;

	UserRegisterTask2(UserRegisterPerfect pt){
		perfect = pt;
	}

	@Override
	protected Object doInBackground(Object... params) {
		Integer notify = (Integer)params[0];
		Message msg = Message.obtain();
		msg.what = notify.intValue();
		if(notify.intValue() == 100002){
			UserBean user = (UserBean)params[1];
			// A non-empty session avatar overrides the bean's avatar field before the register
			// call.
			String avatar = UserSession.getInstance(perfect.context).getUserAvatar();
			if(!StringUtils.isEmpty(avatar)){
				user.avator = avatar;
			}
			ApiResult<UserBean> result = perfect.api.register(user);
			// arg2 gets the result code; the handler needs both total and code to be 1 to save the
			// user.
			msg.arg1 = result.getTotal();
			msg.arg2 = result.getCode();
			msg.obj = result.getData();
			perfect.handler.sendMessage(msg);
		} else if(notify.intValue() == 100003){
			if(!perfect.isFileExists(perfect.cachedPhone)){
				MediaBean media = new MediaBean();
				// Any MIME type that is contained in "image/jpg", or is "image/jpeg", is sent as
				// jpg. Every other type, including an unknown one, is sent as png.
				String mime = FileUtils.getMimeType(perfect.cachedPhone);
				if("image/jpg".contains(mime) || "image/jpeg".equals(mime)){
					media.contentType = "image/jpg";
					media.extension = ".jpg";
				} else{
					media.contentType = "image/png";
					media.extension = ".png";
				}
				media.filePath = perfect.cachedPhone;
				ApiResult<String> result = perfect.api.uploadMedia(media);
				msg.arg1 = result.getTotal();
				msg.obj = result.getData();
				perfect.handler.sendMessage(msg);
			}
			else{
				// arg1 -1 makes the handler skip saving an avatar, since it only acts on 1.
				msg.arg1 = -1;
				perfect.handler.sendMessage(msg);
			}
		} else if(notify.intValue() == 168820740){
			ApiResult<User> r = SinaWeiboUtils.viewUserInfo(perfect.context, perfect.userName, "");
			msg.arg1 = r.getTotal();
			msg.obj = r.getData();
			perfect.handler.sendMessage(msg);
		}
		return null;
	}

}
