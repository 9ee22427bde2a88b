/*
 * Shows fetched HTML by passing it to loadContent with type 2. When the result is null or empty,
 * it reports a load error using a string resource.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import com.dalroro.android.common.utils.StringUtils;

class ConfeWebMessageHandler extends Handler {
	
	final ConfeWebView webView;
	
	ConfeWebMessageHandler(ConfeWebView webView) {
		super();
		this.webView = webView;
	}
	
	@Override
	public void handleMessage(Message msg) {
			
		String result = (String)msg.obj;
		
		
		if (StringUtils.isEmpty(result)) {
			webView.showLoadError(false, webView.getString(2131361888));
		} else {
			webView.loadContent(2, result);	
		super.handleMessage(msg);
	 }
	}
	
}
