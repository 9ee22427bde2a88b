/*
 * Starts a background like of the current post with action 112; the handler then updates the
 * count.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class DiscussionPraiseClickListener implements View.OnClickListener{
	final DiscussionListView discussionList;
	
	DiscussionPraiseClickListener(DiscussionListView v){
		this.discussionList = v;
	}
	
	@Override
	public void onClick(View v) {
		//点赞动态
		discussionList.createTask().execute(112);
	}

}
