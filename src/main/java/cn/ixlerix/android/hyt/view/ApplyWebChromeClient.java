package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 关于报名的页面加载。
 */
class ApplyWebChromeClient extends WebChromeClient {

    final ApplyWebView webView;

    ApplyWebChromeClient(ApplyWebView webView) {
        this.webView = webView;
    }

    /**
     * The activity progress follows newProgress. The page is shown and the refresh
     * indicator hidden only at 100.
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        webView.activity.setProgress(newProgress * 100);
        if (newProgress == 100) {
            webView.hideProgress(true, null);
            webView.setRefreshVisible(View.GONE);
            webView.webView.setVisibility(View.VISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }

}
