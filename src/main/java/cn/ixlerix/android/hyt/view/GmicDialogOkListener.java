/*
 * After confirmation, dismisses the dialog, clears the stored user and resets the three counts to
 * zero.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;

import cn.ixlerix.android.hyt.core.UserSession;

class GmicDialogOkListener implements DialogInterface.OnClickListener{
	final MyGMIC gmic;
	
	GmicDialogOkListener(MyGMIC parent){
		gmic=parent;
	}

	@Override
	public void onClick(DialogInterface dlg, int arg1) {
		dlg.dismiss();
		
		UserSession session=UserSession.getInstance(gmic.context);
		session.clearUser();
		
		gmic.hideCounts(0, 0, 0);
	
		// The session id is read after clearing, and whether it is empty picks which of two string
		// resources the button shows.
		String sid=session.getSid();
		if(gmic.isEmptyString(sid)){
			gmic.button.setText(2131361907);
		}else{
			gmic.button.setText(2131361908);
		}
	}
}
