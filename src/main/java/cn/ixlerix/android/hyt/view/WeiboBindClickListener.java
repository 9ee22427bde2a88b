/*
 * Dialog button handler that, whichever button is pressed, starts Weibo account binding using the
 * owning view's activity, bind type and bind callback.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;

import com.dalroro.api.weibo.WeiboUtils;

class WeiboBindClickListener implements DialogInterface.OnClickListener {
	
	final AccountView accountView;
	
	WeiboBindClickListener(AccountView accountView) {
		this.accountView = accountView;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		WeiboUtils.bindWeibo(accountView.activity, accountView.bindType, accountView.bindCallback);
	}
}
