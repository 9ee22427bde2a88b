/*
 * Shows the questionnaire web pages in a WebView inside a titled activity, using a record id from
 * the launching intent and values from the user session. onCreate reads these values and the
 * title, builds the title bar and progress panel, and then initWebView configures the WebView and
 * starts a QuestionnaireLoadTask. The load task, chrome client, view client and click listeners
 * all receive this activity, so they can reach its fields and package-level methods such as
 * loadPage and showLoadResult. The back key steps back through page history, loads the home page
 * after a save page, and closes the activity on the index page.
 */
package cn.ixlerix.android.hyt.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.core.LogManager;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;

/**
 * 问卷 webview处理 
 */
 public class QuestionnaireWebView extends Activity  {
	 
	 Context context;
	 ResourceTool appConfig;
	 //WebView视图
	 WebView webView;
	 //标题
	 TextView titleText;
	 //最终的访问地址
	 String pageUrl;
	 //主页面地址
	 String homeUrl;
	 //待访问的页面
	 String pendingUrl;
	 //加载失败提示内容
	 String failedHtml;
	 
	 //加载框
	 private LinearLayout progressLayout;
	 private ProgressBar progressBar;
	 private TextView progressTip;
	 
	 //会话ID
	 String sessionToken;
	 //账户标志
	 String accountId;
	 //记录ID
	 long recordId;
	 //网页标题
	 private String title;
	
	 //默认首页地址(包含参数默认回到首页)
	 String indexUrlPath="hyt/qnaireHtml/index.do";
	 //保存回答的链接地址
	 String saveUrlPath="hyt/qnaireHtml/save.do";
	 
	 /**
	  * Obtained through ActivityUtils.getActivity in onCreate and used as the dialog's context.
	  */
	 Activity activity;
	 //消息显示
	 Handler handler=new QuestionnaireHandler(this);
	 /**
	  * Value returned by showConfirmDialog.
	  */
	 boolean confirmed=false;
	 boolean loadFailed=false;
	
	 
	
	 private void setupTitleBar(String title){
			// The background goes on the whole title layout and the color on the title text;
			// either is skipped when its resource is missing (-1).
			int titleBgId=appConfig.getDrawableId("bg_top");
			int colorId=appConfig.getColorId("top_font_color");
			//标题布局
			RelativeLayout titleLayout=(RelativeLayout)findViewById(appConfig.getViewId("titleLayout"));
			//标题
			titleText=(TextView)findViewById(appConfig.getViewId("top_title_Text"));
			titleText.setText(title);
			if(titleBgId!=-1){
				titleLayout.setBackgroundResource(titleBgId);
			 }
			if(colorId!=-1){
				int colorValue=getResources().getColor(colorId);
				titleText.setTextColor(colorValue);
		   	}
			//刷新按钮
			Button refreshBtn=(Button)findViewById(appConfig.getViewId("btn_refresh"));
			refreshBtn.setOnClickListener(new ReloadClickListener(this));
		   
			//返回按钮
			Button backBtn=(Button)findViewById(appConfig.getViewId("backBtn"));
			backBtn.setVisibility(View.VISIBLE);
			backBtn.setOnClickListener(new RefreshClickListener2(this));
	 }
	 /**
	  * 初始化浏览器设置   
	  */
	    @SuppressLint("SetJavaScriptEnabled")
		private void initWebView(){
		    // The progress panel shows and the WebView stays hidden while the load task runs.
		    this.showProgress();
		    webView=(WebView)findViewById(appConfig.getViewId("webView"));
		    webView.setVisibility(View.GONE);
		    webView.requestFocus();
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			// Color 0 is fully transparent, so whatever is behind the WebView shows through the
			// page background.
			webView.setBackgroundColor(0);
			WebSettings ws = webView.getSettings();  
			ws.setJavaScriptEnabled(true);
			//关闭页面缩放
			ws.setSupportZoom(false);
			ws.setCacheMode(WebSettings.LOAD_DEFAULT);
			ws.setDefaultTextEncodingName("UTF-8");
			//WebSettings.RenderPriority:HIGH 优先级高
		    ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
			
			webView.setWebChromeClient(new QuestionnaireChromeClient(this));
			webView.setWebViewClient(new QuestionnaireViewClient(this));
			// The task starts last, after both clients are attached.
			this.createLoadTask().execute();
	    }
	    
	    
	    private void initProgress(){
		    //进程进度条
		    this.progressLayout=(LinearLayout)findViewById(appConfig.getViewId("progressBarLayout"));
			progressBar=(ProgressBar)findViewById(appConfig.getViewId("progressBar"));
			progressTip=(TextView)findViewById(appConfig.getViewId("progressBarTip"));
			progressTip.setVisibility(View.VISIBLE);
			//加载中
			String tip=StringResourceHelper.getStringByKey(context, "confeWebView_loading");
			progressTip.setText(tip);
	    }
	    
	    /**
		 * 显示加载框
		 *<p>Title: showProgress</p>
		 */
		 synchronized void showProgress(){
				if(progressBar!=null){
					progressBar.setVisibility(View.VISIBLE);
				}
				if(progressLayout!=null){
					progressLayout.setVisibility(View.VISIBLE);
				}
		 }
	    /**
		   * 加载页面 
		   *<p>Title: loadPage</p>
		   *<p>Description: </p>
		   * @param pendingUrl
		   */
		    void loadPage(String pendingUrl){
		    	// A null url is ignored and the current page stays.
		    	if(pendingUrl!=null){
			    	webView.loadUrl(pendingUrl);
		    	}
		    }
	    /**
	   	 * 显示加载结果
	   	 *<p>Title: showLoadResult</p>
	   	 *<p>Description: </p>
	   	 */
	   	synchronized void showLoadResult(boolean done,String msg){
	   		// Failure keeps the panel up with msg in the tip; success hides the panel.
	   		if(progressBar!=null){
	   			progressBar.setVisibility(View.GONE);
	   		}
	   		if(!done){
	   			 progressTip.setText(msg);
	   		}else{
	   			 if(this.progressLayout!=null){
	   			    this.progressLayout.setVisibility(View.GONE);
	   			 }
	   		}
	   }
	   	//加载会话数据
	   	AsyncTask<Integer,Object,Object> createLoadTask(){
			return new QuestionnaireLoadTask(this);
		}
		//显示确认对话框
		boolean showConfirmDialog(String msg){
			// show() returns without waiting for the user, so the returned flag is its value at
			// the moment the dialog opens.
			String title=getString(appConfig.getStringId("dialog_title_tip"));
			String buttonText=getString(appConfig.getStringId("dialog_btn_ok"));
			DialogInterface.OnClickListener clickListener=new DismissClickListener(this);
			AlertDialog.Builder builder=new AlertDialog.Builder(activity);
			builder.setTitle(title).setMessage(msg).setPositiveButton(buttonText,clickListener).show();
			return confirmed;
		}
		
	 /**
	   *<p>Title: handleBack</p>
	   *<p>Description: 返回键监听，点击返回键，当前微网站后退，退到首页的话，退出微网站对应的Activity</p>
	   */
	  public void handleBack(){
	  		// The checks run in order: an index page closes the activity, a save page loads
	  		// homeUrl instead of going back to the form, and any other page steps back one entry
	  		// in history.
	  		String activeUrl=webView.getUrl();
	  		LogUtil.error("QuestionnaireWebView", "onBackDown url="+homeUrl);
	  		if(activeUrl.contains(indexUrlPath)){
	  			//返回到主页
	  			finish();
	  		}else if(activeUrl.contains(saveUrlPath)){
	  			//保存答案后回到主页面
	  			this.loadPage(homeUrl);
	  		}else{
	  			webView.goBack();
	  		}
	  	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		activity=ActivityUtils.getActivity(this);
		appConfig=ResourceManager.getResourceTool(context);
		this.setContentView(appConfig.getLayoutId("webview"));
		//加载页面
		Bundle bundle=this.getIntent().getExtras();
		if(bundle!=null){
            //记录ID，参数 
			Object[] params=(Object[])bundle.getSerializable("object");
			if(params!=null && params.length>1){
			   recordId=(Long)params[1];
			}
			UserSession session=UserSession.getInstance(context);
			sessionToken=session.getAppId();
			accountId=session.getSid();
			title=this.getString(appConfig.getStringId("wenjuanList"));
			//加载页面失败
	        failedHtml="<html><body  style=\"line-height:427px;text-align:center;\">"+
	  	         this.getString(appConfig.getStringId("loadFailedTip"))+
	  	         "</body></html>";
	        //设置标题
	        this.setupTitleBar(title);
	        //初始化进度条
	        this.initProgress();
	     	//初始化webview
			initWebView();
			// 数据库统计
			LogManager.getInstance(context).addLog(recordId,title,1,recordId,"");
		   }else{
			   // Without extras, a toast reports the parameter error and the activity closes at
			   // once.
			   ToastUtils.showTopToast(context, StringResourceHelper.getStringByKey(context, "confeWebView_paramsError"));
			   finish();
		   }
	}
	
	 /**
	   *物理按键处理
	   */ 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result=false;
		// handleBack runs only when the WebView has history; otherwise back goes to the default
		// Activity handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			this.handleBack();
			result=true;
		}else{
			result=super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	
}
