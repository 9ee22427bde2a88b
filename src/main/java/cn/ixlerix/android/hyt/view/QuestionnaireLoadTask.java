/*
 * Background task that fetches the questionnaire page with the web view's session token, account
 * id and record id. It posts the ApiResult to the web view's handler and ignores its Integer
 * parameters. The message keeps the default what code, since QuestionnaireHandler reads only obj.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.net.HytApi;

class	QuestionnaireLoadTask	extends AsyncTask<Integer, Object, Object>{
	final  	QuestionnaireWebView   	webView;
	QuestionnaireLoadTask(QuestionnaireWebView webView){
		this.webView = webView;
	}
	protected Object fetchQuestionnaire(Integer... params) {
		HytApi api = new HytApi();
		Message msg = Message.obtain();
		msg.obj = api.getHtmlPage(webView.sessionToken,webView.accountId, webView.recordId, 0, 1, 1);
		webView.handler.sendMessage(msg);
		return null;
	}
	@Override
	protected Object doInBackground(Integer... params) {
		return fetchQuestionnaire(params);
	}
}
