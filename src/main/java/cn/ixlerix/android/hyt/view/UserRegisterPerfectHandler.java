/*
 * Applies results posted by UserRegisterTask2 and the avatar loader to the registration screen, on
 * the handler's thread, keyed by msg.what. An avatar bitmap (1002) is shown and then starts the
 * upload task (100003). A register result (100002) stores the session and the user and opens the
 * main screen. An upload result saves the avatar address, and a weibo profile lookup (168820740)
 * fills the form.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.UserBean;
import cn.ixlerix.android.hyt.dao.UserDao;

import com.dalroro.android.common.utils.IntentUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.api.weibo.bean.User;

/**
 * 注册处理类
 */
class UserRegisterPerfectHandler extends Handler{
	final UserRegisterPerfect perfect;
	UserRegisterPerfectHandler(UserRegisterPerfect pt){
		perfect = pt;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1002){
			if(msg.obj != null){
				perfect.avatarView.setImageBitmap((Bitmap)msg.obj);
				System.gc();
				perfect.createTask().execute(100003);
			}
		} else if(msg.what == 100002){
			perfect.dismissDialog();
			// arg1 carries the API result's total and arg2 its code; only both equal to 1 count as
			// success, and any other arg1 shows a server connection error.
			if(msg.arg1 == 1){
				if(msg.arg2 == 1){
					final UserBean user = (UserBean) msg.obj;
					perfect.dataManager.setSid(String.valueOf(user.uid));
					perfect.dataManager.setUserAvatar(user.avator);
					perfect.dataManager.setUsername(user.getName());
					UserDao ud = new UserDao(perfect.context);;
					if(user.pwd == null || user.pwd.length() == 0){
						user.pwd = perfect.userPwd;
					}
					ud.saveUser(user);
					IntentUtils.startActivity(perfect.context, MainStartView.class);
					perfect.finish();
				} else{
					ToastUtils.showBottomToast(perfect.context, perfect.getString(R.string.modify_user_attr_failed));
				}
			} else {
				ToastUtils.showBottomToast(perfect.context, perfect.getString(R.string.exception_connect_server));
			}
		} else if(msg.what == 100003){
			if(msg.arg1 == 1){
				String avatar = (String)msg.obj;
				perfect.dataManager.setUserAvatar(avatar);
			}
		} else if(msg.what == 168820740){
			perfect.dismissProgress();
			if(msg.arg1 == 1){
				User user = (User)msg.obj;
				perfect.fillFromWeibo(user);
			} else{
				LogUtil.d("微博信息获取失败");
			}
		}
	}

}
