/*
 * Hosts an in-app web login that binds a Sina, Tencent or NetEase Weibo account, with the provider
 * picked by the "weiboType" intent extra. onCreate shows a progress dialog and starts a background
 * task that builds the provider's authorization URL, then posts LOADURL so the main-thread handler
 * loads it in the WebView. The WebViewClient watches each navigation for the callback prefix or
 * error parameters, stores that URL in weibo_url and starts a second task that parses and saves
 * the token. That task posts TIPS_KEY; the handler shows a toast and calls forward, which reports
 * the result to the configured callback and finishes the activity. The token fields are written by
 * the background task and read on the main thread only after that message arrives.
 */
package com.dalroro.api.weibo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalroro.android.common.utils.IntentUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.api.R;
import com.tencent.weibo.f.b;
import com.weibo.net.AccessToken;
import com.weibo.net.r;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;

public class WeiboBindView extends Activity{
   static final String TAG = "WeiboBindView";
   Context context;
   //微博账号的类型：新浪、腾讯或者网易
   public static final String WEIBOTYPEKEY = "weiboType";
   public static final int TYPESINA = 1;
   public static final int TYPETECENT = 2;
   public static final int TYPE163 = 3;
   /**
    * Read from the extras in onCreate; it stays 0 when there are no extras, which matches none of
    * the three type constants.
    */
   int weiboType; 
   WeiboConfig weiboConfig;  
   private boolean isreturn;
   private Toast toast;
   public static final String qcallbackurl = "weibotest://QWeiboActivity";
   /**
    * URL prefix taken from WeiboConfig for the current type; a navigation starting with it is
    * treated as the end of the authorization flow.
    */
   String CALLBACKURL_OATUH2 = "";
   //message
   private static final int PROGRESS_KEY = 0x0001; 
   private static final int TIPS_KEY = 0x0004;  
   private static final int PROGRESS_DONE = 16;
   //AsyncTask message
   private static final int SUCCESS = 1;
   private static final int BIND_WEIBO = 20003;
   private static final int AUTHENTICATION = 1002;
   private static final int LOADURL = 1003;
   ProgressDialog progressDialog;
   Handler handler;
   String authToken;
   String authTokenSecret;
   String ouid;
   WebView wbView;
   /**
    * Set once the WebView starts the OAuth2 authorize page; no shown code clears it, so from then
    * on PROGRESS_DONE no longer hides the dialog.
    */
   boolean isShowProgressDialog = false;
	@Override
	protected void onDestroy() {
		if(wbView != null){
			wbView.destroyDrawingCache();
			// The WebView is detached from its parent before destroy() so the layout no longer
			// holds a destroyed view.
			ViewParent parent = wbView.getParent();
			if(parent != null && parent instanceof ViewGroup){
				((ViewGroup)parent).removeView(wbView);
			}
			wbView.removeAllViews();
			wbView.destroy();
		}
		progressDialog.dismiss();
		progressDialog = null;
		super.onDestroy();
	}
	/**
	 * Cancelable, so the user can dismiss it with back while a page loads; the dialog is built
	 * once in onCreate and reused for every show and dismiss.
	 */
	private void createProgressDailog(){
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.progressTip));
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.bind_weibo_view);
		weiboConfig = WeiboConfig.getInstance(context);
        // Created on the UI thread, so messages posted from the AsyncTask's background thread are
        // handled on the main thread, where the dialog, toast and WebView can be touched.
        handler = new MyHandler();
        createProgressDailog(); 
        Bundle bd = getIntent().getExtras();
        if(bd != null){
        	weiboType = bd.getInt("weiboType");
        }
        // Must run after weiboType is read, because the callback prefix depends on the provider.
        CALLBACKURL_OATUH2 = weiboConfig.getCallBackUrl(weiboType);
        handler.sendEmptyMessage(PROGRESS_KEY);
        initHeaderUI();
        initUI(); 
        getTask().execute(AUTHENTICATION);
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initUI(){
		wbView = (WebView) findViewById(R.id.weiboWebView);
		wbView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		wbView.requestFocus();
        WebSettings webSettings = wbView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        
        webSettings.setSupportZoom(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        
		wbView.setWebViewClient(new WebViewClient() {
			@Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtil.info(TAG, "onPageStarted URL: " + url);
				// The lower-cased copy is used only for the OAuth2-URL and "sms" checks; the
				// callback and error checks below compare the URL as received, so they are
				// case-sensitive.
				String tempUrl = url.toLowerCase();
				if(tempUrl.equals(Weibo.URL_OAUTH2_ACCESS_AUTHORIZE)){
					isShowProgressDialog = true;
					handler.sendEmptyMessage(PROGRESS_KEY);
				}
				if (tempUrl.startsWith("sms")) {
					IntentUtils.sendSms(context, tempUrl, "");
				} else if (url.startsWith(CALLBACKURL_OATUH2)) {
					weibo_url = url;
					getTask().execute(BIND_WEIBO);
					view.stopLoading();
					view.goBack();
				} else {
					// A URL carrying error_uri or error_code also goes to the bind task, which
					// turns the error into a failure or cancel message.
					if(url.contains("error_uri") || url.contains("error_code")){
						weibo_url = url;
						getTask().execute(BIND_WEIBO);
						view.stopLoading();
						view.goBack();
					}
					super.onPageStarted(view, url, favicon);
				}
            }
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true tells the WebView not to load the URL itself; only the fallback
				// branch lets the default client decide.
				boolean shouldOver = true;
				LogUtil.info(TAG, "shouldOverrideUrlLoading URL: " + url);
				String tempUrl = url.toLowerCase();
				if (tempUrl.startsWith("sms")) {
					IntentUtils.sendSms(context, tempUrl, "");
				} else if (url.startsWith(CALLBACKURL_OATUH2)) {
					weibo_url = url;
					getTask().execute(BIND_WEIBO);
					shouldOver = true;
				} else {
					if(url.contains("error_uri") || url.contains("error_code")){
						weibo_url = url;
						getTask().execute(BIND_WEIBO);
						shouldOver = true;
					}else{
						shouldOver = super.shouldOverrideUrlLoading(view, url);
					}
				}
				
                return shouldOver;
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				LogUtil.error(TAG, "errorCode:" + errorCode);
				String msg = getString(R.string.weibo_bind_error);
				// When the dialog is up the description may be null, so a fixed fallback text is
				// appended; otherwise the description is appended as is.
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
					String not = getString(R.string.weibo_bind_error_not);
					showToast(msg + (description == null ? not : description));
				}else{
					showToast(msg + description);
				}
			}
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling makes the WebView abort the load on any certificate error instead of
				// continuing.
				handler.cancel();
			}
		});
		wbView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				return true;
			}
			@Override
			public void onConsoleMessage(String message, int lineNumber, String sourceID) {
			}
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Window progress runs from 0 to 10000, so a WebView percentage is scaled by 100;
				// for example 100 becomes 10000.
				setProgress(progress * 100);
				if(progress == 100){
					handler.sendEmptyMessage(PROGRESS_DONE);
				}
				super.onProgressChanged(view, progress);
			}
        });
	}
    /**
     * The progress dialog is requested before loading; if loadUrl throws, a TIPS_KEY message with
     * arg1 left at 0 closes the activity as a failure.
     */
    final void loadUrl(WebView webView, String mUrl) {
    	handler.sendEmptyMessage(PROGRESS_KEY);
    	try {
    		webView.loadUrl(mUrl);
    	} catch(Exception ex) {
			Message msg = Message.obtain();
    		msg.what = TIPS_KEY;
    		msg.obj = getString(R.string.weibo_bind_error);
    		handler.sendMessage(msg);
    	}
    }
    /**
     * Any result other than SUCCESS is reported through errorback. The callback is cleared after
     * either call, so it fires at most once per stored callback, and the activity always finishes,
     * even when no callback is set.
     */
    void forward(int result) {
    	if(progressDialog != null)
    		progressDialog.dismiss();
    	// 回调处理结果
    	BindWeiboCallback callBack = weiboConfig.getCallBack();
		if(callBack != null) {
			if(result == SUCCESS) {
				// Falls back to the uid stored in the config when the provider response left ouid
				// empty.
				if(TextUtils.isEmpty(ouid))
					ouid = weiboConfig.getUID(weiboType);
				callBack.callback(this, authToken, authTokenSecret, ouid, weiboType);
				weiboConfig.setCallBack(null);
			} else {
				callBack.errorback(this, weiboType);
				weiboConfig.setCallBack(null);
			}
		}
    	finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean handled = true;
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// Back first walks the WebView's history; only on the first page does it end the flow,
    		// reporting failure.
    		if (wbView.canGoBack()) {
    			wbView.goBack();
    		} else {
    			isreturn = true;
    			forward(0);
    		}
    	} else {
    		handled = super.onKeyDown(keyCode, event);
    	}
    	return handled;
    }
    /**
     * One Toast is kept and its text replaced, so quick successive messages update a single toast
     * instead of queueing several.
     */
    public void showToast(String p)
    {
        if (toast == null)
        {
            toast = Toast.makeText(this, p,
                    Toast.LENGTH_LONG);
        } else
        {
            toast.setText(p);
        }
        toast.show();
    }
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case PROGRESS_KEY:
                    if (!progressDialog.isShowing()) {
                    	progressDialog.show();
                    }
                    break;
                case PROGRESS_DONE:
                	if (!isShowProgressDialog) {
                    	progressDialog.dismiss();
                    }
                	break;
                // A null obj means no tip was set, as when the Tencent URL lacked access_token=,
                // so a generic failure text is shown. arg1 is 0 unless the task set SUCCESS, so it
                // decides which callback forward calls.
                case TIPS_KEY:
                	String text = null;                	
                	if(msg.obj != null) 
                		text = msg.obj.toString();
                	else 
                		text = getString(R.string.weibo_bind_auth_faile);
                	showToast(text);
                	
                	int result = msg.arg1;
                	forward(result);
                	break;
                case LOADURL:
                	String url = (String)msg.obj;
                	loadUrl(wbView, url);
                	break;
            }
        }
    }
