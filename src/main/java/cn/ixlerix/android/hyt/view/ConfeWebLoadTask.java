/*
 * Background task that fetches HTML for the view's id and source page, within the session's app
 * and conference. It posts the HTML to the view's handler as the message object. The message code
 * stays at 0, and null or empty text is passed on for the handler to report.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.net.HytApi;

class ConfeWebLoadTask extends AsyncTask<Integer, Object, Object> {
	
	final ConfeWebView webView;
	
	ConfeWebLoadTask(ConfeWebView webView) {
		super();
		this.webView = webView;
	}
	
	protected Object requestData(Integer... serviceTypes) {
        HytApi tools = new HytApi();
        
        UserSession session = UserSession.getInstance(webView.context);
    	String appId = session.getAppId();
    	long confId = session.getConfId();
    	String content = tools.fetchHtml(appId, webView.id, confId, webView.sourcePage);
    	
    	Message message = Message.obtain();        
        message.obj = content;
        webView.handler.sendMessage(message);
        return null;
    }
	
	@Override
	protected Object doInBackground(Integer[] params) {
		return requestData(params);
	}
	
}
