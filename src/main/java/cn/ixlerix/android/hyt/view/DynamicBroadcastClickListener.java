/*
 * Allows posting to the broadcast feed only after login. With a session id it calls
 * openDiscussionOrRelease with null and 2; without one it shows a login tip and opens the login
 * screen.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.view.View;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.core.Navigator;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.utils.ToastUtils;

class DynamicBroadcastClickListener implements View.OnClickListener{
	final DynamicBroadcast broadcast;
	
	DynamicBroadcastClickListener(DynamicBroadcast v){
		this.broadcast = v;
	}
	
	@Override
	public void onClick(View v) {
		//检测登录状态
		Context context = broadcast.mContext;
		UserSession session = UserSession.getInstance(context);
		String sid = session.getSid();
		// A null sid and an empty sid both count as logged out.
		if(sid!=null && !StringUtils.isEmpty(sid)){
	 		//说心声
	 		Navigator.openDiscussionOrRelease(context, null, 2);
		}
		else{
			ToastUtils.showBottomToast(context, broadcast.getString(R.string.discussion_login_tip));
			Navigator.openLogin(context, 1);
		}		
	}

}
