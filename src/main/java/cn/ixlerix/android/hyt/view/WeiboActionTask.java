/*
 * Runs one weibo-wall action off the UI thread and reports the outcome to the activity's handler
 * as a Message. The first integer picks the action: 1007, 1003 and 1005 load the wall, 2001 to
 * 2003 call WeiboUtils with fields the activity set beforehand, and 1009 checks the follow state.
 * Loads post what 1002 with the action in arg1, the other actions post their own code, and a
 * missing or unknown code posts 1006. The task result is always null.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.SerialWeiboDataBean;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.Paginator;
import com.dalroro.api.weibo.WeiboUtils;

class WeiboActionTask extends AsyncTask<Integer, Object, Object> {
	final WeiboWallActivity activity;
	
	WeiboActionTask(WeiboWallActivity weiboActivity) {
		this.activity = weiboActivity;
	}

	/*
	 * integers 任务标记，传入未知的值会结束加载
	 */
	protected Object runTask(Integer... integers) {
		// An empty or null argument array posts 1006 without dismissing currentDialog, unlike the
		// default branch.
		if (integers == null || integers.length < 1) {
			Message msg = Message.obtain();
			msg.what = 1006;
			activity.handler.sendMessage(msg);
			return null;
		}
		
		int actionType = integers[0];
		switch (actionType) {
		case 1007:
		case 1003:
		case 1005:
			int pageSize = 80;
			Message msg = Message.obtain();
			String appId = UserSession.getInstance(activity.hostActivity).getAppId();
			msg.what = 1002;
			// arg1 lets the handler tell a full load (1007, 1005) from load-more.
			msg.arg1 = actionType;
			Paginator weiboPaginator;
			if (actionType == 1007) {
				// 优先读取本地缓存的微博数据
				SerialWeiboDataBean serialDataBean = (SerialWeiboDataBean) ActivityUtils.readObject(
						activity.dataFilePath, true);
				// The cache is reused only for the current topic (shareContent) and only when it
				// holds at least one item. A hit builds the Paginator by hand with selected index
				// 1, which the handler treats as success, with the saved marker as title and
				// hasNext as the loaded flag.
				if (serialDataBean != null && serialDataBean.weiboTopic.equals(
						activity.shareContent) && 
						serialDataBean.seriaWeibolist != null 
						&& serialDataBean.seriaWeibolist.size() > 0) {
					activity.nextPageInfo = serialDataBean.pageInfo;
					weiboPaginator = new Paginator<>(true);
					weiboPaginator.setLoaded(serialDataBean.hasNext);
					weiboPaginator.setTitle(activity.nextPageInfo);
					weiboPaginator.setSelectedIndex(1);
					weiboPaginator.setItems(serialDataBean.seriaWeibolist);
				} else {
					weiboPaginator = activity.api.getMeetWeibo(appId, activity.userId, "", 80, "", activity.weiboType);
				}
			} else {
				if (actionType == 1003) {
					// Load-more passes the stored next-page marker (nextPageInfo) so the fetch
					// continues from the last page; 1005 and 1007 start from an empty marker.
					weiboPaginator = activity.api.getMeetWeibo(appId, activity.userId, activity.nextPageInfo, pageSize, "", activity.weiboType);
				} else {
					// 刷新只取上次加载(服务器的lastTime)之后的新微博，插在最前面
					weiboPaginator = activity.api.getMeetWeibo(appId, activity.userId, "", 80, activity.lastCreatedAt, activity.weiboType);
				}
			}
			msg.obj = weiboPaginator;
			activity.handler.sendMessage(msg);
			break;
		case 2001:
			// weiboUrl holds the uid and tip the display name, both set by
			// WeiboItemPartClickListener before this task starts.
			int subType = WeiboUtils.addFriendByUid(activity.hostActivity, activity.weiboType, activity.weiboUrl + "", activity.tip);
			Message message = Message.obtain();
			message.what = 2001;
			message.obj = subType;
			activity.handler.sendMessage(message);
			break;
		case 2002:
			// itemWeiboType, pendingWeiboId and pendingText must already be set by the row click
			// listener and WeiboPendingActionCallback.
			int resultCode = WeiboUtils.repostWeibo(activity.hostActivity, activity.itemWeiboType, activity.pendingWeiboId, activity.pendingText);
			Message repostMsg = Message.obtain();
			repostMsg.what = 2002;
			repostMsg.obj = Integer.valueOf(resultCode);
			activity.handler.sendMessage(repostMsg);
			break;
		case 2003:
			int commentCode = WeiboUtils.updateComment(activity.hostActivity, activity.itemWeiboType, activity.pendingText, activity.pendingWeiboId, null);
			Message comMsg = Message.obtain();
			comMsg.what = 2003;
			comMsg.obj = Integer.valueOf(commentCode);
			activity.handler.sendMessage(comMsg);
			break;
		case 1009:
			int followed = 0;
			// Without a bound account the check is skipped and 0 is reported.
			if (WeiboUtils.hasBindWeibo(activity.hostActivity, activity.weiboType)) {
				String sid = UserSession.getInstance(activity.hostActivity).getSid();
				followed = WeiboUtils.hasFollowed(activity.hostActivity, sid, activity.uid, null);
			}
			Message followMsg = Message.obtain();
			followMsg.what = 1009;
			followMsg.obj = Integer.valueOf(followed);
			activity.handler.sendMessage(followMsg);
			break;
		default:
			if (activity.currentDialog != null) {
				activity.currentDialog.dismiss();
			}
			// 未知任务类型，结束加载
			Message msg1 = Message.obtain();
			msg1.what = 1006;
			activity.handler.sendMessage(msg1);
			break;
		}
		return null;
	}

	@Override
	protected Object doInBackground(Integer... params) {
		return runTask(params);
	}
}
