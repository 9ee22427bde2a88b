/*
 * Sets action to 1 before the dialog opens, so the confirmed delete is treated as a delete of the
 * whole post.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class DiscussionReplyListener implements View.OnClickListener{
	final DiscussionListView discussionList;
	
	DiscussionReplyListener(DiscussionListView v){
		this.discussionList = v;
	}
	
	@Override
	public void onClick(View v) {
		//删除动态
		discussionList.action = 1;
		discussionList.showDeleteDialog(discussionList.dynamicId);		
	}

}
