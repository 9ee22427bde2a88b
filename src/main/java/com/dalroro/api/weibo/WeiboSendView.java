/*
 * Screen for editing and posting a weibo whose type and starting text come from the launching
 * intent. A send click validates the text, opens the progress dialog and runs a background task
 * that calls sendWeibo. The numeric result goes back to msgHandler as a Message, which dismisses
 * the dialog and turns the code into a toast, a finish or a rebind prompt. Confirming that prompt
 * binds through WeiboUtils, and callback then resends while currOptType still marks a pending
 * send. mDialog holds whichever dialog onPrepareDialog last received.
 */
package com.dalroro.api.weibo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalroro.android.common.http.HttpResult;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.android.common.utils.DialogUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.api.R;

/**
 * 微博视图，用于发送微博
 */
@Deprecated
public class WeiboSendView extends Activity implements OnClickListener {
	/**
	 * Intent extra keys read in initUI; a missing type extra falls back to TYPESINA.
	 */
	public static final String WEIBO_CONTENT = "weibo_content";
	public static final String WEIBOTYPE = "weibo_type";
	/**
	 * Type codes understood by sendWeibo; any other value makes it return -1.
	 */
	private static final int TYPESINA = 1;
	private static final int TYPETECENT = 2;
	private static final int TYPE163 = 3;
	Activity topActivity;
	/**
	 * Prompt text read when dialog 13 is built; msgHandler replaces it just before showing that
	 * dialog.
	 */
	String bindMessage = "你还未绑定新浪微博，是否绑定？";
	/**
	 * Text for the next progress dialog; it must be set before showDialog, because onPrepareDialog
	 * drops the cached dialog and onCreateDialog reads this field afresh.
	 */
	String mMessage;
	private static final int SENDWEIBO = 20001;
	/**
	 * Static, so every instance in the process shares it: the last text posted successfully,
	 * whatever the weibo type, used to refuse an identical resend.
	 */
	private static String preSinaWeiboContent;
	private String weiboContent;
	TextView tipsText;
	EditText editText;
	Dialog mDialog;
	/**
	 * currOptType records the operation waiting on a bind; callback resends only while it equals
	 * SENDWEIBO.
	 */
	int bindWeiboType, currOptType;
	int currWeiboType;
	/**
	 * A single reused Toast, so a new message replaces the visible text instead of queueing behind
	 * it.
	 */
	private Toast toast;

