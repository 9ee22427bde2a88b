/*
 * Static helpers that start the app's screens and show UI prompts. Each open method builds an
 * explicit Intent for one activity, adds its arguments as extras under fixed keys, and calls
 * startActivity on the given context. showTipBanner overlays an animated notice on an Activity.
 * showInputDialog builds a dialog whose buttons delegate to InputDialogConfirmListener and
 * DialogDismissListener. openLogin and openAppointmentDetail also store the context for
 * getContext.
 */
package cn.ixlerix.android.hyt.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.ExhibitorsBean;
import cn.ixlerix.android.hyt.bean.UserBean;
import cn.ixlerix.android.hyt.view.AppointmentChat;
import cn.ixlerix.android.hyt.view.AppointmentDetailView;
import cn.ixlerix.android.hyt.view.DiscussionListView;
import cn.ixlerix.android.hyt.view.DynamicLiveRelease;
import cn.ixlerix.android.hyt.view.EnterpriseDetails;
import cn.ixlerix.android.hyt.view.ExhibitorDetailView;
import cn.ixlerix.android.hyt.view.FriendDetailView;
import cn.ixlerix.android.hyt.view.MyAttentionGuestView;
import cn.ixlerix.android.hyt.view.MySheduleView;
import cn.ixlerix.android.hyt.view.UserInfor;
import cn.ixlerix.android.hyt.view.UserLogin;
import cn.ixlerix.android.hyt.view.UserRegisterAct;
import cn.ixlerix.android.hyt.view.UserRegisterPerfect;

import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.android.common.utils.LogUtil;

import java.io.Serializable;

/**
 * 启动各界面及显示提示、对话框的通用方法
 */
public class Navigator {

	/**
	 * Holds the last context passed to openLogin or openAppointmentDetail; it is null until one of
	 * those runs and is never cleared.
	 */
	private static Context appContext;
	public static Context getContext()
	{
		return appContext;
	}
	
	/** 
	 * open register activity
	 */
	public static void openRegister(Context context){
		LogUtil.print(" 显示用户注册界面");
		Intent intent=new Intent();
    	intent.setClass(context, UserRegisterAct.class);
    	context.startActivity(intent);

	}
	/**
	 * open login activity
	 * @param context
	 */
	public static void openLogin(Context context,int from_key){
		appContext=context;
		Intent intent = new Intent();
		intent.setClass(context, UserLogin.class);//进入登录界面 
       	// The caller's value travels as an int extra, and the receiving activity has to read the
       	// same key name.
       	intent.putExtra("from_key", from_key);
       	context.startActivity(intent);
	}
	
	/**
	 * 开启预约详情页面
	 * @param context
	 * @param apmtId
	 */
	public static void openAppointmentDetail(Context context, long apmtId){
		appContext=context;
		Intent intent = new Intent();
		intent.setClass(context, AppointmentDetailView.class);
		// The appointment id is put in as a long under "id", so the receiver must read it back as
		// a long.
		intent.putExtra("id", apmtId);
		context.startActivity(intent);
	}
	
	/**
	 * friend detail
	 * @param context
	 * @param id
	 */
	public static void openFriendDetail(Context context,long id, int from_tag){
		Intent intent=new Intent(context, FriendDetailView.class);
		intent.putExtra("id", id);
		// from_tag is sent under "from_key", the same key that openLogin uses.
		intent.putExtra("from_key", from_tag);
		context.startActivity(intent);
	}
	
	/**
	 * 开启我的日程页面
	 * @param context
	 * @param uid
	 */
	public static void openMySchedule(Context context, long uid, long confId){
		Intent intent = new Intent();
		intent.setClass(context, MySheduleView.class);
		// Two long extras go in, uid under "myshedule_uid" and confId under "confe_id"; the key
		// spellings must match the receiver exactly.
		intent.putExtra("myshedule_uid", uid);
		intent.putExtra("confe_id", confId);
		context.startActivity(intent);
	}
	
