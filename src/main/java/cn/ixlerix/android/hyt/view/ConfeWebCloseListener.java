/*
 * Click listener that closes the web content screen by calling its finish().
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ConfeWebCloseListener implements View.OnClickListener {
	
	final ConfeWebView webView;
	
	ConfeWebCloseListener(ConfeWebView webView) {
		super();
		this.webView = webView;
	}
	
	@Override
	public void onClick(View v) {
		webView.finish();			
	}
	
}
