/*
 * Dialog button handler whose only effect is to dismiss the dialog that was clicked.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;

class DiscussionDialogDismissListener implements DialogInterface.OnClickListener{
	final DiscussionListView discussionList;
	
	DiscussionDialogDismissListener(DiscussionListView v){
		this.discussionList = v;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	

}
