/*
 * Reports UserRegisterTask results on the UI thread for the registration screen. Code 1112 moves
 * on to profile completion only when arg1 and the Integer in obj are both 1, passing newUser's
 * realName and pwd with login type 0. Otherwise the code field shows an error. Code 1113 shows a
 * toast saying whether the code was sent.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.core.Navigator;

import com.dalroro.android.common.utils.ToastUtils;

class UserRegisterHandler extends Handler {
	final UserRegisterAct owner;

	UserRegisterHandler(UserRegisterAct aOwner) {
		owner = aOwner;
	}

	public void handleMessage(Message msg) {
		int messageWhat = msg.what;

		if (messageWhat == 1112) {
			owner.dismissDialog();

			// obj is unboxed here, so the task must always put an Integer in it for 1112.
			if (msg.arg1 == 1 && (Integer) msg.obj == 1) {
				Navigator.openRegisterPerfect(owner.context, owner.newUser.realName, owner.newUser.pwd, 0);
				owner.finish();
			} else {
				owner.codeInput.setError(owner.getString(R.string.verify_code_error));
			}
		} else if (messageWhat == 1113) {
			owner.dismissDialog();

			switch (msg.arg1) {
			case 1:
				ToastUtils.showBottomToast(owner.context, owner.getString(R.string.verify_code_send_ok));
				break;
			default:
				ToastUtils.showBottomToast(owner.context, owner.getString(R.string.verify_code_send_fail));
			}
		} else {
			owner.showToast(owner.context, owner.getString(R.string.register_failed));
		}
	}
}
