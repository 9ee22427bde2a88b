/*
 * Hides the comment input on any touch and returns false, so the touched view still handles the
 * event.
 */
package cn.ixlerix.android.hyt.view;

import android.view.MotionEvent;
import android.view.View;

class DiscussionTouchListener implements View.OnTouchListener{
	final DiscussionListView discussionList;
	
	DiscussionTouchListener(DiscussionListView v){
		this.discussionList = v;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		//隐藏评论输入框
		discussionList.hideCommentInput();
		return false;
	}
		

}
