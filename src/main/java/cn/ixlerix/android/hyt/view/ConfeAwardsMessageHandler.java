/*
 * Handles the awards load result. For code 1, empty HTML makes the web view reload; otherwise the
 * HTML is loaded along with the view's stored content string. Other codes change nothing here.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class ConfeAwardsMessageHandler extends Handler {
	
	final ConfeAwards awardsView;
	
	ConfeAwardsMessageHandler(ConfeAwards awardsView) {
		super();
		this.awardsView = awardsView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			String content = (String)msg.obj;
		if (TextUtils.isEmpty(content)) { 
			awardsView.webView.reload();
		} else {
			awardsView.loadContent(1, 
					content, awardsView.content);
		}
	 }
		super.handleMessage(msg);
	}
	
}
