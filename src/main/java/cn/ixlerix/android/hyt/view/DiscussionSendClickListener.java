/*
 * Sends the typed comment. An empty entry only shows a toast. Otherwise the keyboard is hidden, a
 * wait dialog is shown, and a background task posts the text with action 111002.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.view.View;

import com.dalroro.android.common.utils.ToastUtils;

class DiscussionSendClickListener implements View.OnClickListener{
	final DiscussionListView discussionList;
	
	DiscussionSendClickListener(DiscussionListView v){
		this.discussionList = v;
	}
	
	@Override
	public void onClick(View v) {
		String commentValue = discussionList.etContent.getText().toString();
		if(discussionList.isEmptyString(commentValue)){
			ToastUtils.showBottomToast(discussionList._context, "请输入内容!");
		}
		else{
			discussionList.hideSoftInput();
			//弹出进度对话框
			discussionList.loadingText = "请稍等...";
			discussionList.showDialog(1); 
			AsyncTask<Object, Integer, Object> task =  discussionList.createTask();
			task.execute(111002,commentValue);
		}
	}

}