	/**
	 * 开启我关注的嘉宾页面
	 * @param context
	 * @param uid
	 * @param cid
	 * @param tab
	 */
	public static void openMyAttentionGuest(Context context, long uid,
			long cid, int tab){
		Intent intent = new Intent();
		intent.setClass(context, MyAttentionGuestView.class);
		intent.putExtra("myguest_uid", uid);// 用户UID
		// The int tab argument is stored under "title", not under "tab".
		intent.putExtra("title", tab);// 上个界面传过来的title值
		intent.putExtra("cid", cid);// 会议ID
		context.startActivity(intent);
	}
	
	public static void openExhibitorDetail(Context context, long id, String title_id){
		Intent intent = new Intent();
		intent.setClass(context, ExhibitorDetailView.class);
		intent.putExtra("id", id);//上个界面传过来的id值
		// title_id travels as a String while id is a long.
		intent.putExtra("title_id", title_id);//上个界面传过来的title值
		context.startActivity(intent);		
	}
	
	
	/**
	 * 打开预约会话，并指定聊天对象和聊天的用户类型
	 * @param context
	 * @param fromUserId
	 * @param fromUserName
	 * @param fromUserAvatar
	 * @param fromUserType
	 */
	public static void openAppointmentChat(Context context, long fromUserId, String fromUserName, String fromUserAvatar, int fromUserType){
		Intent intent = new Intent();
		intent.setClass(context, AppointmentChat.class);
		intent.putExtra("from_user_id", fromUserId);
		intent.putExtra("from_user_name", fromUserName);
		intent.putExtra("from_user_avator", fromUserAvatar);	
		// The user type goes under "from_user_type_key" as an int; the four-argument overload
		// below fills in 2.
		intent.putExtra("from_user_type_key", fromUserType);
		context.startActivity(intent);		
	}
	
	/**===打开预约聊天界面，并指定聊天用户，默认用户类型为2
	 * @param context
	 * @param fromUserId
	 * @param fromUserName
	 * @param fromUserAvatar
	 */
	public static void openAppointmentChat(Context context, long fromUserId, 
			String fromUserName, String fromUserAvatar){
		// Delegates with fromUserType fixed at 2, so both overloads share one set of extra keys.
		openAppointmentChat(context,fromUserId,fromUserName,fromUserAvatar,
				2);
	}
	
	/**
	 * 转到参展团队详情界面
	 * @param context
	 * @param bean
	 */
	public static void openEnterpriseDetails(Context context,ExhibitorsBean bean){
		Intent intent = new Intent();
		intent.setClass(context, EnterpriseDetails.class);
		// The bean is passed whole under "ser_data", and the receiver reads it back by that key.
		intent.putExtra("ser_data", bean);
		context.startActivity(intent);
	}
	
	/**
	 * 打开用户个人详情界面
	 * @param context
	 * @param userbean
	 */
	public static void openUserInfo(Context context, UserBean userbean){
		Intent intent=new Intent();
		intent.setClass(context, UserInfor.class);
		intent.putExtra("userbean", userbean);  
		context.startActivity(intent);          
	}
	
	/**
	 * open discussion list (model_type 1) or dynamic release page
	 * @param context
	 * @param serialableData
	 * @param model_type
	 */
	public static void openDiscussionOrRelease(Context context, Serializable serialableData, int model_type){
		Intent intent = new Intent();
		// Only model_type 1 opens DiscussionListView with the data under "serial_data"; any other
		// value, such as 0 or 2, opens DynamicLiveRelease and serialableData is not sent.
		if(model_type == 1){
			intent.putExtra("serial_data", serialableData);
			intent.setClass(context, DiscussionListView.class);
		}else{
			intent.setClass(context, DynamicLiveRelease.class);
		}
		context.startActivity(intent);
	}
	
