package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.MeetServiceBean;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import com.dalroro.android.common.http.HttpResult;
import com.dalroro.android.common.utils.ToastUtils;

/**
 * Shows one conference service entry passed in the "MeetServiceBean" extra: its title goes in the
 * header and its HTML goes in a WebView inside a scroll view. loadContent sets the content view,
 * shows the loading panel with the scroll view hidden, and starts the page load. showResult later
 * hides the panel and reveals the content, or leaves the panel up with a message. initBackButton
 * and applyTitleStyle run after loadContent because the views they find exist only once it has set
 * the content view. A missing extra or entry only shows a toast.
 */
public class ConfGuideInfor extends Activity {
	/**
	 * Only its charset field is read, for both the page data and the WebView default encoding, so
	 * the two agree.
	 */
	private HttpResult textCodec;
	
	private int layoutId;
	private int contentLayoutId;
	private int webViewId;
	private int titleViewId;
	private Context context;
	private ResourceTool resHelper;
	
	private LinearLayout loadingLayout;
	private ProgressBar progressBar;
	private TextView tipView;
	private int progressLayoutId, progressBarId, progressTipId;
	/**
	 * Built from the entry title in loadContent just before showLoading displays it.
	 */
	private String loadingText="";
	private WebView webView ;
	ScrollView  scrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		context = this;
		resHelper = ResourceManager.getInstance(context);
		textCodec = new HttpResult();
		
		loadResourceIds();
		loadContent();
		initBackButton();
		applyTitleStyle();
	}
	
	private void loadResourceIds(){
		layoutId = resHelper.getLayoutId("guide_infor_view");	
		contentLayoutId = resHelper.getViewId("contentLayout");
		webViewId = resHelper.getViewId("guidewebview");
		titleViewId = resHelper.getViewId("top_title_Text");
		
		this.progressLayoutId = resHelper.getViewId("progressBarLayout");
		this.progressBarId = resHelper.getViewId("progressBar");
		this.progressTipId = resHelper.getViewId("progressBarTip");
	}
	
	private void initBackButton(){
		Button closeBtn = (Button) this.findViewById(resHelper.getViewId("backBtn"));
		closeBtn.setVisibility(View.VISIBLE);
		closeBtn.setOnClickListener(new ConfGuideInforCloseListener(this));	
	}
	
	private void loadContent(){
		this.setContentView(layoutId);
		scrollView = (ScrollView) this.findViewById(contentLayoutId);
		webView = (WebView) this.findViewById(webViewId);
		// A zero color is transparent, letting the layout background show behind the page.
		webView.setBackgroundColor(0);
		TextView titleView = (TextView) this.findViewById(titleViewId);		
		Bundle parames = getIntent().getExtras();
		
		if (parames == null) {
			ToastUtils.showBottomMessage(context, StringResourceHelper.getStringByKey(context, "confGuideListView_paramsError"));
		}
		else {
			MeetServiceBean  model = (MeetServiceBean)parames.getSerializable("MeetServiceBean");
			
			if (model == null) {
				ToastUtils.showBottomMessage(context, StringResourceHelper.getStringByKey(context, "confGuideListView_paramsError"));
			}
			else {
				loadingText = model.title + StringResourceHelper.getStringByKey(context, "confGuideListView_loading");
				titleView.setText(model.title);
				showLoading();		
				scrollView.setVisibility(View.GONE);		
				// Relative links in the HTML resolve against this fixed base URL.
				webView.loadDataWithBaseURL("http://www.conference.example:8080/",  model.html, "text/html", textCodec.charset, null);
				webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);				
				WebSettings webSettings = webView.getSettings();
				webSettings.setJavaScriptEnabled(true);
				webSettings.setSupportZoom(true);
				// With LOAD_NO_CACHE, resources the page fetches are requested from the network
				// each time.
				webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
				webSettings.setDefaultTextEncodingName(textCodec.charset);
				
				webView.setWebChromeClient(new ConfGuideInforWebChromeClient(this));			
				// The page comes from the server over http. Before Lollipop's bridge, its script could reach
				// any Java class through this object's getClass(), so it is only added from Lollipop on.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					webView.addJavascriptInterface(new ConfGuideInforRef(this),"telInterface");
				}
				
				long conId = UserSession.getInstance(context).getConfId();
				// Records the view under the session's conference id with type code 11 and the
				// entry's id.
				LogManager.getInstance(context).addLog(conId, model.title, 11, model.id, "会场服务设施");
			}
		}
	}
	
	void applyTitleStyle() {
		final int background = resHelper.getDrawableId("bg_top");	
		final int fontColor  = resHelper.getColorId("top_font_color");
		TextView view = (TextView) this.findViewById(titleViewId);
		
		// -1 means the resource is absent; the background is put on the title TextView itself, and
		// the color comes from top_font_color.
		if (background!=-1) {
			view.setBackgroundResource(background);
		}
		if (fontColor!=-1) {
			view.setTextColor(getResources().getColor(fontColor));
		}
	}
	
	/**
	 * Ends the loading state. On failure only the spinner is hidden and the message goes into the
	 * tip, so the panel stays up; on success the whole panel is hidden and the scroll view shown.
	 * The null checks cover the case where showLoading never ran.
	 */
	synchronized void showResult(boolean bSuccess, String html){
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if(!bSuccess){
			if (tipView != null) {
				tipView.setText(html);
			}
		}else{
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
			}
			this.scrollView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Finds the panel views once and caches them; it needs the content view, so it is called from
	 * loadContent after setContentView.
	 */
	synchronized void showLoading() {

		if (this.tipView == null) {			
			tipView = (TextView) this.findViewById(this.progressTipId);
		}

		if (progressBar == null) {			
			progressBar = (ProgressBar)this.findViewById(this.progressBarId);
		}

		if (loadingLayout == null) {			
			loadingLayout = (LinearLayout) this.findViewById(this.progressLayoutId);			
		}

		loadingLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		tipView.setText(loadingText);		
	}
}
