/*
 * Dialog button listener for the profile-completion screen that only dismisses the dialog it
 * belongs to.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;

class UserRegisterDismissListener implements DialogInterface.OnClickListener {
	final UserRegisterPerfect owner;

	UserRegisterDismissListener(UserRegisterPerfect aOwner) {
		owner = aOwner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
