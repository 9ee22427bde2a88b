/*
 * Handles the result of Weibo binding. callback ignores its arguments and opens the Weibo send
 * view for shareType with the conference's topics. errorback only dismisses MainView's current
 * dialog, if one is open.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;

import com.dalroro.api.weibo.BindWeiboCallback;
import com.dalroro.api.weibo.WeiboUtils;

class WeiboBindCallback implements BindWeiboCallback {


	final MainView mainView;

	private int shareType;

	public WeiboBindCallback(final MainView mainView, int shareType) {

		this.mainView = mainView;
		this.shareType = shareType;
	}

	@Override
	public void callback(Context arg0, String arg1, String arg2, String arg3, int arg4) {

		// mainView.conference must be non-null when this runs, since its weiboTopics is read
		// directly.
		WeiboUtils.sendWeiboView(mainView.activity, shareType, mainView.conference.weiboTopics, null);

	}

	@Override
	public void errorback(Context arg0, int arg1) {

		if (mainView.currentDialog != null) {
			mainView.currentDialog.dismiss();
		}
	}
}
