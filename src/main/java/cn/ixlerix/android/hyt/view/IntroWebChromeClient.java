/*
 * Follows the loading of MediaPlayIntroView's web page. When progress reaches 100 it either shows
 * the page or brings back the play button and hides the progress bar. It then turns image loading
 * back on.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

// 页面加载完成处理
class IntroWebChromeClient extends WebChromeClient {


	final MediaPlayIntroView introView;

	final Button button;

	final ProgressBar progressBar;

	IntroWebChromeClient(final MediaPlayIntroView introView, final Button button,
			final ProgressBar progressBar) {

		super();
		this.introView = introView;
		this.button = button;
		this.progressBar = progressBar;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {

		// Scales the page's reported progress to the activity's progress range.
		introView.activity.setProgress(progress * 100);

		if (progress == 100) {
			// pageType becomes 2 once the play button is tapped, so loads started from the button
			// take the else branch.
			if (introView.pageType == 1) {
				introView.showLoadResult(true, null);
				introView.webView.setVisibility(View.VISIBLE);
			} else {
				button.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
			// Applied on every completed load, after which network images are loaded.
			introView.webSettings.setLoadsImagesAutomatically(true);
			introView.webSettings.setBlockNetworkImage(false);
		}
		super.onProgressChanged(view, progress);
	}
};
