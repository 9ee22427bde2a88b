/*
 * Shows an award page in a WebView. onCreate requires intent extras and takes the award id from
 * index 1 of the "object" array. initWebView first renders any cached HTML from a serialized file
 * named after the award id. It then always starts ConfeAwardsLoadTask, so cached content shows at
 * once and can later be replaced. loadContent treats flag 1 as an HTML string loaded against a
 * fixed base URL and any other flag as a URL.
 */
package cn.ixlerix.android.hyt.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.http.HttpResult;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 颁奖典礼页面，借助WebView加载Html内容
 */
public class ConfeAwards extends Activity {
	Context context;
	Activity activity;
	ResourceTool resourceIds;

	String title;
	private long awardId;
	WebView webView;
	String url;
	String content;
	/**
	 * Created with the instance and holds a reference to this activity for messages sent back from
	 * the load task.
	 */
	Handler handler = new ConfeAwardsMessageHandler(this);
	TextView titleText;
	private LinearLayout progressLayout;
	private ProgressBar progressBar;
	private TextView progressTipText;
	private String loadingText = "正在用力加载数据,请稍等...";
	/**
	 * Becomes true only when the cache supplied non-empty content and it was rendered.
	 */
	private boolean contentLoaded = false;

	/**
	 * 设置刷新标题栏
	 */
	private void setupTitleBar(int mergeMode, String title) {
		int bgTop = resourceIds.getDrawableId("bg_top");
		int topFontColor = resourceIds.getColorId("top_font_color");
		RelativeLayout titleLayout = (RelativeLayout) findViewById(resourceIds
				.getViewId("titleLayout"));
		// mergeMode is passed straight through as a View visibility value; onCreate passes
		// View.VISIBLE.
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
		reload.setVisibility(View.VISIBLE);
		reload.setOnClickListener(new ConfeAwardsReloadListener(this));
	}

	/**
	 * 初始化webView
	 */
	@SuppressLint("SetJavaScriptEnabled") private void initWebView() {
		// The progress views already exist here, because onCreate calls findProgressViews before
		// this method.
		showLoading();
		webView = (WebView) findViewById(resourceIds.getViewId("webView"));
		webView.setVisibility(View.GONE);
		webView.requestFocus();
		webView.setScrollBarStyle(0);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		// Cached resources are used when present and the network only otherwise.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.setWebChromeClient(new ConfeAwardsWebChromeClient(this));
		showLoading();
		// For example, award id 42 gives dataObjectDir + "/award_cache_42.ser".
		url = AppConstants.dataObjectDir + "/award_cache_" + awardId + ".ser";
		SerialDataBean serialData = (SerialDataBean) ActivityUtils
				.readObject(url, false);
		HttpResult hr = new HttpResult();

		// When there is no cache or it is empty, nothing is rendered and the loading panel stays
		// until the task reports.
		if (serialData == null || serialData.data == null
				|| serialData.data.size() <= 0) {

		} else {
			// Only the first element of the cached data is used, read as the HTML text.
			String content = (String) serialData.data.get(0);
			HashMap<String, Serializable> params = serialData.params;
			String charset = null;
			if (params != null) {
				charset = (String) params.get("encoding");
			}
			// A missing or empty "encoding" parameter falls back to the charset field of a new
			// HttpResult.
			if (charset == null || charset.equals("")) {
				charset = hr.charset;
			}
			if (!TextUtils.isEmpty(content)) {
				contentLoaded = true;
				ConfeAwards.this.loadContent(1, content, charset);
			}
		}
		// Runs whether or not the cache was used.
		AsyncTask<Integer, Object, Object> loadTask = createLoadTask();
		loadTask.execute();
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
		if (progressTipText != null)
			progressTipText.setText(loadingText);
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
		if (progressLayout != null)
			progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载内容
	 */
	void loadContent(int contentFlag, String content, String charset) {
		// Null content is ignored and leaves the current page untouched.
		if (content != null) {
			if (contentFlag == 1) {
				// 以固定基址加载html内容
				String tem = "http://conference.example:8080/";
				// The fixed base lets relative links in the HTML resolve against one server.
				webView.loadDataWithBaseURL(tem, content, "text/html", charset,
						null);
			} else {
				String tem = content;
				if (tem.indexOf("http://") != 0) {
					tem = "http://" + tem;
				}
				webView.loadUrl(tem);
			}
		}
	}

	/**
	 * 加载错误页面
	 */
	synchronized void showLoadError(final boolean noData, String errorMessage) {
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);

		if (!noData) {
			progressTipText.setText(errorMessage);
		} else if (progressLayout != null)
			progressLayout.setVisibility(View.GONE);
	}

	/**
	 * 一个新的加载线程
	 */
	AsyncTask<Integer, Object, Object> createLoadTask() {
		AsyncTask<Integer, Object, Object> loadTask = new ConfeAwardsLoadTask(
				this);
		return loadTask;
	}

	/**
	 * 核心方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = ActivityUtils.getActivity(this);
		resourceIds = ResourceManager.getResourceTool(context);
		setContentView(resourceIds.getLayoutId("webview"));
		Bundle bundle = this.getIntent().getExtras();
		// Without extras there is no award id, so the activity shows a toast, finishes and returns
		// before touching any view.
		if (bundle == null) {
			ToastUtils.showBottomToast(this.context, "参数错误!");
			finish();
			return;
		}
		Object serial = bundle.getSerializable("object");
		// The "object" extra must be an Object[] whose element at index 1 is a Long.
		Object[] objs = (Object[]) serial;
		awardId = (Long) objs[1];

		title = bundle.getString("title");
		// A missing or empty title falls back to the string resource.
		if (TextUtils.isEmpty(title)) {
			title = getResources().getString(
					resourceIds.getStringId("confeAwardsTitle"));
		}
		setupTitleBar(View.VISIBLE, title);

		// Must run before initWebView so that showLoading can reach the progress views.
		findProgressViews();
		initWebView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes the activity without stepping through web history, then still
		// passes the key to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
