/*
 * Shows a feedback form and sends the typed text through HytApi, together with the session's app
 * id, app sn and conf id and the app's name and version strings. submitFeedback maps the returned
 * code to a message in feedbackResult and posts a status to FeedBackHandler. onCreateDialog reads
 * feedbackResult to build the result dialog. onPrepareDialog records each dialog as it is shown,
 * so dismissDialog and showDialogSafely can close it before the next one appears.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.DialogUtils;
import com.dalroro.android.common.utils.LogUtil;

public class FeedBackView extends Activity
{

	/**
	 * Root activity from ActivityUtils.getRootActivity, used as the context for the toast and for
	 * every dialog built in onCreateDialog.
	 */
	private Activity activity ;
	EditText questionEdit;

	private HytApi helper;
	private Toast toast;
	private Dialog progressDialog;
	private ResourceTool resHelper;
	
	/**
	 * Built during field initialization, before onCreate runs, with this activity passed for both
	 * constructor arguments.
	 */
	private FeedBackHandler handler = new FeedBackHandler(this, this);
	
	/**
	 * Written by submitFeedback before it posts a message, and read by onCreateDialog as the text
	 * of the result dialog.
	 */
	String feedbackResult = "";
	
    /**
     * Keeps a single Toast: the first call creates it centered and 10 pixels down, and later calls
     * only change its text and duration, so a quick second message replaces the first instead of
     * queuing behind it.
     */
    final void showToast(String message, int length)
    {
		if (toast == null) {
			toast = Toast.makeText(activity, message, length);
			toast.setGravity(Gravity.CENTER, 0, 10);
		} else {
			toast.setDuration(length);
			toast.setText(message);
		}
		toast.show();
	}
    
    /**
     * Closes the dialog that onPrepareDialog last recorded and clears the reference, so a second
     * call does nothing.
     */
    final void dismissDialog()
    {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
    
    public AsyncTask<Object, Integer, Object> createSubmitTask() 
    {
		return new FeedBackSubmitTask(this);
	}
    
	/**
	 * Closing the current dialog first keeps the loading and result dialogs from stacking on top
	 * of each other.
	 */
	public void showDialogSafely(int m)
	{
		dismissDialog();
		showDialog(m);
	}
    
	protected void submitFeedback(String text)
	{
		Message msg = new Message();
		UserSession userSession = UserSession.getInstance(activity);
		String softwareName = getResources().getString(resHelper.getStringId("softwareName"));
		String softwareVersion = getResources().getString(resHelper.getStringId("softwareVersion"));
		int code = helper.submitFeedback(userSession.getAppId(),
										 userSession.getAppSn(), 0L,
										 softwareName, 
					     				 softwareVersion, 
					     				 userSession.getConfId(), 
					     				 text);
		LogUtil.log("", "submit question code:"+code);
		//-400表示网络异常，1表示提交成功
		if (code == -400)
		{
			msg.what = 4;
			feedbackResult = "请求数据时，网络异常!";
			handler.sendMessage(msg);
		}
		else if (code != 1)
		{
			// Any code other than -400 and 1, such as 0, lands here; this path posts the same what
			// 4 as the network case, with only the text differing.
			msg.what = 4;
			feedbackResult = "您的宝贵意见提交失败,请重新提交!";
			handler.sendMessage(msg);
		}
		else
		{
			msg.what = 1;
			feedbackResult = "您的宝贵意见已经成功提交,谢谢!";
			handler.sendMessage(msg);
		}
	}
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = ActivityUtils.getRootActivity(this);
		resHelper = ResourceManager.getInstance(this);
		setContentView(resHelper.getLayoutId("feedback"));

		helper = new HytApi();
		
		//加载顶部条
		TextView top = (TextView) findViewById(resHelper.getViewId("topView"));
		top.setBackgroundResource(resHelper.getDrawableId("bg_top"));
		int color_id = resHelper.getColorId("top_font_color");
		// getColorId returns -1 when no such color exists, and the layout's own text color is then
		// kept.
		if(color_id != -1){
			//设置顶部文字的颜色
			top.setTextColor(getResources().getColor(color_id));
		}
		//设置顶部内容
		top.setText(resHelper.getStringId("feedBackStr"));   
		
		questionEdit = (EditText) findViewById(resHelper.getViewId("questionText"));
		Button commitButton = (Button) findViewById(resHelper.getViewId("submitBtn"));
		commitButton.setOnClickListener(new FeedBackSubmitClickListener(this));
	}
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		Dialog dialog = null;
		switch(id)
		{
			case 1:
				dialog = DialogUtils.showDialog(activity, id, AppConstants.loadingMessage, null);
				break;
			case 3:
				dialog = DialogUtils.showDialog(activity, id, feedbackResult, null);
				break;
			default:
				// Any id other than 1 and 3 builds the same result dialog and passes 3 to
				// DialogUtils in place of the requested id.
				dialog = DialogUtils.showDialog(activity, 3, feedbackResult, null);
				break;
		}
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		// Android calls this before each display of a managed dialog, so progressDialog always
		// refers to the dialog now on screen.
		progressDialog = dialog;
		super.onPrepareDialog(id, dialog);
	}	
}
