/*
 * Shows the conference introduction page in a WebView with a loading panel and an optional title
 * bar. onCreate sets the layout, then initTitleBar shows the title bar and refresh button only
 * when merge_mode is 1 or unset. loadIntro then gets the page URL from HytApi and, for file URLs,
 * checks that external storage is mounted and the file exists before loading. The back key steps
 * back through the WebView history before leaving the activity, and each opening is logged with
 * the session's conference id.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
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

import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.net.HytApi;
import com.dalroro.android.common.utils.ActivityUtils;

import java.io.File;

public class CongressIntroView extends Activity {

	Activity activity;
	private WebSettings webSettings;
	private Context context;
	private ResourceTool resourceIds;
	WebView webView;
	private int webViewResId;
	private LinearLayout progressLayout;
	private ProgressBar progressBar;
	private TextView progressTip;

	private String loadingMessage = "";

	private HytApi api;
	String introUrl = "";

	/**
	 * 刷新按钮，刷新时出现“刷新栏”，非刷新时恢复刷新按钮
	 */
	final void setRefreshVisibility(int visibility) {
		ProgressBar refreshBar = (ProgressBar) findViewById(resourceIds
				.getViewId("refreshBar"));
		refreshBar.setVisibility(visibility);

		int resId = resourceIds.getViewId("btn_refresh");
		if (visibility == View.VISIBLE) {

			findViewById(resId).setVisibility(View.GONE);
		} else {
			findViewById(resId).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Configures the WebView and progress views, then either reports a failure or starts loading
	 * the URL.
	 */
	private void loadIntro() {
		// 加载会议简介信息
		webView = (WebView) findViewById(webViewResId);
		webView.setVisibility(View.GONE);
		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		// With LOAD_NO_CACHE, every load and reload fetches the page again instead of using cached
		// content.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLoadsImagesAutomatically(true);

		initProgressViews();

		if (api == null) {
			api = new HytApi();
		}

		String introTitle = getResources().getString(
				resourceIds.getStringId("confIntroTitle"));

		// Set before showLoading, because showLoading reads this field for its text.
		loadingMessage = "数据加载中，请稍等....";
		showLoading();

		introUrl = api.getHyjjHtmlUrl(context);

		if (introUrl.startsWith("file://")) {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				onLoadFinished(false, "加载" + introTitle + "数据失败");
				return;
			}

			File file = new File(introUrl.substring("file://".length()));
			if (!file.exists()) {
				onLoadFinished(false, "暂无" + introTitle + "数据！");
				return;
			}
		}
		webView.loadUrl(introUrl);
		webView.setWebChromeClient(new CongressIntroChromeClient(this));
		// 自定义javascript接口. Before Lollipop's bridge, the page's script could reach any Java class
		// through this object's getClass(), so it is only added from Lollipop on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.addJavascriptInterface(new CongressIntroHolder(this),
					"telInterface");
		}

	}

	private void initProgressViews() {
		progressLayout = (LinearLayout) findViewById(resourceIds
				.getViewId("progressBarLayout"));
		progressBar = (ProgressBar) findViewById(resourceIds
				.getViewId("progressBar"));
		progressTip = (TextView) findViewById(resourceIds
				.getViewId("progressBarTip"));
	}

	/**
	 * 设置标题栏返回按钮功能
	 */
	private void initBackButton() {
		Button backBtn = (Button) findViewById(resourceIds.getViewId("backBtn"));
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new CongressIntroCloseListener(this));

	}

	// 初始化Views
	void initViews() {
		setContentView(resourceIds.getLayoutId("congress_introduction_view"));
		webViewResId = resourceIds.getViewId("webView");
	}

	/**
	 * Always hides the spinner. Failure leaves the panel up with the message, and success hides
	 * the whole panel.
	 */
	synchronized void onLoadFinished(boolean isSuccess, String message) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}

		if (!isSuccess) {
			progressTip.setText(message);
		} else {
			if (progressLayout != null) {
				progressLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A missing bundle, or a merge_mode that is absent (getInt gives 0) or not positive, is
	 * treated as mode 1, which shows the title bar. Any other value, such as 2 from the tab host,
	 * keeps it hidden.
	 */
	void initTitleBar() {

		int titleBackgroundDrawableId = resourceIds.getDrawableId("bg_top");
		int titleColorId = resourceIds.getColorId("top_font_color");
		RelativeLayout titleLayout = (RelativeLayout) findViewById(resourceIds
				.getViewId("titleLayout"));
		titleLayout.setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();
		int mergeMode;
		if (bundle != null) {
			mergeMode = bundle.getInt("merge_mode");
		} else {
			mergeMode = 1;
		}
		if (mergeMode <= 0) {
			mergeMode = 1;
		}
		// merge_mode 为 1 时显示标题栏
		if (mergeMode == 1) {
			titleLayout.setVisibility(View.VISIBLE);
			// 设置标题栏的信息
			TextView titleText = (TextView) findViewById(resourceIds
					.getViewId("top_title_Text"));
			titleText.setText(getResources().getString(
					resourceIds.getStringId("confIntroTitle")));
			if (titleBackgroundDrawableId != -1) {
				titleLayout.setBackgroundResource(titleBackgroundDrawableId);
			}
			if (titleColorId != -1) {
				titleText.setTextColor(getResources().getColor(titleColorId));
			}
			Button refreshBtn = (Button) findViewById(resourceIds
					.getViewId("btn_refresh"));
			refreshBtn.setVisibility(View.VISIBLE);
			refreshBtn.setOnClickListener(new CongressIntroReloadListener(this));

		}

		// The back button is wired in every mode, even when its title bar stays hidden.
		initBackButton();
	}

	/**
	 * Each view is null-checked, so this is a no-op for views that initProgressViews has not
	 * resolved yet.
	 */
	synchronized void showLoading() {

		if (progressTip != null) {
			progressTip.setText(loadingMessage);
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}

		if (progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * initViews has to run first because it sets the layout that initTitleBar and loadIntro look
	 * up views in.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = this;
		resourceIds = ResourceManager.getResourceTool(context);
		this.activity = ActivityUtils.getActivity(this);
		initViews();

		initTitleBar();

		loadIntro();

		// 日志
		long conferenceId = UserSession.getInstance(context).getConfId();

		LogManager.getInstance(context).addLog(conferenceId, "大会简介", 1,
				conferenceId, "");
	}

	/**
	 * 处理回退按钮事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
