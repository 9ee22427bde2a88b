/*
 * Reports UserLoginTask results on the UI thread. Password login (10551299) and third-party login
 * (11599875) both close the screen with result 0 when arg1 is 1. They differ in which dialog they
 * dismiss and in what a failure does.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.core.Navigator;

class UserLoginHandler extends Handler {
	final UserLogin owner;

	UserLoginHandler(UserLogin aOwner) {
		owner = aOwner;
	}

	public void handleMessage(Message msg) {
		int messageWhat = msg.what;

		if (messageWhat == 10551299) {

			owner.dismissDialog();
			if (msg.arg1 == 1) {
				owner.showToast(owner.context, owner.getString(R.string.login_ok));
				owner.finishWithResult(0);
			} else {
				owner.showToast(owner.context, owner.getString(R.string.login_failed));
			}

		} else if (messageWhat == 11599875) {
			owner.dismissProgressDialog();

			if (msg.arg1 == 1) {
				owner.showToast(owner.context, owner.getString(R.string.login_ok));
				owner.finishWithResult(0);
			} else {
				// A third-party account that failed to log in is sent to registration with its
				// uid, an empty password and the account type.
				Navigator.openRegisterPerfect(owner.context, owner.userName, "", owner.loginType);
			}
		} else {
			owner.dismissDialog();
			owner.showToast(owner.context, owner.getString(R.string.login_failed));
		}
	}
}
