/*
 * Applies background results from UserWeiboTask to the user's weibo list screen on the UI thread,
 * dispatching on msg.what. List codes (1007 cached data, 1002 page, 1005 refresh) update the
 * header, the newest id maxWid, the paging cursor and the list. 1006 and 1008 end a load, 1009
 * sets up the follow button, and 1, 2, 3 report follow, repost and comment results. For those
 * three, an authorization failure records pendingAction and opens bind dialog 13 so
 * WeiboBindCallback2 can resume the action. Unless a branch returns early, the loading dialog is
 * dismissed at the end.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalroro.android.common.utils.Paginator;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.api.weibo.bean.Status;
import com.dalroro.api.weibo.bean.User;

import java.util.ArrayList;

/**
 * UI处理Handler
 */
class UserWeiboHandler extends Handler{
	final UserWeiboActivity activity;
	UserWeiboHandler(UserWeiboActivity p){
		activity = p;
	}
	@Override
	public void handleMessage(Message msg) {
		int ac = msg.what;
		ArrayList<Status> weiboList = null;
		// Cache hit: obj is the stored list itself, not a Paginator, and arg1 is 1007.
		if(ac == 1007){// 初始化数据
			weiboList = (ArrayList<Status>)msg.obj;
			if(msg.arg1 == 1007  && weiboList != null && weiboList.size() > 0){
				Status weibo = (Status)weiboList.get(0);
				activity.maxWid = weibo.getId();
				User user = weibo.getUser();
				if(user != null){
					activity.fillHeader(user.getScreenName(), user.getProfileImageUrl());
				} else{
					String txt = " ";
					if(activity.nickName != null){
						txt = activity.nickName;
					}
					if(activity.screenName != null){
						txt = activity.screenName;
					}
					activity.fillHeader(txt, activity.avatarUrl);
				}
				
			}
			activity.updateList(weiboList, 1007);
			activity.setLoadResult(true, "");
		} else if(ac == 1002){// 跟新数据
			// arg1 1007 marks a first load from the network; any other arg1 comes from a 1003
			// next-page fetch, which already advanced page.
			Paginator<Status> result = (Paginator<Status>)msg.obj;
			if(msg.arg1 != 1007){
				// Rolls back the page increment when the returned page is not marked selected
				// (index 1).
				if (result.getSelectedIndex() != 1) {
					activity.page = activity.page - 1;
				}
			}
			weiboList = activity.parseWeibo(result, 1002);
			if(msg.arg1 == 1007){
				if( weiboList != null &&weiboList.size() > 0){
					Status weibo = (Status)weiboList.get(0);
					activity.maxWid = weibo.getId();
					User user = weibo.getUser();
					if(user != null){
						activity.fillHeader(user.getScreenName(), user.getProfileImageUrl());
					} else{
						String txt = " ";
						if(activity.nickName != null){
							txt = activity.nickName;
						}
						if(activity.screenName != null){
							txt = activity.screenName;
						}
						activity.fillHeader(txt, activity.avatarUrl);
					}
				}
				activity.updateList(weiboList, 1007);
			} else{
				activity.updateList(weiboList, 1003);
			}
		} else if(ac == 1005){// 刷新时调用
			Paginator<Status> result = (Paginator<Status>)msg.obj;
			weiboList = activity.parseWeibo(result, 1005);
			if(weiboList != null && weiboList.size() > 0){
				Status weibo = weiboList.get(0);
				User user = weibo.getUser();
				if(user != null){
					activity.fillHeader(user.getScreenName(), user.getProfileImageUrl());
				} else{
					String txt = " ";
					if(activity.nickName != null){
						txt = activity.nickName;
					}
					if(activity.screenName != null){
						txt = activity.screenName;
					}
					activity.fillHeader(txt, activity.avatarUrl);
				}
				activity.maxWid = weibo.getId();
				// Only a loaded refresh resets paging to page 1 and moves the cursor to the
				// result's title.
				if(result.isLoaded()){
					activity.page = 1;
					activity.lastDateText = result.getTitle();
					activity.adapter.notifyDataSetChanged();
				}
			}
			activity.updateList(weiboList, 1005);
		} else if(ac == 1006){
			if(activity.dialog != null){
				activity.dialog.dismiss();
			}
			activity.setLoadResult(true, "");
		} else if(ac == 1008){
			// true is sent when activity.flag was set during the fetch, false when the page came
			// back unselected; only false shows a toast.
			boolean valid = (Boolean)msg.obj;
			if(!valid){
				activity.showToast("加载更多失败");
			}
			// 移除加载进度
			if(activity.loadingLayout != null){
				activity.loadingLayout.setVisibility(View.GONE);
			}
		} else if(ac == 1009){
			Integer value = (Integer)msg.obj;
			activity.setupAttentionButton(value.intValue());
			// Returns without the final dialog dismissal.
			return;
		} else if(ac == 4){
			if(msg.obj != null){
				// A message text replaces loadingText; otherwise the previous loadingText is shown
				// again.
				activity.loadingText = msg.obj.toString();
			}
			activity.showToast(activity.loadingText);
			activity.setLoadResult(false, activity.loadingText);
		} else if(ac == 1){// 收藏用户的微博
			int code = (Integer)msg.obj;
			if(activity.dialog != null){
				activity.dialog.dismiss();
			}
			// Codes 1 and 40303 both count as followed; the button then shows attentionText and
			// loses focus, so FollowButtonClickListener ignores later taps.
			if(code == 1 || code == 40303){
				activity.showToast("关注@" + activity.screenName + " 的微博成功");
				if(UserWeiboActivity.button != null){
					UserWeiboActivity.button.setText(activity.attentionText);
					UserWeiboActivity.button.setFocusable(false);
					UserWeiboActivity.button.setBackgroundResource(activity.resourceLookup.getDrawableId("weibo_item_btn_nofocus_selector"));
				}
			} else if(code == 40072){
				activity.bindPrompt = "授权已取消，你需要重新绑定微博!";
				// pendingAction records which action to resume after rebinding (1 follow, 2 repost,
				// 3 comment). WeiboBindCallback2 reads it.
				activity.pendingAction = 1;
				activity.showDialog(13);
				return;
			} else if((code + "").startsWith("401")){
				activity.bindPrompt = "授权已取消，你需要重新绑定微博!";
				activity.pendingAction = 1;
				activity.showDialog(13);
				return;
			} else{
				activity.showToast("很抱歉，关注@" + activity.screenName + " 的微博失败");
			}
		} else if(ac == 2){
			int code = (Integer)msg.obj;
			if(code == 1){
				// Remembering the last repost lets WeiboItemClickListener refuse an identical
				// repost of the same weibo.
				activity.lastRepostId = activity.pendingId;
				activity.lastRepostText = activity.pendingText;
				activity.showToast("转发微博成功");
			} else if(code == 20101){
				ToastUtils.showBottomToast(activity.activity, "微博不存在或被删除!");
			} else if(code == 40072){
				if(activity.dialog != null){
					activity.dialog.dismiss();
				}
				activity.pendingAction = 2;
				activity.bindPrompt = "授权已取消，你需要重新绑定微博!";
				activity.showDialog(13);
				return;
			} else if((code + "").startsWith("401")){
				if(activity.dialog != null){
					activity.dialog.dismiss();
				}
				activity.pendingAction = 2;
				activity.bindPrompt = "授权已取消，你需要重新绑定微博!";
				activity.showDialog(13);
				return;
			} else{
				activity.showToast("转发微博失败");
			}
			// 清空对话框监听器状态
			activity.dialogType = 0;
			activity.dialogTitle = "";
			activity.dialogMessage = "";
			activity.pendingId = 0;
		} else if(ac == 3){
			int code = (Integer)msg.obj;
			if(code == 1){
				activity.showToast("发表评论成功");
			} else if(code == 20101){
				ToastUtils.showBottomToast(activity.activity, "微博不存在!");
			} else if(code == 40072){
				if(activity.dialog != null){
					activity.dialog.dismiss();
				}
				activity.pendingAction = 3;
				activity.bindPrompt = "授权已取消，你需要重新绑定微博!";
				activity.showDialog(13);
				return;
			} else if((code + "").startsWith("401")){
				if(activity.dialog != null){
					activity.dialog.dismiss();
				}
				activity.pendingAction = 3;
				activity.bindPrompt = "授权已取消，你需要重新绑定微博!";
				activity.showDialog(13);
				return;
			} else{
				activity.showToast("发表评论失败");
			}
			// 清空对话框监听器状态
			activity.dialogType = 0;
			activity.dialogTitle = "";
			activity.dialogMessage = "";
			activity.pendingId = 0;
		}
		if(activity.dialog != null){
			activity.dialog.dismiss();
		}
	}
}
