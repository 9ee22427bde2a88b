/*
 * Lets the user write and post a short message to one of two microblog services, chosen by the
 * "weibo_type" intent extra (2, or else 1). onCreate resolves view ids by name, routes all buttons
 * to onClick, and prefills the text with a #topic# and an @name from the intent. The buttons
 * insert the topic or emoticons in the current type's syntax, open CheckGuestView under request
 * 10001, whose result onActivityResult turns into @mentions, or send. A send sets dialogMessage,
 * shows dialog 1 and runs a SendWeiboTask. Dialogs use the activity's managed-dialog calls:
 * onPrepareDialog keeps the shown dialog in progressDialog and removes it, so each showDialog
 * builds a fresh one.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixlerix.android.hyt.bean.ConferenceBean;
import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.ConferenceDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.utils.DialogUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.api.weibo.BindWeiboCallback;

import java.util.ArrayList;

/**
 * 用户新发微博视图类
 * 
 */
public class SendWeiboView extends Activity implements View.OnClickListener {
	/**
	 * 
	 * 发送微博请求标识
	 */
	private static final int FLAG_SEND = 20001;
	/**
	 * Resolved by name in initResourceIds, so they are only valid once that has run and are
	 * compared against view ids in onClick.
	 */
	private int zhutiBtnId;
	private int smileBtnId;
	private int flowerBtnId;
	private int sendBtnId;
	private int jiabingBtnId;
	private int switchLayoutId;
	/** * 当前微博类型 */
	int weiboType;
	EditText contentEdit;
	TextView tipsText;
	private TextView switchText;
	Activity activity;
	/** * 对话框提示信息 */
	String dialogMessage;
	/**
	 * 提示信息
	 */
	private Toast toast;
	/**
	 * 上次发送的内容
	 * */
	private static String lastContent;
	/** * 微博话题 */
	private String topic;
	private long conId;
	private ResourceTool resHelper;
	/** * 请求类型 */
	int requestCode;
	/**
	 * 发送类型
	 */
	int sendType;
	Dialog progressDialog;
	/**
	 * onCreateDialog shows this for dialog 13 and then restores this default, so any changed
	 * prompt is shown only once.
	 */
	String bindPromptText = "你还未绑定新浪微博，是否绑定？";
	Handler handler = new SendWeiboHandler(this);

	/**
	 * 微博绑定回调函数
	 */
	BindWeiboCallback weiboCallback = new SendWeiboBindCallback(this);

	private void initTitleBar() {

		int titleBgRes = resHelper.getDrawableId("bg_top");
		int colorId = resHelper.getColorId("top_font_color");
		TextView titleText = (TextView) findViewById(resHelper
				.getViewId("top_title_Text"));
		titleText.setText("发送微博");
		if (titleBgRes != -1)
			titleText.setBackgroundResource(titleBgRes);
		if (colorId != -1)
			titleText.setTextColor(getResources().getColor(colorId));
	}

	void initResourceIds() {
		zhutiBtnId = resHelper.getViewId("zhutiBtn");
		smileBtnId = resHelper.getViewId("smileBtn");
		flowerBtnId = resHelper.getViewId("flowerBtn");
		sendBtnId = resHelper.getViewId("sendBtn");
		jiabingBtnId = resHelper.getViewId("jiabingBtn");
		switchLayoutId = resHelper.getViewId("switchLayout");
	}

	/**
	 * Rewrites the two known emoticons into the target type's syntax, e.g. "hi [呵呵]" becomes "hi
	 * /微笑" when switching to 2 and back again for any other type. The label offers the other type.
	 */
	public void switchWeiboType(int type) {
		String message = contentEdit.getText().toString();
		String newMsg;
		if (type == 2) {
			switchText.setText("切换到新浪微博");
			newMsg = message.replace("[呵呵]", "/微笑");
			newMsg = newMsg.replace("[花]", "/玫瑰");
		} else {
			switchText.setText("切换到腾讯微博");
			newMsg = message.replace("/微笑", "[呵呵]");
			newMsg = newMsg.replace("/玫瑰", "[花]");
		}
		this.weiboType = type;
		// Clearing and then inserting at 0 passes both changes through the TextWatcher.
		contentEdit.setText("");
		contentEdit.getEditableText().insert(0, newMsg);
	}

