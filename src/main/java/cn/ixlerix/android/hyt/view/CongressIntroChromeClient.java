/*
 * Mirrors page load progress into the intro activity's progress bar, and at 100 hides the refresh
 * view and reveals the web view.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CongressIntroChromeClient extends WebChromeClient{
	final CongressIntroView view;
	
	CongressIntroChromeClient(CongressIntroView v){
		this.view = v;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The progress bar follows newProgress, scaled to the window range of 0-10000.
		this.view.activity.setProgress(newProgress * 100);//设置进度
		if (newProgress == 100) {
			this.view.onLoadFinished(true, null);
			this.view.setRefreshVisibility(View.GONE);
			this.view.webView.setVisibility(View.VISIBLE);
		} 
		// The base implementation still runs after the custom handling.
		super.onProgressChanged(view, newProgress);
	}

}
