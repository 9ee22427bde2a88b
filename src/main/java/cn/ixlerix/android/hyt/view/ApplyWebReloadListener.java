/*
 * Handles the reload button. It shows the refresh indicator and loads webView.url again in the
 * embedded WebView. The chrome client then hides the indicator once progress reaches 100.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

/**
 * 报名重新加载的监听器。
 */
class ApplyWebReloadListener implements View.OnClickListener {

    final ApplyWebView webView;

    ApplyWebReloadListener(ApplyWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(View v) {
        webView.setRefreshVisible(View.VISIBLE);
        webView.webView.loadUrl(webView.url);
    }

}
