/*
 * Reload button handler for the partners page: it shows the refresh indicator, then reloads the
 * web view from the view's data URL.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ConfPartnersReloadListener implements View.OnClickListener {
	
	final ConfPartnersView partnersView;
	
	ConfPartnersReloadListener(ConfPartnersView partnersView) {
		super();
		this.partnersView = partnersView;
	}
	
	@Override
	public void onClick(View v) {
		partnersView.setRefreshing(View.VISIBLE);
		partnersView.webView.loadUrl(partnersView.dataUrl);
	}
	
}
