/*
 * Receives the ApiResult posted by QuestionnaireLoadTask and starts the questionnaire page. A
 * total of 1 sets homeUrl and pendingUrl from the data and loads that url, or shows the no-result
 * tip when it is null. Any other total shows the load-failed tip.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import com.dalroro.android.common.utils.ApiResult;

class	QuestionnaireHandler	extends	Handler	{
	final  QuestionnaireWebView webView;
	
	QuestionnaireHandler(QuestionnaireWebView webView){
		this.webView = webView;
	}
	@Override
	public void handleMessage(Message msg) {
		
		ApiResult result = (ApiResult)msg.obj;
		if(result.getTotal() == 1){
			this.webView.pendingUrl = this.webView.homeUrl = (String)result.getData();
			if(this.webView.homeUrl != null)	{
				this.webView.loadPage(this.webView.homeUrl);
			}else	{
				this.webView.showLoadResult(false, this.webView.getString(this.webView.appConfig.getStringId("notResultTip")));
			}
		}else	{
			this.webView.showLoadResult(false, this.webView.getString(this.webView.appConfig.getStringId("loadFailedTip")));
		}
	}
}
