/*
 * Chrome client for the questionnaire page that turns JavaScript alerts into the web view's
 * confirm dialog, drives the progress display and sets the title bar text.
 */
package cn.ixlerix.android.hyt.view;

import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalroro.android.common.utils.LogUtil;

class	QuestionnaireChromeClient	extends	WebChromeClient	{
	
	final QuestionnaireWebView webView;
	
	QuestionnaireChromeClient(QuestionnaireWebView webView){
		this.webView = webView;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// The alert is confirmed at once, so page script continues without waiting for the dialog;
		// returning true stops the default alert from showing.
		webView.showConfirmDialog(message);
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		
		
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		LogUtil.e("QuestionnaireWebView","onProgressChanged");
		// The page is hidden on every progress tick and shown again only at 100, so a partly
		// loaded page stays behind the progress display.
		view.setVisibility(View.GONE);
		webView.showProgress();
		// Activity progress runs from 0 to 10000, so the 0–100 value is scaled by 100; e.g. 45
		// becomes 4500.
		webView.activity.setProgress(newProgress * 100);
		if(newProgress == 100){
			webView.showLoadResult(true, null);
			webView.webView.setVisibility(View.VISIBLE);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		LogUtil.e("QuestionnaireWebView","onReceivedTitle WebView URL=" + view.getUrl());


		// While loadFailed is true no title is set, so the error page cannot replace it; off the
		// index url an empty title is skipped, on it any title is used.
		if(!webView.loadFailed)	{
			if(!view.getUrl().contains(webView.indexUrlPath)){
				//如果重新加载的不为url首页
				if (!TextUtils.isEmpty(title))	{
					webView.titleText.setText(title);
				}
			}else  {
				//如果重新加载的为url首页
				webView.titleText.setText(title);
			}
		}

		super.onReceivedTitle(view, title);
	}
}
