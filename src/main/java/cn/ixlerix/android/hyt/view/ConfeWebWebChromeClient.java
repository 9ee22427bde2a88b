/*
 * Tracks web content loading and passes progress on, multiplied by 100. At 100 it reports success
 * through showLoadError and makes the web view visible.
 */
package cn.ixlerix.android.hyt.view;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ConfeWebWebChromeClient extends WebChromeClient {
	
	final ConfeWebView webView;	
	
	ConfeWebWebChromeClient(ConfeWebView webView) {
		super();
		this.webView = webView;
	}
	
	@Override
    public void onProgressChanged(WebView view, int progress) {  
		webView.activity.setProgress(progress * 100);
		if (progress == 100) {
			webView.showLoadError(true, null);
			webView.webView.setVisibility(View.VISIBLE);
		}
        super.onProgressChanged(view, progress);  
    }
	
	@Override
	public void onReceivedTitle(WebView view, String title) {  
		// The page's own title fills the title bar only when the view has no title set, so a
		// preset title is kept.
		if (TextUtils.isEmpty(webView.title)) {
			webView.titleText.setText(title);
		}
	    super.onReceivedTitle(view, title);  
	}
	
}
