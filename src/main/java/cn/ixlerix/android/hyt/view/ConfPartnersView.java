package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.LogUtil;

import java.io.File;

public class ConfPartnersView extends Activity {
	private Context context;
	Activity activity;
	private ResourceTool resourceIds;

	WebView webView; // 内容展示控件
	private WebSettings webSettings;
	private int webViewId;
	// 进度条
	private LinearLayout progressLayout;
	private ProgressBar progressBar;
	private TextView progressTipText;
	/**
	 * Starts empty and is filled in initWebView just before showLoading, so the tip never shows a
	 * stale value.
	 */
	private String loadWaitText= "";
	// 数据接口
	private HytApi api;
	// 数据url
	String dataUrl = "";

	/**
	 * 加载布局
	 */
	void initLayout() {
		// Must run before any findViewById in this class, because every view lookup depends on
		// this layout; it also caches the web view id that initWebView uses.
		setContentView(resourceIds
				.getLayoutId("congress_introduction_view"));
		webViewId = resourceIds.getViewId("webView");
	}

	/**
	 * 标题栏初始化
	 */
	void setupTitleBar() {
		int bgTop = resourceIds.getDrawableId("bg_top");
		int topFontColor = resourceIds.getColorId("top_font_color");
		RelativeLayout titleLayout = (RelativeLayout) findViewById(resourceIds
				.getViewId("titleLayout"));
		// The title bar is shown for every merge mode; the block below repeats the visibility and
		// text and adds styling only for mode 1.
		titleLayout.setVisibility(View.VISIBLE);
		
		TextView titleText = (TextView) findViewById(resourceIds
				.getViewId("top_title_Text"));
		titleText.setText(getResources().getString(
				resourceIds.getStringId("conf_partner")));
		setupBackButton();
		
		
		// A missing bundle, a missing key (getInt gives 0) or a negative value all end up as 1.
		// For example, 0 becomes 1 and the styled branch runs, while 2 or more skips the styling
		// and the refresh button.
		Bundle bundle = this.getIntent().getExtras();
		int mergeFlag = 1;
		if (bundle != null) {
			mergeFlag = bundle.getInt("merge_mode");
		}

		if (mergeFlag <= 0) {
			mergeFlag = 1;
		}

		if (mergeFlag == 1) {
			titleLayout.setVisibility(View.VISIBLE);
			titleText.setText(getResources().getString(
					resourceIds.getStringId("conf_partner")));
			// A result of -1 is treated as no such resource, so the layout's own background and
			// text colour are kept.
			if (bgTop != -1) {
				titleLayout.setBackgroundResource(bgTop);
			}
			if (topFontColor != -1) {
				titleText.setTextColor(getResources().getColor(topFontColor));
			}
			Button btnReload = (Button) findViewById(resourceIds
					.getViewId("btn_refresh"));
			// The refresh button is shown and wired only in mode 1.
			btnReload.setVisibility(View.VISIBLE);
			btnReload.setOnClickListener(new ConfPartnersReloadListener(this));
		}
	}

	private void setupBackButton() {
		Button backButton = (Button) findViewById(resourceIds
				.getViewId("backBtn"));
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new ConfPartnersCloseListener(this));
	}

	/**
	 * 设置刷新状态
	 */
	final void setRefreshing(int refreshStatus) {
		// The refresh bar takes the given visibility and the refresh button takes the opposite.
		// VISIBLE hides the button, while GONE or INVISIBLE shows it.
		ProgressBar progressBar = (ProgressBar) findViewById(resourceIds
				.getViewId("refreshBar"));
		progressBar.setVisibility(refreshStatus);
		int refreshBtnId = resourceIds.getViewId("btn_refresh");

		if (refreshStatus == View.VISIBLE) {
			findViewById(refreshBtnId).setVisibility(View.GONE);
		} else {
			findViewById(refreshBtnId).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取进度条等控件
	 */
	private void findProgressViews() {
		progressLayout = (LinearLayout) findViewById(resourceIds
				.getViewId("progressBarLayout"));
		progressBar = (ProgressBar) findViewById(resourceIds
				.getViewId("progressBar"));
		progressTipText = (TextView) findViewById(resourceIds
				.getViewId("progressBarTip"));
	}

	/**
	 * 显示加载页面
	 */
	synchronized void showLoading() {
		// The null checks let this run even before findProgressViews has filled the fields.
		if (progressTipText != null)
			progressTipText.setText(loadWaitText);
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
		if (progressLayout != null)
			progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载错误页面
	 */
	synchronized void showLoadError(final boolean noData, String errorMessage) {
		// The spinner is hidden in both cases. With noData false the panel stays and shows the
		// message; with noData true the whole panel is hidden.
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		if (!noData) {
			progressTipText.setText(errorMessage);
		} else if (progressLayout != null)
			progressLayout.setVisibility(View.GONE);
	}

	/**
	 * 设置webView展示内容
	 */
	private void initWebView() {
		webView = (WebView) findViewById(webViewId);
		// Starts hidden behind the progress panel; nothing in this method makes it visible again.
		webView.setVisibility(View.GONE);
		webView.requestFocus();
		webView.setScrollBarStyle(0);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webSettings = webView.getSettings();
		// 可以建立JavaScript支持
		webSettings.setJavaScriptEnabled(true);
		// 不能缩放
		webSettings.setSupportZoom(false);
		// Every load goes to the source, so an updated page is always fetched.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLoadsImagesAutomatically(true);
		// 取到progress相关的控件
		findProgressViews();
		

		// Created once and reused if initWebView runs again.
		if (api == null) {
			api = new HytApi();
		}

		// The partner name is the format argument for both error messages below.
		String confPartnerName = getResources().getString(resourceIds.getStringId("conf_partner"));
		loadWaitText = StringResourceHelper.getStringByKey(context, "confPartnersView_loadwait");
		showLoading();
		dataUrl = api.getHzhbHtmlUrl(context);

		if (dataUrl.startsWith("file://")) {
			// When storage is unavailable, the method returns before loadUrl, so the chrome client
			// below is never installed on this path.
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				showLoadError(false, StringResourceHelper.getFormattedString(context, "confPartnersView_loadDataFail", confPartnerName));
				return;
			} else {
				String tem = dataUrl.substring("file://".length());
				LogUtil.log("", "tmp:" + tem);
				File f = new File(tem);
				if (!f.exists()) {
					showLoadError(false, StringResourceHelper.getFormattedString(context, "confPartnersView_noData", confPartnerName));
					return;
				}
			}
		}

		// 设置dataUrl，使用loadUrl方法开始加载内容
		webView.loadUrl(dataUrl);
		webView.setWebChromeClient(new ConfPartnersWebChromeClient(this));
	}

	/**
	 * 核心方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which initLayout calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;
		// Must be set before initLayout and setupTitleBar, because both resolve every id through
		// it.
		resourceIds = ResourceManager.getResourceTool(context);
		activity = ActivityUtils.getActivity(this);
		initLayout();
		setupTitleBar();
		initWebView();
		UserSession uSession = UserSession.getInstance(context);
		long confId = uSession.getConfId();
		LogManager logManager = LogManager.getInstance(context);
		// Records the visit under the conference id taken from the current session.
		logManager.addLog(confId, "合作伙伴", 1, confId, "");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean status;
		// Back walks the web history first and falls through to the default handling once there is
		// no earlier page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();// 返回前一个页面
			status = true;
		} else {
			status = super.onKeyDown(keyCode, event);
		}
		return status;
	}
}
