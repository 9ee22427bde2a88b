package cn.ixlerix.android.hyt.view;

import android.text.TextUtils;
import android.view.View;

import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.api.weibo.WeiboUtils;

/**
 * Shares the event's info text through the user's default weibo account. If none is bound, it
 * prompts instead.
 */
class OnsiteEventWeiboListener implements View.OnClickListener {

	final OnsiteEventInfo info;

	OnsiteEventWeiboListener(OnsiteEventInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		UserSession session = UserSession.getInstance(info.context);
		
		String type = session.getDefaultWeibo();
		
		// With no default weibo bound, a hint is shown in the share dialog instead of posting.
		if(TextUtils.isEmpty(type)){
			info.shareText = StringResourceHelper.getStringByKey(info.context, "onsiteEventInfo_not_banding_weibo");
			info.showShareDialog();
			
		}else{
			// the first character holds the weibo type
			int t = Integer.parseInt(type.substring(0, 1));
			// parseInt throws NumberFormatException if the first character is not a digit.
			// 发微博页面预填活动信息 (第三个参数是内容)
			WeiboUtils.sendWeiboView(info.context, t, info.infoText, null);
		}
	}
}
