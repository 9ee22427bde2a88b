/*
 * Dialog button listener for the schedule screen that closes its dialog by calling cancel and then
 * dismiss.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;

class DialogCancelListener	implements DialogInterface.OnClickListener	{
	final  ScheduleDatum scheduleDatum;
	DialogCancelListener(ScheduleDatum scheduleDatum){
		this.scheduleDatum = scheduleDatum;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		if(dialog != null)	{
			dialog.dismiss();
		}
	}
}
