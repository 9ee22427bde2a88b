/*
 * Brings up the soft keyboard for the comment box. It first toggles input with a forced show, then
 * asks to show it for the content field.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DiscussionInputToggleListener implements View.OnClickListener{
	final DiscussionListView discussionList;
	
	DiscussionInputToggleListener(DiscussionListView v){
		this.discussionList = v;
	}

	@Override
	public void onClick(View v) {
		//显示或隐藏输入法
		((InputMethodManager)discussionList.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
		// 自动弹出键盘
		((InputMethodManager)discussionList.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(discussionList.etContent, 0);
	         
	}
}
