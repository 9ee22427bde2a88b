/*
 * Runs discussion network calls off the main thread and sends each outcome to the screen's
 * handler, using the action code as what. Empty parameters send -500 instead. 111001 fetches
 * comments, 111002 posts params[1] as a comment, 112 likes the post, and 113 deletes the id in
 * params[2] with the type in params[1].
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.CommentBean;

import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.Paginator;

class DiscussionLoadTask extends AsyncTask<Object, Integer, Object>{
	final DiscussionListView discussionList;
	
	DiscussionLoadTask(DiscussionListView v){
		this.discussionList = v;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		Message msg = Message.obtain();
		if(discussionList.isEmptyArray(params)){
			msg.what = -500;
			discussionList.mHandler.sendMessage(msg);
		}
		else{
			int actionType = (Integer)params[0];
			msg.what = actionType;
			if(actionType==111001){
				//查询评论列表
				Paginator<CommentBean> comments = discussionList.localApi.getLiveComments(discussionList.dynamicId, 0L, 0L, 20);
				msg.arg1 = comments.getSelectedIndex();
				msg.obj = comments.getItems();		
				discussionList.mHandler.sendMessage(msg);
			}
			else if(actionType==111002){
				//发表评论
				String content = (String)params[1];
				ApiResult<String> sendResult = discussionList.localApi.postLive(discussionList.dynamicId, content, null, null, null, 2);
				msg.arg1 = sendResult.getTotal();
				discussionList.mHandler.sendMessage(msg);
			}
			else if(actionType==112){
				//点赞动态
				ApiResult<Integer> praiseResult = discussionList.localApi.praiseLive(discussionList.dynamicId);
				msg.arg1 = praiseResult.getTotal();
				msg.obj = praiseResult.getData();
				discussionList.mHandler.sendMessage(msg);
			}
			else if(actionType==113){
				//删除评论
				int actType = (Integer)params[1];
				String commentId = (String)params[2];
				int status = discussionList.localApi.deleteLiveItem(commentId, actType);
				// After a successful comment delete, the matching adapter bean is found by
				// comparing the id string, so the handler can remove that exact object. Post
				// deletes skip this lookup because the screen closes.
				if(status == 1 && actType!=1){				
					for(Object obj: discussionList.adapter.getItems()){
						CommentBean cBean = (CommentBean)obj;
						if(commentId.equals(""+cBean.id)){
							msg.obj = cBean;
							break;
						}
					}					
				}
				msg.arg1 = status;
				discussionList.mHandler.sendMessage(msg);
			}
		}
		return null;
	}

}
