/*
 * Retries the intro page: it shows the refresh view again and reloads the stored intro URL into
 * the web view.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class CongressIntroReloadListener implements View.OnClickListener{
	final CongressIntroView view;
	
	CongressIntroReloadListener(CongressIntroView v){
		this.view = v;
	}
	
	@Override
	public void onClick(View v) {
		view.setRefreshVisibility(View.VISIBLE);
		view.webView.loadUrl(view.introUrl);
	}

}
