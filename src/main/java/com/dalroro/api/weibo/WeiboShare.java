/*
 * Activity for composing a share post for a chosen weibo type, starting from text, a link and an
 * image path passed as extras. Length is measured in weighted units where a character above U+00FF
 * counts two; captureTextCount measures and cutTextWithText trims, so the prefilled text fits
 * MAX_CONTENT_LENGTH. A counter under the editor shows characters left or over, recomputed on each
 * edit. Sending checks the length, shows pDialog, binds the account through WeiboUtils if needed,
 * then submitDiscussion posts in the background and toasts the outcome, finishing on success.
 */
package com.dalroro.api.weibo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.android.common.widget.TitleBar;
import com.dalroro.api.R;

/**
 * 微博分享
 * 
 */
public class WeiboShare extends Activity implements android.view.View.OnClickListener{
    /**
     * The activity itself, set in onCreate and used as context for dialogs, toasts and WeiboUtils.
     */
    Context mctx;
	private EditText contentEdit;
	TextView tipWords;
    /**
     * Text being composed; onCreate fills it from extras and onClick overwrites it with the editor
     * text. The bind callback reads this field, so it sends whatever it holds when the bind
     * completes.
     */
    String content = "";
    private ImageView shareImg;
    ProgressDialog pDialog;
    /**
     * When non-empty, replaces both the success and the failure toast text in submitDiscussion.
     */
    String messageStr;
    
    
    //分享参数
    public final static String EXTRA_SHARE_WEIBOTYPE="share_weibo_type";//微博类型
    public final static String EXTRA_SHARE_CONTENT="share_content";//分享内容文字
    public final static String EXTRA_SHARE_URL="share_url";//分享的内容附加的网址
    public final static String EXTRA_SHARE_IMG="share_img_path";//分享内容附加的图片路径
    private String detailUrl;   //详细信息或者活动的网址
    String imagePath; //本地保存的图片路径
    int weiboType;
    /**
     * In weighted units, so 280 corresponds to the 140-character limit the counters compare
     * against.
     */
    public final static int MAX_CONTENT_LENGTH = 280; //最长280个长度
    // 标题
    private void onTitle() {
        TitleBar t = new TitleBar(this);
        t.setTitle(getString(R.string.title_weibo_share));
        t.createBackBtn();
        // The send button is the only view wired to this activity's onClick.
        Button btnSend = t.createTitleBtn(R.id.title_btn_reight1, R.drawable.btn_title_selector, 2);
        btnSend.setText(R.string.weibo_btn_send);
        btnSend.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        btnSend.setOnClickListener(this);
    }
    
    
    
    /**
     * 
     * @param content  发送的内容
     */
    final void submitDiscussion(final String content) {
    	// Posts in the background; onPostExecute runs on the main thread for the dialog, toasts
    	// and finish. Only a result of 1 is success; every other integer is treated as failure.
    	new AsyncTask<Integer , Integer , Integer> () {

			@Override
			protected Integer doInBackground(Integer... params) {
				LogUtil.log("WeiboShare", content);
				return WeiboUtils.sendWeibo(mctx,weiboType,content,imagePath);
			}
			
            protected void onPostExecute(Integer result) {
                if (pDialog != null) {
                    pDialog.dismiss();
                }
                if (result.intValue() == 1) {
                	String msg;;
                	if(StringUtils.isEmpty(messageStr)){
                		msg=getString(R.string.weibo_content_share_sucess);
                	}else{
                		msg=messageStr;
                	}
                    ToastUtils.showBottomToast(mctx, msg);
                    // The keyboard is hidden before finishing so it does not stay up over the
                    // previous screen.
                    cancleKeyBoard();
                    finish();

                } else {
                	String msg;
                	if(StringUtils.isEmpty(messageStr)){
                		msg=getString(R.string.weibo_content_share_failed);
                	}else{
                		msg=messageStr;
                	}
                    ToastUtils.showBottomToast(mctx, msg);
                }
            }
		}.execute();
    	
    }

