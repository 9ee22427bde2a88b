/*
 * Shows the detail page of one media item in a WebView, using the title and url from the launching
 * intent's extras. onCreate first sets the layout and resolves the WebView id, then styles the top
 * bar, then calls setupWebView. setupWebView reads the extras, shows the loading panel and starts
 * loading the page while the WebView stays hidden. The refresh button's listener and the chrome
 * client both receive the refresh button and its progress bar. After setup, a visit log entry is
 * written under the session's conference id.
 */
package cn.ixlerix.android.hyt.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.ToastUtils;

/**
 * 媒体播报详情
 *
 */
public class MediaPlayIntroView extends Activity {
	
	private Context context;
	Activity activity;
    int	pageType=1;
    String url;
    private ProgressBar progressBar;
    private LinearLayout progressLayout;
    private TextView progressTip;
    private String loadingText = "";
    private ResourceTool dataManager;
    
    WebView webView;
    WebSettings webSettings;
    /**
     * Resolved in setupLayout. setupWebView depends on it, so setupLayout must run first.
     */
    private int webViewId;
    @SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void setupWebView() {
        Bundle extras = getIntent().getExtras();
        // Without extras the screen shows a toast, finishes, and no page is loaded.
        if(extras == null) {
			ToastUtils.showBottomMessage(context, "参数错误!");
        	finish();
        	return;
        }
        TextView tv = (TextView) findViewById(dataManager.getViewId("top_title_Text"));
        tv.setText(extras.getString("title"));
        
        final ProgressBar refreshBar= (ProgressBar) findViewById(dataManager.getViewId("refreshBar"));
        Button refreshButton = (Button) findViewById(dataManager.getViewId("btn_refresh"));
        refreshButton.setOnClickListener(new PlayButtonClickListener(this,refreshButton,refreshBar));
        
        // Must be set before showLoading, which writes this text into the tip view.
        loadingText="正在用力的加载数据,请稍等...";
    	// The progress views are bound before showLoading. Otherwise its null checks would skip
    	// every step and no loading panel would appear.
    	bindProgressViews(); 
    	showLoading();
    	url = extras.getString("url");
    	
        webView = (WebView) findViewById(webViewId);
        // Stays hidden at the start; the loading panel is shown in its place.
        webView.setVisibility(View.GONE);
        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        // Uses cached content whenever it exists, even if it is stale, and goes to the network
        // only when there is none.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(false);
        webSettings.setBlockNetworkImage(false);
        webView.loadUrl(url);
        webView.setWebChromeClient(new IntroWebChromeClient(this,refreshButton,refreshBar));
    }
    
	private void bindProgressViews() {
		progressLayout = (LinearLayout) findViewById(dataManager.getViewId("progressBarLayout"));
		progressBar = (ProgressBar) findViewById(dataManager.getViewId("progressBar"));
		progressTip = (TextView) findViewById(dataManager.getViewId("progressBarTip"));
	}

	void setupLayout(){
		setContentView(dataManager.getLayoutId("mediaplay_introduction_view"));
        webViewId = dataManager.getViewId("webView");
	}
	
	/**
	 * On failure, hides only the spinner and leaves the panel up with the error text. On success,
	 * hides the whole panel. progressTip is used without a check, so bindProgressViews must have
	 * run.
	 */
	synchronized void showLoadResult(boolean result, String error) {
		if(progressBar!=null)progressBar.setVisibility(View.GONE);
		if (!result) {
			progressTip.setText(error);
		} else {
			if (progressLayout != null) progressLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Each style is applied only when its lookup did not return -1. Otherwise the layout's own
	 * background and colour stay.
	 */
	void applyTopBarStyle(){
		int bgId = dataManager.getDrawableId("bg_top");
		int colorId = dataManager.getColorId("top_font_color");
		TextView title = (TextView) findViewById(dataManager.getViewId("top_title_Text"));
		if(bgId!=-1)title.setBackgroundResource(bgId);
		if(colorId!=-1)title.setTextColor(getResources().getColor(colorId));
	}
	
	synchronized void showLoading() {
		if(progressTip!=null)progressTip.setText(loadingText);
		if(progressBar!=null)progressBar.setVisibility(View.VISIBLE);
		if(progressLayout!=null)progressLayout.setVisibility(View.VISIBLE);
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setupLayout sets the content view, which is
        // why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        context = this;
        dataManager = ResourceManager.getInstance(context);
        activity = ActivityUtils.getActivity(this);
        
        setupLayout();
        
        applyTopBarStyle();
        
        setupWebView();

        // 日志监控
		UserSession localUserSession = UserSession.getInstance(context);
		// The conference id is passed as both the first and the fourth argument of addLog.
		long confId = localUserSession.getConfId();
		LogManager logManager = LogManager.getInstance(context);
		logManager.addLog(confId, "媒体播报详情", 1, confId, "");
    }
    

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's page history. Default handling runs only when
        // there is no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&&webView.canGoBack()) {
        	webView.goBack();
            return true;
        }
       return super.onKeyDown(keyCode, event);
    }
    
}
