/*
 * Hosts a WebView for one HTML page or URL, driven by intent extras. onCreate requires extras and
 * reads the title, source page, content type ("htmloruUrl"), url and id. initWebView handles types
 * 1 and 2: it uses the url extra directly if it is non-empty and otherwise starts
 * ConfeWebLoadTask. Any other type loads nothing here. loadContent adds a scheme for type 1,
 * passes type 3 through unchanged, and renders anything else as an HTML string. The back key steps
 * through web history before finishing the activity.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.ToastUtils;

/**
 * 通用WebView容器,用于加载html页面
 */
public class ConfeWebView extends Activity {
	Context context;
	Activity activity;
	ResourceTool resourceIds;
	int sourcePage;
	long id;
	String title;
	private String url;
	// 1：加载url、2：加载html
	private int sourceType;
	WebView webView;
	TextView titleText;
	Handler handler = new ConfeWebMessageHandler(this);
	private String loadingText;
	private LinearLayout progressLayout;
	private ProgressBar progressBar;
	private TextView progressTipText;

	/**
	 * 设置标题栏
	 */
	private void setupTitleBar(int mergeMode, String title) {
		int bgTop = resourceIds.getDrawableId("bg_top");
		int topFontColor = resourceIds.getColorId("top_font_color");
		RelativeLayout titleLayout = (RelativeLayout) findViewById(resourceIds
				.getViewId("titleLayout"));
		titleLayout.setVisibility(mergeMode);
		titleText = (TextView) findViewById(resourceIds
				.getViewId("top_title_Text"));
		titleText.setText(title);
		if (bgTop != -1)
			titleLayout.setBackgroundResource(bgTop);

		if (topFontColor != -1)
			titleText.setTextColor(getResources().getColor(topFontColor));

		Button reload = (Button) findViewById(resourceIds
				.getViewId("btn_refresh"));
		// The refresh button is hidden on this screen, though a listener is still attached.
		reload.setVisibility(View.GONE);
		reload.setOnClickListener(new ConfeWebEmptyClickListener(this));
	}

	/**
	 * 初始化webView
	 */
	private void initWebView() {
		// loadingText is already set at this point, because onCreate calls findProgressViews
		// first.
		showLoading();
		webView = (WebView) findViewById(resourceIds.getViewId("webView"));
		webView.setVisibility(View.GONE);
		webView.requestFocus();
		webView.setScrollBarStyle(0);
		webView.setBackgroundColor(Color.TRANSPARENT);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 可以建立JavaScript支持
		webSettings.setSupportZoom(false);// 不能缩放
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDefaultTextEncodingName("UTF-8");

		// A missing "htmloruUrl" extra reads as 0, which matches neither branch, so no content and
		// no task are started. With type 2 the url string itself is rendered as HTML.
		if (sourceType == 1) {
			if (!TextUtils.isEmpty(url)) {
				loadContent(1, url);
			} else {
				AsyncTask<Integer, Object, Object> loadTask = createLoadTask();
				loadTask.execute();
			}
		} else if (sourceType == 2) {
			if (!TextUtils.isEmpty(url)) {
				loadContent(2, url);
			} else {
				AsyncTask<Integer, Object, Object> loadTask = createLoadTask();
				loadTask.execute();
			}
		}

		// Installed after the load starts, on every path through this method.
		webView.setWebChromeClient(new ConfeWebWebChromeClient(this));
	}

	/**
	 * 实现关闭按钮
	 */
	private void setupBackButton() {
		Button backButton = (Button) findViewById(resourceIds
				.getViewId("backBtn"));
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new ConfeWebCloseListener(this));
	}

	/**
	 * 加载控件
	 */
	private void findProgressViews() {
		// loadingText is read here, so findProgressViews must run before showLoading.
		loadingText = StringResourceHelper.getStringByKey(context,
				"confeWebView_loading");
		progressLayout = (LinearLayout) findViewById(resourceIds
				.getViewId("progressBarLayout"));
		progressBar = (ProgressBar) findViewById(resourceIds
				.getViewId("progressBar"));
		progressTipText = (TextView) findViewById(resourceIds
				.getViewId("progressBarTip"));
	}

	synchronized void showLoading() {
		if (progressTipText != null)
			progressTipText.setText(loadingText);
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
		if (progressLayout != null)
			progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载页面
	 */
	void loadContent(int contentType, String content) {
		if (content != null) {
			if (contentType == 1) {
				String tem = content;
				if (tem.indexOf("http://") != 0 && tem.indexOf("https://") != 0) {
					tem = "http://" + tem;
				}
				webView.loadUrl(tem);
			} else if (contentType == 3) {
				webView.loadUrl(content);
			} else {
				// Rendered with no base URL and always as UTF-8, whatever charset the content
				// declares.
				webView.loadDataWithBaseURL(null, content, "text/html",
						"UTF-8", null);
			}
		}
	}

	/**
	 * The spinner is hidden in both cases. With hasData false the panel stays and shows the
	 * message; with hasData true the panel is hidden.
	 */
	synchronized void showLoadError(final boolean hasData, String errorMessage) {
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);

		if (!hasData) {
			progressTipText.setText(errorMessage);
		} else if (progressLayout != null)
			progressLayout.setVisibility(View.GONE);

	}

	AsyncTask<Integer, Object, Object> createLoadTask() {
		AsyncTask<Integer, Object, Object> loadTask = new ConfeWebLoadTask(this);
		return loadTask;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = ActivityUtils.getActivity(this);
		resourceIds = ResourceManager.getResourceTool(context);
		setContentView(resourceIds.getLayoutId("webview"));
		Bundle bundle = this.getIntent().getExtras();
		// Without extras the activity shows a toast, finishes and returns before any view is
		// touched.
		if (bundle == null) {
			ToastUtils.showBottomToast(this.context, StringResourceHelper.getStringByKey(
					context, "confeWebView_paramsError"));
			finish();
			return;
		}
		title = bundle.getString("title");
		// getInt and getLong give 0 for missing keys, and getString gives null.
		sourcePage = bundle.getInt("source_page");
		sourceType = bundle.getInt("htmloruUrl");
		url = bundle.getString("url");
		id = bundle.getLong("id");
		setupTitleBar(View.VISIBLE, title);
		setupBackButton();
		findProgressViews();
		initWebView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean status;
		// Back walks the web history first; with no earlier page it finishes the activity and
		// passes the key on.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();// 返回前一个页面
			status = true;
		} else {
			if ((keyCode == KeyEvent.KEYCODE_BACK)) {
				this.finish();
			}
			status = super.onKeyDown(keyCode, event);
		}
		return status;
	}
}