	/**
	 * 显示一条从顶部滑入、随后滑出的提示
	 * @param context 上下文
	 * @param str 显示的字符串
	 */
	public static void showTipBanner(Context context, CharSequence str){
		LinearLayout linearLayout = new LinearLayout(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		TextView text = new TextView(context);
		text.setText(str);
		text.setBackgroundResource(android.R.color.white);
		text.setGravity(Gravity.CENTER_HORIZONTAL);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		text.setTextColor(Color.parseColor("#404040"));
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The 2-pixel side margins and the top margin from R.dimen.layout_padding are set on the
		// text inside the full-width layout.
		layoutParams.setMargins(2, context.getResources().getDimensionPixelOffset(R.dimen.layout_padding), 2, 0);
		text.setLayoutParams(layoutParams);
		linearLayout.addView(text);
		LayoutParams lParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		((Activity)context).addContentView(linearLayout, lParams);
		
		// The cast above requires context to be an Activity; any other Context throws
		// ClassCastException. measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight gives
		// the text's natural height before layout, and the slide distances below depend on it.
		linearLayout.measure(0, 0);
		// Stays hidden until HintAnimationListener shows it as the animation starts.
		linearLayout.setVisibility(View.GONE);
		text.setVisibility(View.GONE);
		
		// The slide-in runs from one text height above to the resting position over 500 ms, while
		// alphaAnimation fades from half to full opacity.
		TranslateAnimation translateAnimation1 = new TranslateAnimation(0f, 0f, -text.getMeasuredHeight(),  0);
		translateAnimation1.setDuration(500);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1);
		alphaAnimation.setDuration(500);
		TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 0f,  -text.getMeasuredHeight());
		translateAnimation.setDuration(500);
		// The slide-out and the fade back to half opacity wait 1500 ms, so the notice rests for
		// 1000 ms after arriving and the whole run lasts 2000 ms.
		translateAnimation.setStartOffset(1500);
		AlphaAnimation alphaAnimation2 = new AlphaAnimation(1f, 0.5f);
		alphaAnimation2.setDuration(500);
		alphaAnimation2.setStartOffset(1500);
		// Passing true makes every child share the set's interpolator; the children's timing comes
		// from their own durations and offsets, not from the order they are added in.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(alphaAnimation2);
		animationSet.addAnimation(translateAnimation1);
		animationSet.addAnimation(alphaAnimation);
		// Keeps the final frame after the set finishes, until the listener sets both views to
		// GONE.
		animationSet.setFillAfter(true);
		animationSet.setAnimationListener(new HintAnimationListener(linearLayout, text));
		linearLayout.startAnimation(animationSet);
	}
	/**
	 * 打开用户信息完善页
	 * @param context
	 * @param userName
	 * @param userPwd
	 */
	public static void openRegisterPerfect(Context context, String userName, String userPwd, int fromType){
		LogUtil.print(" 显示用户完善信息界面");
		Intent intent=new Intent();
    	intent.setClass(context, UserRegisterPerfect.class);
    	intent.putExtra("user_name", userName);
    	// The name, the password and fromType go under "user_name", "user_pwd" and "user_login".
    	intent.putExtra("user_pwd", userPwd);
    	intent.putExtra("user_login", fromType);
    	context.startActivity(intent);
	}
	
	/**
	 * 弹出输入对话框
	 * @param context 上下文
	 * @param title 对话框标题
	 * @param hint 输入框提示
	 * @param callback 回调，输入完成后，通过setResult设置本次输入的结果串，注意强制转型
	 */
	public static void showInputDialog(Context context, String title
			, String hint, final ActivityController callback){
		final Dialog dialog = new Dialog(context);
		// Must come before setContentView, because requesting a window feature after content is
		// set throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialog_layout = inflater.inflate(R.layout.iptdiag, null);

		dialog.setContentView(dialog_layout);

		final EditText input = (EditText)dialog_layout.findViewById(R.id.iptdialog_edit);
		
		((TextView)dialog_layout.findViewById(R.id.iptdialog_title)).setText(title);
		((TextView)dialog_layout.findViewById(R.id.iptdialog_input_title)).setText(hint);
		
		Button bt = (Button)dialog_layout.findViewById(R.id.iptdialog_confirm);
		// The listener reads the EditText when it is clicked, so it gets the text as it is then,
		// not as it was at creation.
		bt.setOnClickListener(new InputDialogConfirmListener(input, callback, dialog));
		bt = (Button)dialog_layout.findViewById(R.id.iptdialog_cancel);
		
		// The same variable is reused for the cancel button. That button finishes and quits the
		// callback when there is one, and it always closes the dialog.
		bt.setOnClickListener(new DialogDismissListener(callback, dialog));
		
		dialog.show();
	}
}
