/*
 * Forwards page load progress, multiplied by 100, to the guide-info screen. At 100 percent it
 * reports success through showResult and makes the screen's scroll view visible.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ConfGuideInforWebChromeClient extends WebChromeClient {

	final ConfGuideInfor infor;
	
	ConfGuideInforWebChromeClient(ConfGuideInfor infor) {
		super();
		this.infor = infor;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		infor.setProgress(newProgress * 100);
		if (newProgress == 100) {
			infor.showResult(true, null);
			infor.scrollView.setVisibility(View.VISIBLE);
		}
	}
	
}