	/**
	 * 标题
	 */
	private void initHeaderTitle() {

		((TextView) findViewById(R.id.title_text))
				.setText(R.string.Title_Weibo_send);
		int btnH = getResources().getDimensionPixelOffset(
				R.dimen.d_title_btn_hight);
		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, btnH);
		lps.setMargins(2, 0, 2, 0);
		LinearLayout left = (LinearLayout) findViewById(R.id.title_left_LinearLayout);
		Button button2 = new Button(this);
		button2.setLayoutParams(lps);
		button2.setTextSize(TypedValue.COMPLEX_UNIT_SP, -1);
		left.addView(button2);
		left.setVisibility(View.VISIBLE);
		button2.setBackgroundResource(R.drawable.btn_back_selector);
		button2.setLayoutParams(lps);
		button2.setText(null);
		button2.setOnClickListener(new OnClickListener() {

			public void onClick(View arg0) {
				finish();
				System.gc();
			}
		});
	}
	
	/**
	 * Runs on the main thread, where the dialog and toast calls are made; the background task only
	 * posts to it.
	 */
	Handler msgHandler = new Handler() {
		public void handleMessage(Message msg) {
			/**
			 * 在这里得到发送的结果
			 *         当result == 40072或401 授权已取消，你需要重新绑定微博!
			*/
			if(mDialog!=null){
				mDialog.dismiss();
			}
			if (msg.what == SENDWEIBO) {
				int result = (Integer) msg.obj;
				if (result == 1) {
					showToast("发送微博成功！");
					finish();
				} else if (result == 40072 || result == 401) {
					bindMessage = "授权已取消，你需要重新绑定微博!";
					showDialog(13);
				} else if (result == 40025 || result == 20017) {
					showToast("别太贪心哦，你已经发过一条相似的微博了!");
				} else {
					// Catch-all for other codes whose decimal form begins with 401, e.g. 40111
					// becomes "40111" and counts as lost authorization; anything else, including
					// -1, is a plain failure.
					if(("" + result).startsWith("401")){
						showToast("授权已取消，你需要重新绑定微博!");
					}else{
						showToast("发送微博失败！");
					}
				}
			}
		};
	};
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Counts Java chars, not weighted units, so the tip shows once the text reaches 140
			// characters of any script and hides again below that; input is never cut.
			if (editText.getText().toString().length() >= 140) {
				tipsText.setVisibility(View.VISIBLE);
				LogUtil.log("", "输入的字符长度不能大于140");
			} else {
				if (tipsText.getVisibility() == View.VISIBLE)
					tipsText.setVisibility(View.INVISIBLE);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	
	public void initUI(){
		findViewById(R.id.sendBtn).setOnClickListener(this);	
		tipsText = (TextView) findViewById(R.id.tipsTxt);
		editText = (EditText) findViewById(R.id.weiboContent);
		editText.addTextChangedListener(this.watcher);
		Intent intent = getIntent();
		currWeiboType = intent.getIntExtra(WEIBOTYPE,TYPESINA);//微博类型
		LogUtil.debug("weiboType="+currWeiboType);
		weiboContent = intent.getStringExtra(WEIBO_CONTENT);   //微博内容
		editText.setText(weiboContent);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.sendBtn) {
			String content = editText.getText().toString();
			if (content != null && !content.equals("")) {
				// An unchanged resend of the last successful text is refused here, before any
				// network call.
				if (preSinaWeiboContent != null
						&& preSinaWeiboContent.equals(content)) {
					showToast("别太贪心哦，你已经发过一条相同的微博了!");
				} else {
					// Same value as SENDWEIBO, stored so a later bind callback knows to retry the
					// send.
					currOptType = 20001;
					mMessage = "请求处理中，请等待....";
					showDialog(1);
					getTask().execute(20001);					
				}
			} else {
				showToast("微博内容不能为空！");
			}
		}
	}
	
	AsyncTask<Integer, Object, Object> getTask() {
		return new AsyncTask<Integer, Object, Object>() {			
			// Runs off the main thread, reads the editor text again rather than the clicked
			// snapshot, and reports only through msgHandler.
			protected Object doInBackground(Integer... params) {
				if(params!=null && params.length>=1){
					switch (params[0]) {
					case SENDWEIBO:
						String textContent=editText.getText().toString();
						int sendResult =sendWeibo(topActivity,currWeiboType,textContent,null);					
						// Only a result of 1 records the text as the last successful post.
						if (sendResult == 1) {
							preSinaWeiboContent = textContent;
						}
						Message msg=Message.obtain();
						msg.what=SENDWEIBO;
						msg.obj=sendResult;
						msgHandler.sendMessage(msg);
					}
				}else{
					if(mDialog!=null){
						mDialog.dismiss();
					}	
				}
				return null;
			}
		};
	}	

	BindWeiboCallback callback = new BindWeiboCallback() {
		public void callback(Context context, String token, String secret,
				String uid, int type) {
			if (currOptType == SENDWEIBO) {
				mMessage = "正在发送，请等待....";
				showDialog(1);
				getTask().execute(SENDWEIBO);
				// After queuing the resend, currOptType takes bindWeiboType's value, so a further
				// bind callback resends only if that value is SENDWEIBO.
				currOptType = bindWeiboType;
			}
		}

		public void errorback(Context context,int weiboType) {

		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, since window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		topActivity = this;
		setContentView(R.layout.send_weibo_view);
		initHeaderTitle();
		initUI();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		ActivityController control = new ActivityController() {
			public void finish() {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}

			public void quit() {

			}

			@Override
			public void setResult(Object obj) {
			}
		};
		switch (id) {
		// Id 2's controller only dismisses mDialog; id 13's binds again.
		case 1:
			dialog = DialogUtils.showDialog(topActivity, id, mMessage, null);
			break;
		case 2:
			dialog = DialogUtils.showDialog(topActivity, id, mMessage, control);
			break;
		case 3:
			dialog = DialogUtils.showDialog(topActivity, id, mMessage, null);
			break;
		case 13:
			// 需要重新绑定：确定后绑定，绑定成功后 callback 接着发送
			dialog = DialogUtils.showDialog(topActivity, 2, bindMessage, new ActivityController() {
				public void finish() {
					WeiboUtils.bindWeibo(topActivity, currWeiboType, callback);
				}

				public void quit() {
				}

				public void setResult(Object obj) {
				}
			});
			break;
		default:
			dialog = DialogUtils.showDialog(topActivity, id, "不支持的对话框类型", null);
			break;
		}
		return dialog;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			} else {
				finish();
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Keeps the dialog for later dismissal, then removes it from the activity's cache so the
		// next showDialog with this id rebuilds it through onCreateDialog with the current
		// message.
		mDialog = dialog;
		removeDialog(id);
		super.onPrepareDialog(id, dialog);
	}

	/**
	 * 用于执行发送微博（图片可选上传）
	 * 
	 * @param context
	 *            上下文
	 * @param type
	 *            微博类型，1新浪，2腾讯，3网易
	 * @param content
	 *            微博内容
	 * @param imgPath
	 *            发送图片路径（可选）
	 * @return 1 成功<br/>
	 *         其他为错误码，-1为发送失败
	 */
	public int sendWeibo(Context context, int type, String content, String imgPath) {
		try {
			// Sina and 163 report their status code through getTotal; Tencent's statusCode is
			// translated into the codes msgHandler expects: 0 to 1, 3 to 401, and 4 with extra 13
			// to 40025. Other Tencent statuses fall through to -1.
			if (type == TYPESINA) {
				ApiResult<?> result=SinaWeiboUtils.sendWeibo(context, content, imgPath);
				return result.getTotal();
			} else if (type == TYPETECENT) {
				HttpResult result=new HttpResult();
				QWeiboUtils.sendWeibo(context, content, imgPath,result);
				if (result.statusCode == 0) {
					return 1;
				} else if (result.statusCode == 3) {//401
					return 401;
				} else if (result.statusCode == 4 && result.extra==13) {//含有重复内容
					return 40025;
				}
			}else if (type == TYPE163) {
				ApiResult<?> result=WyWeiboUtils.sendWeibo(context, content, imgPath);
				return result.getTotal();
			}

		} catch (Exception e) {
			// A thrown exception is logged and reported as -1, which msgHandler shows as a plain
			// failure.
			LogUtil.error("WeiboUtils", "sendWeibo", e);
		}
		return -1;
	}
	public void showToast(String text){
		if(toast==null){
			// Duration 1 equals Toast.LENGTH_LONG.
			toast=Toast.makeText(this.topActivity, text, 1);
		}else{
			toast.setText(text);
		}
		toast.show();
	}
}
