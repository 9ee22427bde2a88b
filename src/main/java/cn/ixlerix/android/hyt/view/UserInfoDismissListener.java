/*
 * Dialog button listener for the user info screen that only dismisses the dialog it belongs to.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;

class UserInfoDismissListener implements DialogInterface.OnClickListener{
	final UserInfor owner;
	
	UserInfoDismissListener( UserInfor aOwner ) {
		owner = aOwner;
	}
	
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
