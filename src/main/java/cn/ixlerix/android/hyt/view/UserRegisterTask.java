/*
 * Runs the registration screen's verify-code calls off the UI thread and posts each outcome to
 * UserRegisterHandler under the same code. 1112 sends owner.phone and owner.code, returning the
 * server data in obj and the total in arg1. 1113 sends owner.phone and returns the plain result in
 * arg1.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import com.dalroro.android.common.utils.ApiResult;

class UserRegisterTask extends AsyncTask<Object, Integer, Object> {
	final UserRegisterAct owner;

	UserRegisterTask(UserRegisterAct aOwner) {
		owner = aOwner;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// params[0] must be an Integer code, and no other params are read.
		int messageWhat = (Integer) params[0];

		// submit information
		if (messageWhat == 1112) {
			ApiResult<Integer> apiResult = owner.api.requestVerifyCode(owner.phone, owner.code);

			Message msg = Message.obtain();
			msg.what = 1112;
			msg.obj = apiResult.getData();
			msg.arg1 = apiResult.getTotal();
			owner.handler.sendMessage(msg);
		}

		// get verify code
		else if (messageWhat == 1113) {
			int result = owner.api.checkVerifyCode(owner.phone);

			Message msg = Message.obtain();
			msg.what = 1113;
			msg.arg1 = result;
			owner.handler.sendMessage(msg);
		}

		return null;
	}
}
