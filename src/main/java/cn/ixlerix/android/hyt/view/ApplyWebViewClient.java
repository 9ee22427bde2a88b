/*
 * Tracks navigation in ApplyWebView's embedded page. When flag is 1, any page start whose URL
 * contains save.do sets canGoBack. Each URL reaching shouldOverrideUrlLoading that differs from
 * currentUrl becomes the new currentUrl and triggers requestWebFocus. Every callback then defers
 * to the WebViewClient default, so links still load inside the WebView.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalroro.android.common.utils.LogUtil;

/**
 * 报名的WebViewClient。
 */
class ApplyWebViewClient extends WebViewClient {

    final ApplyWebView webView;

    ApplyWebViewClient(ApplyWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 加载完成
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // 开始加载
        if (webView.flag == 1) {
            if (url.contains("save.do")) {
                webView.canGoBack = true;
            }
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 用WebView打开连接
        LogUtil.d("---ApplyWebView---", "--shouldOverrideUrlLoading-url   = " + url);
        // equals is called on currentUrl, so currentUrl has to be non-null before the first link
        // is followed.
        if (!webView.currentUrl.equals(url)) {
            webView.currentUrl = url;
            webView.requestWebFocus();
        }

        return super.shouldOverrideUrlLoading(view, url);
    }
}
