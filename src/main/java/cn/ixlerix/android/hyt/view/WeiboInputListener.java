package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.ActivityController;

class WeiboInputListener implements ActivityController{
	final UserWeiboActivity activity;
	WeiboInputListener(UserWeiboActivity p){
		activity = p;
	}
	@Override
	public void finish() {
		activity.loadingText = "请求处理中，请等待....";
		// dialogType 2 is repost and 3 is comment, both set by WeiboItemClickListener. Any other
		// value does nothing.
		if(activity.dialogType == 2){
			activity.showDialog(1);
			activity.createLoadTask().execute(2);
		} else if(activity.dialogType == 3){
			activity.showDialog(1);
			activity.createLoadTask().execute(3);
		}
	}

	@Override
	public void quit() {

	}

	@Override
	public void setResult(Object result) {
		// The entered text goes into pendingText, which UserWeiboTask sends as the repost or comment
		// text. Null becomes an empty string.
		if(result != null){
			activity.pendingText = result.toString();
		} else{
			activity.pendingText = "";
		}
	}

}