/**
 * Set on the main thread by the WebViewClient and read by the BIND_WEIBO task on a background
 * thread.
 */
String weibo_url = "";
void initHeaderUI(){
    RelativeLayout titleLayout = (RelativeLayout)findViewById(R.id.title_Layout);
    // getIdentifier returns 0 when no resource matches, so the value 1 or more means found;
    // "bg_top" is tried first, then "header".
    int timg = getResources().getIdentifier("bg_top", "drawable", getApplication().getPackageName());
    if(timg >= 1){
    	titleLayout.setBackgroundResource(timg);
    }
    else{
    	timg = getResources().getIdentifier("header", "drawable", getApplication().getPackageName());
    	if(timg >= 1){
    		titleLayout.setBackgroundResource(timg);
    	}
    }
    
    TextView title = (TextView)findViewById(R.id.title_text);
    title.setText(R.string.Title_Weibo_banding);
	// Wrapped in a try so that a failing lookup leaves the header background chosen above
	// untouched.
	try{
		int backgroud = getResources().getIdentifier(getApplication().getPackageName(), "drwable", "bg_top");
		if(backgroud >= 1)
			findViewById(R.id.title_Layout).setBackgroundResource(backgroud);
	} catch(Exception e) {}
    Button btnback = (Button)findViewById(R.id.btn_back);
    btnback.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) { 
        	// The header back button always ends the flow as a failure, even when the WebView has
        	// history.
        	forward(0);
            System.gc();
        }
    });
	
}
//异步多线程处理
public AsyncTask<Integer, Object, Object> getTask() {
		// A new task is built on every call because an AsyncTask instance can only be executed
		// once.
		AsyncTask<Integer, Object, Object> task = new AsyncTask<Integer, Object, Object>() {
			
			@Override
            protected Object doInBackground(Integer... params) {
        		// An empty call returns before any message is posted, so the UI gets no result and
        		// the activity stays open.
        		if (params == null || params.length < 1) {
        			LogUtil.error("getTask", "参数错误！");
        			return null;
        		}
        		int type = params[0];
        		Message msg = Message.obtain();
        		switch (type) {
				// Any exception while building the URL, or a weiboType matching no provider,
				// leaves the URL null. That posts TIPS_KEY with arg1 0, so the activity closes
				// through errorback.
				case AUTHENTICATION:
					String authenticationURL = null;
					try {
						if(weiboType == TYPESINA)
							authenticationURL = SinaWeiboUtils.getAuthenticationURL(context);
						else if(weiboType == TYPETECENT)
							authenticationURL = QWeiboUtils.getAuthenticationURL(context);
						else if(weiboType == TYPE163)
							authenticationURL = WyWeiboUtils.getAuthenticationURL(context);
						
					} catch (Exception e) {
						authenticationURL = null;	
						LogUtil.logException("WebViewActivity", "getAuthenticationURL", e);
					}
					if (authenticationURL == null) {
						msg.what = TIPS_KEY;
						msg.obj = getString(R.string.weibo_bind_Authorize_error);
						handler.sendMessage(msg);
					} else {
						msg.what = LOADURL;
	                	msg.obj = authenticationURL;
	                	handler.sendMessage(msg);
					}
					break;
				case BIND_WEIBO:
					msg.what = TIPS_KEY;
					// When weibo_url is null no message is posted, and neither toast nor forward
					// happens.
					if(weibo_url != null){
						String error,error_code;
						String tip = null;
						if(weiboType == TYPESINA){
							// The response must carry neither "error" nor "error_code" to count as
							// success; then the token, expiry and uid are read from the same
							// Bundle.
							Bundle bundle = r.b(weibo_url);
							error = bundle.getString("error");
							error_code = bundle.getString("error_code");
							if (error == null && error_code == null) {
								authToken = bundle.getString("access_token");
								String expires_in = bundle.getString("expires_in");
								ouid = bundle.getString("uid");
								String consumer_secret = null;
								
								// The app secret stored under "oauthtoken_sina" is paired with the
								// access token, and authTokenSecret is read back from the
								// AccessToken so the saved pair and the callback values match.
								consumer_secret = weiboConfig.getAppSecrt("oauthtoken_sina");
								
								//保存
								final AccessToken accessToken = new AccessToken(authToken, consumer_secret);
								accessToken.setExpiresIn(expires_in);
								accessToken.setToken(authToken);
								Weibo.getInstance().setAccessToken(accessToken);
								authTokenSecret = accessToken.getSecret();
								LogUtil.log("authToken and authTokenSecret received");
								SinaWeiboUtils.saveWeiboAccess(context, authToken, authTokenSecret, ouid, accessToken.getExpiresIn());
								tip = getString(R.string.weibo_bind_sina_auth_sucess);
								msg.arg1 = SUCCESS;								
							}else if((error!=null&&error.equals("access_denied")) 
									|| (error_code!=null&&error_code.equals("21330"))){			
								tip = getString(R.string.weibo_bind_sina_auth_cancle);
								LogUtil.error("BindWeiboCallbackView", tip);
							}else{
								tip = getString(R.string.weibo_bind_sina_auth_faile);
								LogUtil.error("BindWeiboCallbackView","新浪微博授权返回异常:" + "error=" + error+"," + "error_code="+error_code	);
							}
						}else if(weiboType == TYPETECENT){
							LogUtil.debug(TAG, "URL = " + weibo_url);
							// Only a URL containing access_token= is processed; the substring from
							// that key on is passed together with the OAuth object from
							// QWeiboUtils. An error code of 0 read back afterwards counts as
							// success, and anything else as failure.
							if(weibo_url.indexOf("access_token=") != -1){
								int start = weibo_url.indexOf("access_token=");
								String query = weibo_url.substring(start);
								com.tencent.weibo.f.a oAuth = QWeiboUtils.getOAuthV2(context);
                                b.a(query, oAuth);
								authToken = oAuth.h();
								authTokenSecret = oAuth.g();
								ouid = oAuth.f();
								int errorCode = oAuth.c();
								if (errorCode == 0) {
									QWeiboUtils.saveWeiboAccess(context, oAuth);
									tip = getString(R.string.weibo_bind_tencent_auth_sucess);
									msg.arg1 = SUCCESS;
								} else {
									tip = getString(R.string.weibo_bind_tencent_auth_faile);
									LogUtil.error("BindWeiboCallbackView","腾讯微博授权返回异常:" + "error_code="+errorCode);
								}
							}
						}else if(weiboType == TYPE163){
							LogUtil.debug(TAG, "URL = " + weibo_url);
							Bundle bundle = r.b(weibo_url);
							error = bundle.getString("error");
							error_code = bundle.getString("error_code");
							if (error == null && error_code == null) {
								authToken = bundle.getString("access_token");
								String expires_in = bundle.getString("expires_in");
								ouid = bundle.getString("uid");
								//保存
								final AccessToken accessToken = new AccessToken(authToken, "");
								accessToken.setExpiresIn(expires_in);
								accessToken.setToken(authToken);
								WyWeibo.getInstance().setAccessToken(accessToken);
								authTokenSecret = accessToken.getSecret();
								LogUtil.log("authToken and authTokenSecret received");
								WyWeiboUtils.saveWeiboAccess(context, authToken, authTokenSecret, ouid, accessToken.getExpiresIn());
								tip = getString(R.string.weibo_bind_163_auth_sucess);
								msg.arg1 = SUCCESS;								
							}else if((error!=null&&error.equals("access_denied")) 
									|| (error_code!=null&&error_code.equals("21330"))){			
								tip = getString(R.string.weibo_bind_163_auth_cancle);
								LogUtil.error("BindWeiboCallbackView", tip);
							}else{
								tip = getString(R.string.weibo_bind_163_auth_faile);
								LogUtil.error("BindWeiboCallbackView","网易微博授权返回异常:" + "error=" + error+"," + "error_code="+error_code	);
							}
						}
						// tip stays null when no branch set it, and the handler then falls back to
						// the generic failure text.
						msg.obj = tip;
						handler.sendMessage(msg);
					}
					break;
        		}
        		return null;                                                                      
            }
        };
        return task;
	}
}