	/**
	 * 显示提示信息
	 */
	public void showToast(String message) {
		// One Toast is kept and its text replaced, so quick repeats update one message instead of
		// queuing several.
		if (toast == null) {
			toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
		} else {
			toast.setText(message);
		}
		toast.show();
	}

	/** * 加载Intent数据 */
	public void loadIntentData() {

		// sendBtnId must already be resolved, so initResourceIds has to run before this method.
		Button sendButton = (Button) findViewById(sendBtnId);
		conId = UserSession.getInstance(activity).getConfId();
		Intent intent = getIntent();
		this.weiboType = intent.getIntExtra("weibo_type", 1);
		LogUtil.log("weiboType=" + weiboType);
		switchText.setVisibility(View.GONE);
		if (weiboType == 2) {
			sendButton.setText("广   播");
		} else {
			sendButton.setText("发   送");
		}
		String weiboDefaultText = "";
		topic = intent.getStringExtra("weibo_topic");
		// An absent or empty topic extra falls back to the current conference's weiboTopics, if
		// that conference exists.
		if (topic == null || topic.equals("")) {

			ConferenceDao confDao = new ConferenceDao(activity);
			ConferenceBean conf = confDao.getConference(conId);
			if (conf != null)
				topic = conf.weiboTopics;
		}

		// Wraps the topic in '#' only where missing, e.g. "expo" and "expo#" both become "#expo#".
		if (topic != null && !topic.equals("")) {
			if (!topic.startsWith("#"))
				topic = "#" + topic;
			if (!topic.endsWith("#"))
				topic = topic + "#";
			weiboDefaultText = topic + "";
		}
		// 获得默认@用户
		String weiboName = intent.getStringExtra("guest_weibo_name");

		// Adds '@' if absent and a trailing space, so topic "expo" and name "amy" give "#expo#@amy
		// ".
		if (weiboName != null && !weiboName.equals("")) {
			if (!weiboName.startsWith("@"))
				weiboName = "@" + weiboName;
			weiboDefaultText = weiboDefaultText + weiboName + " ";
		}
		// The edit box is left untouched when neither a topic nor a name was found.
		if (!weiboDefaultText.equals(""))
			contentEdit.setText(weiboDefaultText);
	}

	/** * 微博内容文本框文本改变监听类 */
	private TextWatcher textWatcher = new ContentWatcher(this);

