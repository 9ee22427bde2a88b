/*
 * Dispatches clicks on parts of one weibo row by the clicked view's id. Comment and repost fill
 * dialog fields on the activity and open either dialog 2 with a bind question or dialog 14. The
 * follow button starts task 2001, and the two image views open the enlarged picture popup. The
 * fields written here are read later by WeiboPendingActionCallback, WeiboActionTask and
 * WeiboWallMessageHandler.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.api.weibo.WeiboUtils;
import com.dalroro.api.weibo.bean.WeiboBean;

class WeiboItemPartClickListener implements OnListItemPartClickListener {
	final WeiboWallActivity activity;
	
	WeiboItemPartClickListener(WeiboWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onListItemPartClick(View v, Object item, int position) {
		WeiboBean weiboBean = ((WeiboBean) item);
		// Comment and repost use the row's own weiboType, while the follow branch checks the
		// activity's weiboType.
		activity.itemWeiboType = weiboBean.weiboType;
		if (v.getId() == activity.commentTextId) {
			activity.pendingWeiboId = weiboBean.sourceid;
			activity.dialogTitle = "微博评论";
			// dialogType 4 later makes WeiboPendingActionCallback start task 2003;
			// pendingDialogType keeps the same value when a bind is needed first.
			activity.dialogType = 4;
			activity.dialogMessage = "";
			if (!WeiboUtils.hasBindWeibo(activity.hostActivity, activity.itemWeiboType)) {
				activity.pendingDialogType = 4;
				String weiboInfo = activity.getWeiboTypeName(activity.itemWeiboType);
				activity.dialogTip = "尚未绑定" + weiboInfo + ",不能进行相关操作，是否绑定" + weiboInfo + "?";
				activity.showDialog(2);
			} else {// 如果已经绑定
				activity.showDialog(14);
			}
		} else if (v.getId() == activity.repostTextId) {
			activity.pendingWeiboId = weiboBean.sourceid;
			activity.dialogTitle = activity.weiboType == 2 ? "转播微博" : "转发微博";
			activity.dialogType = 3; // 操作类型
			activity.dialogMessage = "";
			// When the row is itself a repost, the input starts as //@nick:text so the chain is
			// quoted; otherwise it starts empty.
			if (weiboBean.retweetedStatus != null) {
				activity.dialogMessage = "//@" + weiboBean.weiboUser.nick + ":" + weiboBean.text;
			}
			if (!WeiboUtils.hasBindWeibo(activity.hostActivity, activity.itemWeiboType)) {
				activity.pendingDialogType = 3;
				String weiboInfo = activity.getWeiboTypeName(activity.itemWeiboType);
				activity.dialogTip = "尚未绑定" + weiboInfo + ",不能进行相关操作，是否绑定" + weiboInfo + "?";
				activity.showDialog(2);
			} else {// 如果已经绑定
				// A second repost of the same item with the same text is refused, compared against
				// what the last successful repost stored in lastRepostId and lastRepostText.
				if (activity.lastRepostId == activity.pendingWeiboId && activity.lastRepostText.equals(activity.dialogMessage)) {
					activity.dialogTip = "不要太贪心哦，发一次就够啦!";
					activity.showDialog(15);
					return;
				}
				activity.showDialog(14);
			}
		} else if (v.getId() == activity.friendButtonId){
			// The pressed button is kept in a static field so the 2001 result handler can relabel
			// it after a successful follow.
			WeiboWallActivity.sAttentionButton = (Button) v;
			// A button that already shows hasAttentionTextId is ignored.
			if (! WeiboWallActivity.sAttentionButton.getText().toString().equals(activity.hasAttentionTextId)) {//如果没有关注
				activity.userBean = weiboBean.weiboUser; 
				activity.weiboUrl = weiboBean.weiboUser.uid; 
				// Type 1 shows the nickname and other types the username; the name appears in the
				// follow toasts.
				activity.tip = (activity.weiboType == 1 ? weiboBean.weiboUser.nick
						: weiboBean.weiboUser.username);
				if (!WeiboUtils.hasBindWeibo(activity.hostActivity, activity.weiboType)) {
					activity.pendingDialogType = 1;
					activity.showDialog(13);
				} else {// 如果已经绑定
					SharedPreferences weiboPreferences = activity.hostActivity.getSharedPreferences("hyt", Context.MODE_PRIVATE);
					// The uid stored under suid in the hyt preferences is compared with the row's
					// uid, and a match refuses the follow.
					String sharedWeiboId = weiboPreferences.getString("suid", "");
					if ( !TextUtils.isEmpty(activity.weiboUrl) && (!TextUtils.isEmpty(sharedWeiboId)) 
							&& activity.weiboUrl.equals(sharedWeiboId)) {//不能关注自己
						ToastUtils.showBottomToast(activity.hostActivity, "你不能关注你自己!");
					} else {
						activity.dialogTip = "请求处理中，请等待....";
						activity.showDialog(1);
						activity.createLoadTask().execute(2001);
					}
				}
			}
		} else if ( v.getId() == activity.sourceImageId) {// 点击微博图片
			if (weiboBean != null) {
				// 点击弹出大图的popupWindow
				if (activity.imagePopup != null) {
					activity.imagePopup =  null;
				}
				// For a repost, the popup shows the quoted original's picture rather than the
				// outer item's.
				activity.showPopupImage(weiboBean.retweetedStatus != null ? weiboBean.retweetedStatus.originalPic : weiboBean.originalPic);
				// showAtLocation dereferences imagePopup right away, so showPopupImage must assign
				// it.
				activity.imagePopup.showAtLocation(activity.parentLayout, Gravity.CENTER, 0, 0);
			}
		} else if ( v.getId() == activity.itemImageId) {
			if (item != null && weiboBean != null) {
				// 点击弹出大图的popupWindow
				if (activity.imagePopup != null) {
					activity.imagePopup = null;
				}
				activity.showPopupImage(weiboBean.originalPic);
				activity.imagePopup.showAtLocation(activity.parentLayout, Gravity.CENTER, 0, 0);
			}
		}
	}
}
