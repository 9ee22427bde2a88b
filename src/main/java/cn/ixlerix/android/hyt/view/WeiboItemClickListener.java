/*
 * Routes taps on parts of a weibo list item by comparing the view id with ids looked up by name.
 * Comment and repost taps store the status id and dialog settings on the activity. They then open
 * input dialog 14, or dialog 13 with pendingAction set when no weibo is bound. Image taps open the
 * original picture in a centered popup.
 */
package cn.ixlerix.android.hyt.view;

import android.view.Gravity;
import android.view.View;

import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.api.weibo.WeiboUtils;
import com.dalroro.api.weibo.bean.Status;

/**
 * 微博项的事件处理区域
 */
class WeiboItemClickListener implements OnListItemPartClickListener{
	final UserWeiboActivity activity;
	WeiboItemClickListener(UserWeiboActivity p){
		activity = p;
	}

	@Override
	public void onListItemPartClick(View v, Object obj, int position) {
		Status data = null;
		int id = v.getId();
		if(id == activity.resourceLookup.getViewId("pinglunText")){// 评论
			data = (Status)obj;
			activity.pendingId = data.getId();
			activity.dialogTitle = "微博评论";
			activity.dialogType = 3;
			activity.dialogMessage = "";
			if(!WeiboUtils.hasBindWeibo(activity.activity, activity.weiboType)){
				// If no weibo is bound, pendingAction 3 makes the bind callback reopen the comment
				// input (dialog 14).
				activity.pendingAction = 3;
				activity.showDialog(13);
			} else{
				activity.showDialog(14);
			}
		} else if(id == activity.resourceLookup.getViewId("zhuanfaText")){// 转发
			data = (Status)obj;
			activity.pendingId = data.getId();
			// A weiboType of 2 only changes the dialog title.
			activity.dialogTitle = activity.weiboType == 2 ? "转播微博" : "转发微博";
			activity.dialogType = 2;
			activity.dialogMessage = "";
			// For a status that is itself a repost, the input starts as //@ plus its author's
			// screen name, a colon and its text.
			if(data.getRetweeted_status() != null){
				activity.dialogMessage = "//@" + data.getUser().getScreenName() + ":" + data.getText();
			}
			if(!WeiboUtils.hasBindWeibo(activity.activity, activity.weiboType)){
				activity.pendingAction = 2;
				activity.showDialog(13);
			} else{
				// 不能频繁微博
				if(activity.lastRepostId == activity.pendingId && activity.lastRepostText.equals(activity.dialogMessage)) {
					activity.loadingText = "不要太贪心哦，发一次就够啦!";
					activity.showDialog(15);
				} else{
					activity.showDialog(14);
				}
			}
		} else if(id == activity.resourceLookup.getViewId("sourceImage")){// 转发消息里的图片
			data = (Status)obj;
			if(data != null){
				// The previous reference is only cleared here; the window shown next is the
				// popupWindow present after showImagePopup returns.
				if(activity.popupWindow != null){
					activity.popupWindow = null;
				}
				activity.showImagePopup(data.getOriginal_pic());
				activity.popupWindow.showAtLocation(activity.parentLayout, Gravity.CENTER, 0, 0);
			}
		} else if(id == activity.resourceLookup.getViewId("itemImage")){// 微博图片
			data = (Status)obj;
			if(obj != null && data != null){
				if(activity.popupWindow != null){
					activity.popupWindow = null;
				}
				activity.showImagePopup(data.getOriginal_pic());
				activity.popupWindow.showAtLocation(activity.parentLayout, Gravity.CENTER, 0, 0);
			}
		}
	}

}
