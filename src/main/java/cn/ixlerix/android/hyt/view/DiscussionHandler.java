/*
 * Applies discussion task results on the main thread, choosing by message code: 111001 reloads the
 * comment list, 111002 follows a comment post, 112 follows a like and 113 follows a delete. arg1
 * carries the status and obj any payload. The handler keeps the shared commentnumber and
 * praisenumber counters in step, and it resets action or replyMode once a post or delete finishes.
 */
package cn.ixlerix.android.hyt.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.CommentBean;

import com.dalroro.android.common.utils.ToastUtils;

import java.util.List;

@SuppressLint("HandlerLeak")
class DiscussionHandler extends Handler {
	final DiscussionListView discussionList;
	
	DiscussionHandler(DiscussionListView v){
		this.discussionList = v;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int msgWhat = msg.what;
		int arg1 = msg.arg1;
		if(msgWhat==111001){
			//刷新评论列表
			discussionList.listView.onRefreshDefaultComplete();// 自动设置刷新成功
			discussionList.dismissProgressDialog();//关闭进度对话框
			discussionList.dismissDialog();
			// arg1 is the paginator status. 0 and -400 each show their own message, 1 replaces the
			// adapter contents with the new list, and any other value shows the load-failure tip.
			if(arg1==0){
				discussionList.setLoadingVisible(true, discussionList.getFormattedString(2131361888, new Object[]{"评论"}));
			}
			else if(arg1==-400){
				discussionList.setLoadingVisible(false, discussionList.getString(2131361892));
			}
			else{
				if(arg1==1){
					List<CommentBean> comments = (List<CommentBean>)msg.obj;	
					discussionList.adapter.clear();
					discussionList.adapter.addItems(comments);
					// The count is set to the size of this list, and later posts and deletes move
					// it by one.
					discussionList.commentnumber = comments.size();
					discussionList.setLoadingVisible(true, null);
				}
				else{
					discussionList.setLoadingVisible(false, discussionList.getString(R.string.tip_load_fail_string));
				}	
			}	
		}
		else if(msgWhat==111002){
			//发表评论后的动作
			discussionList.dismissProgressDialog();//关闭进度对话框
			discussionList.dismissDialog();			
			if(arg1==1){
				discussionList.setLoadingVisible(true, null);
				discussionList.etContent.setText(null);
				// The count is incremented before it is shown, and then the screen is asked to
				// refresh its comments.
				discussionList.tv_comment_count.setText("("+(++discussionList.commentnumber)+")");
				discussionList.refreshComments();
			}
			else{
				ToastUtils.showBottomToast(discussionList._context, "发表失败!");
			}
			discussionList.replyMode=0;
		}
		else if(msgWhat==112){
				//赞
				if(msg.arg1==1){
					Integer result = (Integer)msg.obj;
					// arg1 and the returned Integer must both be 1 before the like count goes up.
					if(result==1){
						TextView praiseV = (TextView)discussionList.findViewById(R.id.tv_praise);
						praiseV.setText("("+(++discussionList.praisenumber)+")");
					}
					else{
						ToastUtils.showBottomToast(discussionList._context, discussionList.getString(R.string.tip_praise_fail_string));
					}
				}
				else{
					ToastUtils.showBottomToast(discussionList._context, discussionList.getString(R.string.tip_praise_error_string));
				}						
		}
		else if(msgWhat==113){
			//删除动态和评论
			discussionList.dismissProgressDialog();//关闭进度对话框
			discussionList.dismissDialog();	
			if(msg.arg1==1){
				ToastUtils.showBottomToast(discussionList._context, discussionList.getString(R.string.tip_del_comment_success_string));
				// Action 1 means the whole post was deleted, so the screen closes. Otherwise the
				// comment bean that the load task looked up is removed from the adapter.
				if(discussionList.action==1){
					//删除动态成功
					discussionList.finish();
				}
				else{
					//删除评论成功
					discussionList.tv_comment_count.setText("("+(--discussionList.commentnumber)+")");
					CommentBean delBean = (CommentBean)msg.obj;
					discussionList.adapter.remove(delBean);
				}	
				discussionList.action = 0;	
			}
			else{
				ToastUtils.showBottomToast(discussionList._context, discussionList.getString(R.string.tip_del_comment_fail_string));
				discussionList.action = 0;
			}
		}
	}

}