    /**
     * 消除软键盘
     */
    public void cancleKeyBoard() {
        // Hides the keyboard through the decor view's window token when a decor view exists, then
        // also sets the window's keyboard state to hidden.
        View v = getWindow().peekDecorView(); // 获取当前内容视图对象的顶级父元素视图
        if (v != null) { // 窗口里有输入框
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 输入法隐藏
        }
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 输入法不显示
    }

    
    /**
     * 获取字符长度，一个中文为两个长度
     * @param content 内容
     * @return 返回值为内容的总长度，中文占两个字符
     */
    public int captureTextCount(String content){
    	// Example: "ab中" gives 1 + 1 + 2 = 4; null gives 0.
    	int dstCount=0;
    	if(content==null){
    		return dstCount;
    	}
    	int len=content.length();
    	for(int i = 0; i<len; i++){
    		if(content.charAt(i)>'\u00ff'){
    			dstCount=dstCount+2;
    		}else{
    			dstCount=dstCount+1;
    		}
    	}	    
    	return dstCount;
    }
    
    /**
     * 根据文字长度剪切字符串（一个中文字符占用两个字符串）<br/>
     * 例如 cutTextWithText("12我345", 5);
     * @param content 要截取的文本
     * @param textLength 截取的长度，中文占两个
     */
    public String cutTextWithText(String content,int textLength) {
    	// Returns the longest prefix whose weighted length does not exceed textLength: for
    	// "12我345" with 5 the running totals are 1, 2, 4, 5, then 6 stops the loop, giving "12我3".
    	// A zero or negative length gives an empty string; null gives null.
    	if(content==null){
    		return null;
    	}
    	int dstCount = 0;
        String tmp = content;
        int len = tmp.length();
        int bytesLen = 0;
        for (int i = 0; i < len; i++) {
			if(tmp.charAt(i)>'\u00ff'){
				bytesLen=bytesLen+2;
			}else{
				bytesLen++;
			}
			// Tested after adding, so a double-width character that would overshoot by one unit is
			// dropped whole rather than counted.
			if(bytesLen>textLength){
				break;
			}
			++dstCount;
		}
        return tmp.substring(0,dstCount);
    }
    
    
    //点击发送时触发
	public void onClick(View v) {
		content =contentEdit.getText().toString();
		if(TextUtils.isEmpty(content)){
			ToastUtils.showBottomToast(mctx,getString(R.string.weibo_please_input_content));
		}else{
			int length=captureTextCount(content);
            if(length>MAX_CONTENT_LENGTH){
            	// Halves the weighted length, rounding up, to report characters over 140: 285
            	// units become 143, so 3 over.
            	int weiboContent =length%2==0?(length/2):(length/2+1);
                ToastUtils.showBottomToast(mctx,String.format(getString(R.string.weibo_share_content_outride), (weiboContent-140)));
            }else{
				// Shown before the bind check so it covers both paths; each bind outcome dismisses
				// it or reuses it.
				pDialog = new ProgressDialog(mctx);
				pDialog.setMessage(getString(R.string.please_wait));
				pDialog.show();
				if (WeiboUtils.hasBindWeibo(mctx, weiboType)) {
	                submitDiscussion(content);
	            } else {
	            	WeiboUtils.bindWeibo(mctx,weiboType,new BindWeiboCallback() {
						
						@Override
						public void errorback(Context ctx, int weiboType) {
							if (pDialog != null) {
								pDialog.dismiss();
							}
							ToastUtils.showBottomToast(mctx, getString(R.string.weibo_binding_failed));
						}
						
						@Override
						public void callback(Context ctx, String token,String tokenSecret, String userName,int type) {
		                     // Re-shows the progress dialog if the bind flow left it hidden, then
		                     // sends the text currently held in content.
		                     if (pDialog == null || !pDialog.isShowing()) {
		                         pDialog.setMessage(getString(R.string.please_wait));                         
		                         pDialog.show();
		                     }
		                     submitDiscussion(content);
						}
					});
	            }
            }
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_share_weibo_view);
        mctx=this;
        // The window resizes around the keyboard, and the keyboard opens with the screen.
        getWindow().setSoftInputMode(
                   WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                   | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);//键盘弹出限高模式
        //标题
        onTitle();
        Bundle bundle=getIntent().getExtras();
        // Without extras the fields keep their defaults: empty content, weiboType 0, no link or
        // image; with extras but no type, the type is 1.
        if(bundle!=null){
        	content=bundle.getString(EXTRA_SHARE_CONTENT);
        	detailUrl=bundle.getString(EXTRA_SHARE_URL);
        	imagePath=bundle.getString(EXTRA_SHARE_IMG);
        	weiboType=bundle.getInt(EXTRA_SHARE_WEIBOTYPE,1);
        	if(content!=null && detailUrl!=null){
        		String defaultWords= getString(R.string.weibo_content_infor_tip)+detailUrl;
        		int weiboLength=captureTextCount(defaultWords);
				// Appends the link text whole and trims only the content: if the link part weighs
				// 60 and content 250, the sum 310 is not below 280, so content is cut to 217
				// units, and 217 + 3 for "..." + 60 gives 280. A link part over 277 units leaves
				// no content at all.
				defaultWords=weiboLength+captureTextCount(content)<MAX_CONTENT_LENGTH?(content+defaultWords):cutTextWithText(content, MAX_CONTENT_LENGTH-3-weiboLength)+"..."+defaultWords;
				content=defaultWords;
        	}else if(detailUrl!=null){
        		content =getString(R.string.weibo_content_infor_tip)+detailUrl;
        	}else if(content!=null){
        		int length=captureTextCount(content);
            	if(length>MAX_CONTENT_LENGTH){
            		// Cut to 277 units so that adding "..." stays within 280.
            		content =cutTextWithText(content, MAX_CONTENT_LENGTH-3)+"...";
            	}
            }
        }
        
        tipWords=(TextView)findViewById(R.id.tipWords);
        int length=captureTextCount(content);
    	// Example: 150 units give 75 characters, 75 − 140 = −65, so the counter shows 65 remaining
    	// in black; any positive result is shown in red as the count over.
    	int showCount=length%2==0?(length/2):(length/2+1); //一半为一个字
    	showCount=showCount-140;
    	if(showCount>0){
    		tipWords.setTextColor(Color.RED);
    		tipWords.setText(String.format(getString(R.string.weibo_share_content_outride),showCount));
    	}else{
    		tipWords.setTextColor(Color.BLACK);
    		tipWords.setText(String.format(getString(R.string.weibo_share_content_enter),-showCount));
    	}
        contentEdit=(EditText)findViewById(R.id.contentEdit);
        contentEdit.setText(content);
        contentEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable arg0) {
				// Recomputed after every edit with the same rounding as onCreate; it only reports,
				// never trims.
				int length=captureTextCount(arg0.toString());
				int showCount=length%2==0?(length/2):(length/2+1); //一半为一个字
				showCount=showCount-140;
				if(showCount>0){
					tipWords.setTextColor(Color.RED);
		    		tipWords.setText(String.format(getString(R.string.weibo_share_content_outride),showCount));
		    	}else{
		    		tipWords.setTextColor(Color.BLACK);
		    		tipWords.setText(String.format(getString(R.string.weibo_share_content_enter),-showCount));
		    	}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0,int arg1, int arg2, int arg3) {}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}	    	
        });
        contentEdit.setOnTouchListener(new OnTouchListener(){
        	public boolean onTouch(View v, MotionEvent event) {
        		getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				// Returning false leaves the touch to the EditText, so focus and cursor placement
				// still happen.
				return false;
			}        	
        });
        // When no drawable can be created from imagePath, the preview is hidden instead of showing
        // an empty frame.
        Drawable drawableImg=Drawable.createFromPath(imagePath);
        shareImg=(ImageView)findViewById(R.id.shareImg);
        if(drawableImg==null){
        	shareImg.setVisibility(View.GONE);
        }else{
        	shareImg.setImageDrawable(drawableImg);
        	shareImg.setVisibility(View.VISIBLE);
        }
    	
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
