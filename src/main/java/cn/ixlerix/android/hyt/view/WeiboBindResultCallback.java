/*
 * Continues sharing after a weibo bind for ScheduleInfo: on success it opens the send view
 * prefilled with the @-names for the bound type, and on error it only closes the dialog.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;

import com.dalroro.api.weibo.BindWeiboCallback;
import com.dalroro.api.weibo.WeiboUtils;

class WeiboBindResultCallback implements BindWeiboCallback {
	final ScheduleInfo info;

	private int bindType;

	public WeiboBindResultCallback(ScheduleInfo info, int bindType) {
		this.info = info;
		this.bindType = bindType;
	}

	public void callback(Context context, String first, String second, String third, int code) {
		// Type 1 uses sinaAtNames; every other type uses qqAtNames.
		String atContentStr = bindType == 1 ? info.sinaAtNames : info.qqAtNames;
		WeiboUtils.sendWeiboView(info.activity, bindType, atContentStr, null);
	}

	public void errorback(Context context, int errCode) {
		if (info.dialog != null) {
			info.dialog.dismiss();
		}
	}
}
