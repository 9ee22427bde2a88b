package cn.ixlerix.android.hyt.view;

import android.content.Context;

import com.dalroro.api.weibo.BindWeiboCallback;

class WeiboBindCallback2 implements BindWeiboCallback{

	final UserWeiboActivity activity;

	public WeiboBindCallback2(UserWeiboActivity p){
		activity = p;
	}
	@Override
	public void callback(Context context, String token, String secret, String userId, int type) {
		// pendingAction picks what to resume: 2 or 3 reopens the input dialog, and 1 sends the
		// follow again.
		if(activity.pendingAction == 2 || activity.pendingAction == 3){
			activity.showDialog(14);
		} else if(activity.pendingAction == 1){
			activity.showDialog(1);
			activity.createLoadTask().execute(1, activity.weiboType);
		}
		// The follow state is always rechecked after binding. pendingAction is reset so a later bind
		// does not replay the action.
		activity.createLoadTask().execute(1009);
		activity.pendingAction = 0;
	}

	@Override
	public void errorback(Context context, int errorCode) {
		// On a bind error the pending action is dropped and the dialog closed.
		activity.pendingAction = 0;
		if(activity.dialog != null){
			activity.dialog.dismiss();
		}
	}

}
