/*
 * Shows the online registration page for a conference in a WebView. onCreate resolves view ids by
 * name, reads the page title from the applyTitle string, and sets up the title bar and refresh
 * button. loadPage then builds the URL from the session's app id, the conference id and the sid
 * and loads it with JavaScript enabled. The progress panel and refresh spinner are toggled through
 * showProgress, hideProgress and setRefreshVisible.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.ToastUtils;

public class ApplyWebView extends Activity {
	private Context context;
	Activity activity;
	WebView webView;
	private WebSettings webSettings;
	private long confId;
	private HytApi api;

	private LinearLayout progressLayout;
	private ProgressBar progressBar;
	private TextView progressTip;

	private int webViewId;
	private String loadingText = "";
	private int titleTextId;

	private ResourceTool resourceIds;

	/**
	 * Only flag 1 lets the back key lead to the certificate screen; loadPage overwrites it from
	 * the extras, where a missing key reads as 0.
	 */
	int flag = 1;
	boolean canGoBack = false;
	String title = " ";
	String url = "";
	String currentUrl = "";

	private void loadPage() {
		// 绑定变量
		Bundle extras = getIntent().getExtras();
		// Without extras only the WebView is bound; nothing loads and the progress views stay
		// unbound.
		if (extras == null) {
			ToastUtils.showBottomMessage(context, "参数错误!");
			webView = (WebView) findViewById(webViewId);
		} else {
			// A missing confid reads as 0, which does not trigger the session fallback below; only
			// a negative value does.
			confId = extras.getLong("confid");
			flag = extras.getInt("flag");
			webView = (WebView) findViewById(webViewId);
			webView.setVisibility(View.GONE);
			webView.requestFocus();
			webView.requestFocusFromTouch();
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(true);
			webSettings.setSaveFormData(true);
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

			bindProgressViews();
			// title is set in onCreate before loadPage runs, so the message carries the page name
			// instead of the blank default.
			loadingText = title + "加载中，请稍等....";
			showProgress();

			if (api == null) {
				api = new HytApi();
			}
			UserSession us = UserSession.getInstance(context);
			// For example, confid -1 is replaced by the session's conference id, while 0 is sent
			// as it is.
			if (confId < 0) {
				confId = us.getConfId();
			}
			url = api.getApplyVbRegisterUrl(us.getAppId(), confId,
					us.getSid());
			currentUrl = url;
			webView.loadUrl(url);
			webView.setWebChromeClient(new ApplyWebChromeClient(this));
			webView.setWebViewClient(new ApplyWebViewClient(this));
		}
	}

	private void bindProgressViews() {
		progressLayout = (LinearLayout) findViewById(resourceIds
				.getViewId("progressBarLayout"));
		progressBar = (ProgressBar) findViewById(resourceIds
				.getViewId("progressBar"));
		progressTip = (TextView) findViewById(resourceIds
				.getViewId("progressBarTip"));
	}

	/*
	 * 绑定变量
	 */
	void bindViewIds() {
		setContentView(resourceIds.getLayoutId("webview"));
		webViewId = resourceIds.getViewId("webView");
		titleTextId = resourceIds.getViewId("top_title_Text");
	}

	/**
	 * status true hides the whole panel; false stops only the spinner and leaves tip as the
	 * visible message.
	 */
	synchronized void hideProgress(boolean status, String tip) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (!status) {
			progressTip.setText(tip);
		} else {
			if (progressLayout != null) {
				progressLayout.setVisibility(View.GONE);
			}
		}
	}

	void setupTitleBar() {
		// 处理标题栏
		int titlebarBackgroundResId = resourceIds.getDrawableId("bg_top");
		int titlebarTextColorId = resourceIds.getColorId("top_font_color");
		TextView titlePanelView = (TextView) findViewById(titleTextId);
		if (titlebarBackgroundResId != -1) {
			titlePanelView.setBackgroundResource(titlebarBackgroundResId);
		}
		if (titlebarTextColorId != -1) {
			titlePanelView.setTextColor(getResources().getColor(
					titlebarTextColorId));
		}
		titlePanelView.setText(title);

		Button refreshButton = (Button) findViewById(resourceIds
				.getViewId("btn_refresh"));
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(new ApplyWebReloadListener(this));
	}

	/*
	 * 重新获取焦点
	 */
	void requestWebFocus() {
		webView.requestFocus();
		webView.requestFocusFromTouch();
	}

	/**
	 * Spinner and refresh button swap: showing the spinner hides the button, and any other
	 * visibility code shows the button again.
	 */
	final void setRefreshVisible(int visibilityCode) {
		ProgressBar progressBar = (ProgressBar) findViewById(resourceIds
				.getViewId("refreshBar"));
		progressBar.setVisibility(visibilityCode);
		int refreshId = resourceIds.getViewId("btn_refresh");
		if (visibilityCode == View.VISIBLE) {
			findViewById(refreshId).setVisibility(View.GONE);
		} else {
			findViewById(refreshId).setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 显示进度条
	 */
	synchronized void showProgress() {
		if (progressTip != null) {
			progressTip.setText(loadingText);
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView inside bindViewIds, or the feature request throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		resourceIds = ResourceManager.getInstance(context);
		activity = ActivityUtils.getActivity(this);
		bindViewIds();

		// Read before setupTitleBar and loadPage, which both use title.
		title = context.getResources().getString(
				resourceIds.getStringId("applyTitle"));
		setupTitleBar();
		loadPage();
		// sid holds the session's conference id and is passed as the first and fourth log
		// argument.
		long sid = UserSession.getInstance(context).getConfId();
		LogManager.getInstance(context).addLog(sid, title, 1, sid, "");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The certificate screen opens only when all four hold: back key, WebView history, flag 1
		// and canGoBack set; the key is then still handed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack() && flag == 1) {
			if (canGoBack) {
				Intent i = new Intent();
				i.putExtra("confid", confId);
				i.setClass(this, RegistrationCertificateView.class);
				startActivity(i);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
