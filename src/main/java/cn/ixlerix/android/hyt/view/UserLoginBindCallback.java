/*
 * Receives the third-party account binding result for the login screen. On success it records the
 * uid as userName and the account type as loginType, shows progress, and starts UserLoginTask with
 * code 11599875 and the two tokens. A failure is only logged.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;

import cn.ixlerix.android.hyt.R;

import com.dalroro.api.weibo.BindWeiboCallback;
import com.dalroro.android.common.utils.LogUtil;

class UserLoginBindCallback implements BindWeiboCallback{
	final UserLogin owner;
	
	UserLoginBindCallback( UserLogin aOwner ) {
		owner = aOwner;
	}
	
	@Override
	public void callback(Context context, String authToken, String authTokenSecret,
			String uid, int weiboType) {
		LogUtil.info("uid=" + uid + " weiboType=" + weiboType);
		owner.userName = uid;
		
		owner.loginType = weiboType;
		
		owner.showProgressDialog(owner.context, owner.getString(R.string.login_status_info));
		// UserLoginTask reads userName and loginType, so both are set before execute.
		owner.createTask().execute(11599875, authToken, authTokenSecret);
	}

	@Override
	public void errorback(Context context, int weiboType) {
		LogUtil.info( " errorback weiboType=" + weiboType);
	}
}