	/**
	 * 创建发送微博的任务
	 */
	AsyncTask<Integer, Object, Object> createSendTask() {
		return new SendWeiboTask(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 10001 is the request code used when the add-@ button opens CheckGuestView.
		if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
			@SuppressWarnings("unchecked")
			final ArrayList<GuestBean> selectedGuests = (ArrayList<GuestBean>) data
					.getSerializableExtra("guests");
			if (selectedGuests != null && selectedGuests.size() > 0) {
				String content = contentEdit.getText().toString();
				GuestBean bean;
				int i = 0, size = selectedGuests.size();
				String name;
				String newName = "";
				for (; i < size; i++) {
					bean = selectedGuests.get(i);
					// Each guest's name for the current type is used, falling back to the plain
					// name; e.g. with "@bob hi" present and guests bob and carol, only "@carol "
					// is inserted.
					name = bean.getWeiBoName(weiboType);
					if (name == null || name.equals(""))
						name = bean.name;
					name = "@" + name + " ";
					// The check is against the text before this result, so mentions already in the
					// message are not repeated.
					if (content.contains(name))
						continue;
					newName = newName + name;
				}
				Editable edit = contentEdit.getEditableText();
				// All new mentions go in as one insert at the cursor.
				if (!newName.equals(""))
					edit.insert(contentEdit.getSelectionStart(), newName);
			}
		}
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();
		if (id == zhutiBtnId) {
			// 点击了加话题按钮
			if (topic == null) {
				showToast("没有设置微博话题！");
			} else {
				String content = contentEdit.getText().toString();
				Editable edit = contentEdit.getEditableText();
				if (!content.contains(topic))
					edit.insert(contentEdit.getSelectionStart(), topic);
			}
		} else if (id == smileBtnId) {
			// 点击了微笑表情的按钮
			String smileStr = weiboType == 2 ? "/微笑" : "[呵呵]";
			contentEdit.getEditableText().insert(
					contentEdit.getSelectionStart(), smileStr + " ");
		} else if (id == flowerBtnId) {
			// 点击了玫瑰表情
			String flowerStr = weiboType == 2 ? "/玫瑰" : "[花]";
			contentEdit.getEditableText().insert(
					contentEdit.getSelectionStart(), flowerStr + " ");
		} else if (id == sendBtnId) {
			// 点击了发送按钮
			String content = contentEdit.getText().toString();
			// The text is either rejected here with a toast or sent; only a sent text shows the
			// progress dialog.
			if (content == null || content.equals("")) {
				showToast("微博内容不能为空！");
			} else if (lastContent != null && lastContent.equals(content)) {
				showToast("别太贪心哦，你已经发过一条相同的微博了!");
			} else {
				requestCode = FLAG_SEND;
				// dialogMessage must be set before showDialog, because onCreateDialog reads it
				// when building dialog 1.
				dialogMessage = "请求处理中，请等待....";
				showDialog(1);
				/** 发送微博 */
				createSendTask().execute(FLAG_SEND);
			}
		} else if (id == jiabingBtnId) {
			// 点击了加@按钮
			Intent intent = new Intent();
			intent.setClass(activity, CheckGuestView.class);
			intent.putExtra("conid", conId);
			startActivityForResult(intent, 10001);

		} else if (id == switchLayoutId) {

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = this;
		this.resHelper = ResourceManager.getResourceTool(activity);
		setContentView(resHelper.getLayoutId("send_weibo_activity"));
		this.initResourceIds();
		findViewById(zhutiBtnId).setOnClickListener(this);
		findViewById(smileBtnId).setOnClickListener(this);
		findViewById(flowerBtnId).setOnClickListener(this);
		findViewById(sendBtnId).setOnClickListener(this);
		// setOnClickListener makes a view clickable, so setClickable(false) has to come after it
		// to leave the switch area inert.
		findViewById(switchLayoutId).setOnClickListener(this);
		findViewById(switchLayoutId).setClickable(false);
		findViewById(jiabingBtnId).setOnClickListener(this);
		switchText = (TextView) findViewById(resHelper.getViewId("switchText"));
		tipsText = (TextView) this.findViewById(resHelper.getViewId("tipsTxt"));
		contentEdit = (EditText) findViewById(resHelper
				.getViewId("weiboContent"));
		contentEdit.addTextChangedListener(textWatcher);
		this.initTitleBar();
		loadIntentData();
		long confId = UserSession.getInstance(activity).getConfId();
		LogManager.getInstance(activity).addLog(confId, "发送微博", 1, confId, "");
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The callback goes only to dialogs that take an answer: 2, and 13, which is shown as a
		// type-2 dialog with the bind prompt.
		SendWeiboCallback callback = new SendWeiboCallback(this);
		Dialog dialog = null;
		switch (id) {
		case 2:
			dialog = DialogUtils.showDialog(activity, id, dialogMessage,
					callback);
			break;
		case 1:
			dialog = DialogUtils.showDialog(activity, id, dialogMessage, null);
			break;
		case 3:
			dialog = DialogUtils.showDialog(activity, id, dialogMessage, null);
			break;
		case 13:
			dialog = DialogUtils.showDialog(activity, 2, bindPromptText,
					callback);
			bindPromptText = "你还未绑定新浪微博，是否绑定？";
			break;
		// Unknown ids still get a dialog, with a fixed notice instead of dialogMessage.
		default:
			dialog = DialogUtils.showDialog(activity, id, "不支持的对话框类型", null);
		}

		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retValue;
		// Back closes a visible dialog first and only finishes the activity when none is showing;
		// the key is consumed either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			} else
				finish();
			retValue = true;
		} else
			retValue = super.onKeyDown(keyCode, event);
		return retValue;

	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Keeping the dialog lets the back key dismiss it. Removing it makes the next showDialog
		// call onCreateDialog again, which picks up the current dialogMessage.
		this.progressDialog = dialog;
		this.removeDialog(id);
		super.onPrepareDialog(id, dialog);
	}

}
