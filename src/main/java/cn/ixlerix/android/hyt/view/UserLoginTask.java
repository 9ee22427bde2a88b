/*
 * Performs login off the UI thread and reports to UserLoginHandler. Code 10551299 takes the
 * username and password from params[1] and params[2]. Code 11599875 takes the third-party token
 * and secret, along with the userName and loginType set by UserLoginBindCallback. Both store the
 * returned id in userId and, on success, save credentials or prepare the loading view.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.net.HytApi;

import com.dalroro.android.common.utils.ApiResult;

class UserLoginTask extends AsyncTask<Object, Integer, Object> {
	final UserLogin owner;

	UserLoginTask(UserLogin aOwner) {
		owner = aOwner;
	}

	@Override
	protected Object doInBackground(Object... params) {
		if (owner.isEmptyArray(params))
			return null;

		int messageWhat = (Integer) params[0];

		Message msg = Message.obtain();
		msg.what = messageWhat;

		ApiResult<Long> apiResult = null;

		// user login action
		if (messageWhat == 10551299) {
			String username = (String) params[1];
			String userPwd = (String) params[2];

			HytApi api = new HytApi(owner.context);
			
			apiResult = api.login(1, username, userPwd);
			msg.arg1 = apiResult.getTotal();

			// Success needs both total 1 and code 1. Any other outcome is reported as arg1 0,
			// whatever the server total was.
			if (msg.arg1 == 1 && apiResult.getCode() == 1) {
				owner.userId = apiResult.getData();

				UserSession session = UserSession.getInstance(owner.context);
				session.setUsername(username);
				session.setUserPwd(userPwd);

				// The reply is sent before initLoadingView runs, so the handler is not held up by
				// it.
				owner.handler.sendMessage( msg );
				
				owner.initLoadingView();
			} else {
				msg.arg1 = 0;
				owner.handler.sendMessage(msg);
			}
		}
		
		// third part user login back
		else if ( messageWhat == 11599875 ) {
			String authToken = (String) params[1];
			String authTokenSecret = (String) params[2];
			
			HytApi api = new HytApi(owner.context);
			
			apiResult = api.openBackLogin("", authToken, authTokenSecret,
					owner.userName, owner.loginType, 2, 2 );
			msg.arg1 = apiResult.getTotal();

			if (msg.arg1 == 1) {
				owner.userId = apiResult.getData();
				msg.obj = owner.userId;
				owner.handler.sendMessage( msg );
				
				owner.initLoadingView();
			} else {
				// On failure arg1 keeps the server total, which the handler treats as needing
				// registration.
				owner.handler.sendMessage(msg);
			}
		}

		return null;
	}
}
