/*
 * Tracks partners page loading and passes each progress step on, multiplied by 100. When the page
 * reaches 100, it reports success through showLoadError, hides the refresh indicator and shows the
 * web view.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ConfPartnersWebChromeClient extends WebChromeClient {
	
	final ConfPartnersView partnersView;
	
	ConfPartnersWebChromeClient(ConfPartnersView partnersView) {
		super();
		this.partnersView = partnersView;
	}
	
	@Override  
    public void onProgressChanged(WebView view, int progress) {  
		partnersView.activity.setProgress(progress * 100);
		if (progress == 100) {
			partnersView.showLoadError(true, null);
			partnersView.setRefreshing(View.GONE);
			partnersView.webView.setVisibility(View.VISIBLE);				
		}
        super.onProgressChanged(view, progress);  
    }
	  
}
