/*
 * Routes the refresh and send buttons to the wall activity of the current tab. The tab tag is
 * parsed as the weibo type before either button is checked, so every tag must be an integer string
 * or parseInt throws.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.TabHost;

import com.dalroro.android.common.utils.LogUtil;

class WeiboTabClickListener implements View.OnClickListener {
	final WeiboMainWallAct weiboActivity;
	final TabHost tabHost;
	
	WeiboTabClickListener(WeiboMainWallAct weiboActivity, TabHost tabHost) {
		this.weiboActivity = weiboActivity;
		this.tabHost = tabHost;
	}

	@Override
	public void onClick(View v) {
		WeiboWallActivity currentActivity = (WeiboWallActivity) weiboActivity.getCurrentActivity();
		String currentTabTag;
		currentTabTag = tabHost.getCurrentTabTag();
		int weiboType = Integer.parseInt(currentTabTag);
		LogUtil.d(currentTabTag, "" + weiboType);
		if (v.getId() == weiboActivity.refreshId) {
			currentActivity.loadWall(weiboActivity, weiboType);
		} else if (v.getId() == weiboActivity.sendId) {
			currentActivity.sendWeiboOrBind();
		}
	}
}
