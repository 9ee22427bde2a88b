/*
 * Web view client for the questionnaire that logs page events, tracks the current url and swaps in
 * a local error page when a load fails. onReceivedError sets loadFailed and pageUrl.
 * ReloadClickListener reads both to retry, and QuestionnaireChromeClient checks loadFailed before
 * setting titles.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalroro.android.common.utils.LogUtil;

class	QuestionnaireViewClient extends	WebViewClient	{
	
	final QuestionnaireWebView webView;
	
	QuestionnaireViewClient(QuestionnaireWebView webView){
		this.webView = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		LogUtil.e("QuestionnaireWebView","onPageStarted url=" + url);
		
		
		
		
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		LogUtil.e("QuestionnaireWebView","onPageStarted url=" + url);
		// Every page that starts becomes pendingUrl; homeUrl stays the questionnaire's index, where
		// back from the save page and the reload fallback go.
		this.webView.pendingUrl = url;
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
		LogUtil.e("QuestionnaireWebView","onReceivedError errorCode=" + errorCode + " description=" + description + " failingUrl=" + failingUrl);
		webView.loadFailed = true;
		// Keeping failingUrl lets the reload button retry that url instead of homeUrl.
		webView.pageUrl = failingUrl;
		// The error html is loaded with failingUrl as its base, so the WebView still reports the
		// failed url and relative links resolve against it.
		view.loadDataWithBaseURL(failingUrl, this.webView.failedHtml,"text/html", "UTF-8", "");
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) {
		
		
		
		// Default handling cancels the load on any SSL error.
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.e("QuestionnaireWebView","shouldOverrideUrlLoading url=" + url);


		// The default returns false, so the WebView loads every url itself.
		return super.shouldOverrideUrlLoading(view, url);
	}
}
