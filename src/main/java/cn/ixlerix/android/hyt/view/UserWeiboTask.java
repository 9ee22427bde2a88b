/*
 * Runs UserWeiboActivity's network and cache work on a background thread: the first parameter
 * picks the action, and the outcome is posted as a Message to activity.handler. Actions 1, 2 and 3
 * follow the user, repost and comment using pendingId and pendingText, and post the integer result
 * code. 1003, 1005 and 1007 load list pages, with 1007 trying the cache file first, and 1009
 * reports the follow state. Unknown actions or no parameters post 1006 so the screen ends its
 * load.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.SerialWeiboDataBean;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.Paginator;
import com.dalroro.api.weibo.WeiboUtils;
import com.dalroro.api.weibo.bean.Status;

class UserWeiboTask extends AsyncTask<Integer, Object, Object>{
	final UserWeiboActivity activity;
	UserWeiboTask(UserWeiboActivity p){
		activity = p;
	}
	/**
	 * 根据不同的Action取不同的内容
	 * @param values
	 */
	protected Object runAction(Integer... values) {
		Message msg = null;
		int ac = 0;
		if(values != null && values.length >= 1){
			ac = values[0].intValue();
			msg = Message.obtain();
			switch(ac){
			case 1:// 收藏用户的微博
				int rs2 = WeiboUtils.addFriendByUid(activity.activity, activity.weiboType, activity.uid, activity.screenName);
				msg.what = 1;
				msg.obj = rs2;
				activity.handler.sendMessage(msg);
				break;

			case 2:
				int rs = WeiboUtils.repostWeibo(activity.activity, activity.weiboType, activity.pendingId, activity.pendingText);
				msg.what = 2;
				msg.obj = rs;
				activity.handler.sendMessage(msg);
				break;

			case 3:
				rs = WeiboUtils.updateComment(activity.activity, activity.weiboType, activity.pendingText, activity.pendingId, null);
				msg.what = 3;
				msg.obj = rs;
				activity.handler.sendMessage(msg);
				break;

			case 1003:
				// flag is cleared before the request and checked after it; if it was set during
				// the request, the page is dropped and 1008 with true is posted.
				activity.flag = false;
				activity.page += 1;
				String appid = UserSession.getInstance(activity.activity).getAppId();
				Paginator<com.dalroro.api.weibo.bean.Status> result = activity.api.getUserWeibo(appid, activity.uid, activity.lastDateText, 20, 0, "", activity.weiboType);
				if(activity.flag){
					if(activity.dialog != null){
						activity.dialog.dismiss();
					}
					msg.what = 1008;
					msg.obj = true;
					activity.handler.sendMessage(msg);
					return null;
				}
				if(result.getSelectedIndex() != 1){
					if(activity.dialog != null){
						activity.dialog.dismiss();
					}
					msg.what = 1008;
					msg.obj = false;
					activity.handler.sendMessage(msg);
					return null;
				}
				// Only a page that is shown moves the cursor for the next 1003 fetch, to its title.
				activity.lastDateText = result.getTitle();
				msg.what = 1002;
				msg.obj = result;
				activity.handler.sendMessage(msg);
				break;


			case 1005:
				activity.flag = false;
				appid = UserSession.getInstance(activity.activity).getAppId();
				// A refresh passes an empty cursor instead of lastDateText, the same start that
				// 1007 uses for a fresh load.
				result = activity.api.getUserWeibo(appid, activity.uid, "", 20, 0, "", activity.weiboType);
				if(activity.flag){
					if(activity.dialog != null){
						activity.dialog.dismiss();
					}
					msg.what = 1006;
					activity.handler.sendMessage(msg);
					return null;
				}
				msg.what = 1005;
				msg.obj = result;
				activity.handler.sendMessage(msg);
				break;

			case 1007:
				msg.arg1 = ac;
				//检查缓存文件里是否有
				SerialWeiboDataBean weiboData = (SerialWeiboDataBean)ActivityUtils.readObject(activity.cacheFilePath, true);
				 // The cache is used only when it belongs to this uid and holds at least one
				 // status; its paging state is then restored and the list is posted as 1007 with
				 // no network call.
				 if(weiboData != null && weiboData.whuid.equals(activity.uid)){
					 if(weiboData.weibolist != null && weiboData.weibolist.size() > 0){
						 activity.lastDateText = weiboData.pageInfo;
						 activity.page = weiboData.page;
						 activity.hasNext = weiboData.hasNext;
						 activity.maxWid = weiboData.maxWid;
						 msg.what = 1007;
						 msg.obj = weiboData.weibolist;
						 activity.handler.sendMessage(msg);
						 return null;
					 }
				 }
				 // Cache miss: paging restarts at page 1 with an empty cursor before the network
				 // fetch.
				 activity.flag = false;
				 activity.page = 1;
				 activity.lastDateText = "";
				 Paginator<com.dalroro.api.weibo.bean.Status> result1 = null;
				 if(result1 == null || result1.getSelectedIndex() != 1){
					 appid = UserSession.getInstance(activity.activity).getAppId();
					 result1 = activity.api.getUserWeibo(appid, activity.uid, activity.lastDateText, 20, 0, "", activity.weiboType);
				 }
				 // The cursor moves to the fetched page's title even if the result is then
				 // discarded because flag was set.
				 activity.lastDateText = result1.getTitle();
				 if(activity.flag){
					 if(activity.dialog != null){
						 activity.dialog.dismiss();
					 }
					 msg.what = 1006;
					 activity.handler.sendMessage(msg);
					 return null;
				 }
				 // Posted as 1002 with arg1 1007 so the handler treats it as the first page and
				 // fills the header.
				 msg.what = 1002;
				 msg.arg1 = ac;
				 msg.obj = result1;
				 activity.handler.sendMessage(msg);
				break;

			case 1009:
				// state stays 0 when no weibo is bound; otherwise it is whatever hasFollowed
				// returns for the session sid and uid.
				int state = 0;
				if(WeiboUtils.hasBindWeibo(activity.activity, activity.weiboType)){
					String sid = UserSession.getInstance(activity.activity).getSid();
					state = WeiboUtils.hasFollowed(activity.activity, sid, activity.uid, null);
				}
				msg.what = 1009;
				msg.obj = state;
				activity.handler.sendMessage(msg);
				break;

			default:
				if(activity.dialog != null){
					activity.dialog.dismiss();
				}
				msg.what = 1006;
				activity.handler.sendMessage(msg);
				break;
			}
		}else{
			msg = Message.obtain();
			msg.what = 1006;
			activity.handler.sendMessage(msg);
		}
		return null;
	}
	@Override
	protected Object doInBackground(Integer... values) {
		return runAction(values);
	}
}
