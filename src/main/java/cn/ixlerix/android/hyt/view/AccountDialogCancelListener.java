/*
 * Dialog button listener that closes the clicked dialog by first cancelling it, which also runs
 * any cancel listener the dialog has, and then dismissing it.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;

class AccountDialogCancelListener implements android.content.DialogInterface.OnClickListener {
	
	final AccountView accountView;
	
	AccountDialogCancelListener(AccountView accountView) {
		super();
		this.accountView = accountView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if (dialog != null) {
			dialog.dismiss();
		}
	}
	
}
