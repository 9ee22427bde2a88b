/*
 * Turns the result of a background post into UI feedback. It dismisses the progress dialog, then
 * by the returned code shows a toast, prompts rebinding, or closes the screen.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

class SendWeiboHandler extends Handler {
	final SendWeiboView owner;
	
	SendWeiboHandler( SendWeiboView aOwner ) {
		owner = aOwner;
	}
	
	@Override
	public void handleMessage(Message msg){
		if ( owner.progressDialog != null ) {
			owner.progressDialog.dismiss();
		}
		
		if (msg.what == 20001) {
			// msg.obj must hold an Integer. A value of 1 means sent, and the screen finishes.
			int total = (Integer)msg.obj;
			if (total == 1 ) {
				owner.showToast("发送微博成功！");
				owner.finish();
			} else if ( total == 40072 || total == 401 ) {
				owner.bindPromptText = "授权已取消，你需要重新绑定微博!";
				owner.showDialog(13);
			} else if ( total == 40025
							|| total == 20017 ) {
				owner.showToast("别太贪心哦，你已经发过一条相似的微博了!");
		  } else if ( ( "" + total ).startsWith("401") ) {
		  	owner.bindPromptText = "授权已取消，你需要重新绑定微博!";
		  	owner.showDialog(13);
			} else {
				owner.showToast("发送微博失败！");
			}
		}
	}
}
