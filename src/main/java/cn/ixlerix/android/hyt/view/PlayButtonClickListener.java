/*
 * Handles the first tap on the play button. It sets pageType to 2, swaps the button for the
 * progress bar and loads introView.url. When the load completes, IntroWebChromeClient shows the
 * button again and hides the bar.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

//首次播放按钮处理
class PlayButtonClickListener implements View.OnClickListener {


	final MediaPlayIntroView introView;

	final Button button;

	final ProgressBar progressBar;

	PlayButtonClickListener(final MediaPlayIntroView introView, final Button button,
			final ProgressBar progressBar) {

		this.introView = introView;
		this.button = button;
		this.progressBar = progressBar;
	}

	@Override
	public void onClick(View arg0) {

		introView.pageType = 2;
		button.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		introView.webView.loadUrl(introView.url);
	}
}
