package com.weibo.net;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the weibo services' OAuth2 authorisation page (Sina, NetEase, Tencent), which the
 * bind screen's WebView would show and which cannot render here. When the WebView is asked to load an
 * authorisation address, the page's sign-in is taken as granted: WeiboService issues a token for
 * the signed-in account, and the redirect to redirect_uri (carrying access_token, expires_in, uid or
 * openid…) is reported to the WebViewClient that the code registered, as a real redirect would be.
 * Any other address loads as usual. Used as the WebView of layout bind_weibo_view.
 */
public class OAuthWebView extends WebView {
	private WebViewClient client;

	public OAuthWebView(Context context) {
		super(context);
	}

	public OAuthWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		this.client = client;
		super.setWebViewClient(client);
	}

	@Override
	public void loadUrl(String url) {
		super.loadUrl(url);
		final String redirect = WeiboService.authorize(url);
		if (redirect != null && client != null) {
			// 授权后跳转，如同页面上点了“授权”
			post(new Runnable() {
				public void run() {
					if (!client.shouldOverrideUrlLoading(OAuthWebView.this, redirect)) {
						OAuthWebView.super.loadUrl(redirect);
					}
				}
			});
		}
	}
}
