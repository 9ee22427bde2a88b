/*
 * Click listener with an empty handler, so a tap on the attached view does nothing.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ConfeWebEmptyClickListener implements View.OnClickListener {
	
	final ConfeWebView webView;
	
	ConfeWebEmptyClickListener(ConfeWebView webView) {
		super();
		this.webView = webView;
	}
	
	@Override
	public void onClick(View v) {
	}
	
}
