/*
 * Dialog button handler that starts Weibo binding using the account view's activity, bind type and
 * callback.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;

import com.dalroro.api.weibo.WeiboUtils;

class WeiboBindClickListener2 implements android.content.DialogInterface.OnClickListener{
	final AccountView view;

	WeiboBindClickListener2(AccountView v){
		this.view = v;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		WeiboUtils.bindWeibo(view.activity, view.bindType, view.bindCallback);			
	}

}
