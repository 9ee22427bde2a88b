/*
 * Retry button that clears loadFailed and then reloads the url that last failed, or homeUrl when
 * none is recorded.
 */
package cn.ixlerix.android.hyt.view;

import android.text.TextUtils;
import android.view.View;

class	ReloadClickListener	implements View.OnClickListener	{
	final  QuestionnaireWebView webView;
	ReloadClickListener(QuestionnaireWebView webView){
		this.webView = webView;
	}
	@Override
	public void onClick(View v) {
		webView.loadFailed = false;
		if(!TextUtils.isEmpty(webView.pageUrl)){
			webView.loadPage(webView.pageUrl);
			// Clearing pageUrl makes a second click go to homeUrl unless the retry fails again.
			webView.pageUrl = "";
		}else{
			webView.loadPage(webView.homeUrl);
		}

	}
}
