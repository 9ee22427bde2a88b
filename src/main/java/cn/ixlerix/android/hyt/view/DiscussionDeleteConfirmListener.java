/*
 * Confirms a delete on the discussion screen: closes the dialog, shows a wait dialog and starts a
 * background delete for the stored id.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;
import android.os.AsyncTask;

class DiscussionDeleteConfirmListener implements android.content.DialogInterface.OnClickListener{
	final DiscussionListView discussionList;
	final String commentId;
	
	DiscussionDeleteConfirmListener(DiscussionListView v, String id){
		this.discussionList = v;
		this.commentId = id;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		//弹出进度对话框
		discussionList.showProgressDialog(discussionList._context, "请稍等...");
		AsyncTask<Object, Integer, Object> task = discussionList.createTask();
		// The handler later reads action to tell a post delete from a comment delete.
		task.execute(113, discussionList.action, commentId);		
	}

}
