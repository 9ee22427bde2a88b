/*
 * Dialog button listener for the schedule screen that opens a conference file's url through
 * IntentUtils.openUrl with the schedule's context. It then closes the dialog. The url is opened
 * before cancel and dismiss run.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;

import cn.ixlerix.android.hyt.bean.ConferenceFileBean;

import com.dalroro.android.common.utils.IntentUtils;

class FileDownloadClickListener	implements DialogInterface.OnClickListener	{
	final  ScheduleDatum scheduleDatum;
	final  ConferenceFileBean 	fileBean;
	
	FileDownloadClickListener(ScheduleDatum scheduleDatum,ConferenceFileBean fileBean){
		this.scheduleDatum = scheduleDatum;
		this.fileBean      = fileBean;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		IntentUtils.openUrl(scheduleDatum.context, fileBean.url);
		dialog.cancel();
		if(dialog != null)	{
			dialog.dismiss();
		}
	}
}
