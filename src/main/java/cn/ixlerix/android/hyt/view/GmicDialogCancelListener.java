/*
 * Closes the dialog when its cancel button is pressed.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;

class GmicDialogCancelListener implements DialogInterface.OnClickListener{
	final MyGMIC gmic;
	
	GmicDialogCancelListener(MyGMIC parent){
		gmic=parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
