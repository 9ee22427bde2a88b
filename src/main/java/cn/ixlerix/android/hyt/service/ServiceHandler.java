/*
 * Handler bound to a MainService that ignores each message's contents and answers every one by
 * calling MainStartView.showBadge on this handler's thread.
 */
package cn.ixlerix.android.hyt.service;

import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.view.MainStartView;

class ServiceHandler extends Handler {
	final MainService service;
	
	ServiceHandler(MainService svc) {
		this.service = svc;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
	}
	
	@Override
	public void handleMessage(Message msg) {
		MainStartView.showBadge();
	}
}
