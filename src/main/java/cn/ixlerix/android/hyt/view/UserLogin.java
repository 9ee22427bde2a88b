/*
 * Login screen that checks that account and password are filled, then starts a UserLoginTask
 * behind dialog 1. The task receives the code 10551299 and both strings. Rows below the form open
 * registration or start a Weibo binding of type 1 or 2, and binding results come back through
 * weiboCallback. Opening the screen clears the stored session user. Leaving it by the back button
 * or the back key goes through finishWithResult. initLoadingView fetches the profile for userId
 * and stores it locally.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlerix.android.hyt.BaseActivity;
import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.UserBean;
import cn.ixlerix.android.hyt.core.Navigator;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.UserDao;
import cn.ixlerix.android.hyt.net.HytApi;

import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.api.weibo.BindWeiboCallback;
import com.dalroro.api.weibo.WeiboUtils;

public class UserLogin extends BaseActivity implements View.OnClickListener {

	Context context;

	int loginType;

	long userId;
	String userName;

	/**
	 * Read from the from_key extra, 0 when absent; finishWithResult compares it with 1003.
	 */
	private int fromSource;

	private EditText accountInput;
	private EditText passwordInput;

	private Button loginButton;

	/**
	 * Shared by both Weibo binding rows.
	 */
	BindWeiboCallback weiboCallback = new UserLoginBindCallback(this);

	Handler handler = new UserLoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_login);

		context = this;

		Bundle b = getIntent().getExtras();
		if (b != null) {
			fromSource = b.getInt("from_key", 0);
		}

		showTitle(getString(R.string.title_user_login));
		Button backButton = createBackButton();
		backButton.setOnClickListener(this);

		Button registerButton = createTitleButton(R.string.title_sign_in,
				R.drawable.bg_top_button_menu, 2);
		registerButton.setText(getString(R.string.title_sign_in));
		registerButton.setOnClickListener(this);

		accountInput = (EditText) findViewById(R.id.item_user_account);
		passwordInput = (EditText) findViewById(R.id.item_user_password);
		loginButton = (Button) findViewById(R.id.button_login);
		loginButton.setOnClickListener(this);

		View itemRegister = findViewById(R.id.action_sina);
		setItem(itemRegister, R.string.title_register, R.drawable.hyt_reg);
		itemRegister.setBackgroundResource(R.drawable.bg_block_on);
		itemRegister.setOnClickListener(this);

		View itemSina = findViewById(R.id.action_register_sina);
		setItem(itemSina, R.string.title_sina, R.drawable.hyt_sina);
		itemSina.setBackgroundResource(R.drawable.bg_block_off_2);
		itemSina.setOnClickListener(this);

		View itemTencet = findViewById(R.id.action_register_tencent);
		setItem(itemTencet, R.string.title_tencent, R.drawable.hyt_txw);
		itemTencet.setBackgroundResource(R.drawable.bg_block_off);
		itemTencet.setOnClickListener(this);

		// These locals shadow the EditText fields and hold the enclosing row blocks; the fields
		// still hold the inputs found above.
		View accountInput = findViewById(R.id.action_user_account);
		accountInput.setBackgroundResource(R.drawable.bg_block_on);

		View passwordInput = findViewById(R.id.action_user_password);
		passwordInput.setBackgroundResource(R.drawable.bg_block_off);

		// Any stored session user is cleared each time this screen is created.
		UserSession.getInstance(context).clearUser();
	}

	/**
	 * userId must be set beforehand. The profile is saved only when the API reports exactly one
	 * result. Before saving, the bean's id is set to the session's conf id, and the log records
	 * whether saveUser returned 1.
	 */
	final void initLoadingView() {
		HytApi api = new HytApi(context);
		ApiResult<UserBean> resultRet = api.getUserInfo(userId);
		if (resultRet.getTotal() == 1) {
			UserBean user = resultRet.getData();
			UserDao dao = new UserDao(context);
			UserSession session = UserSession.getInstance(context);
			session.setUserAvatar(user.avator);
			user.id = session.getConfId();
			boolean suce = dao.saveUser(user) == 1;
			LogUtil.d("保存用户 suce=" + suce);
		}
	}

	void setItem(View parent, int titleId, int iconId) {
		TextView titleView = (TextView) parent.findViewById(R.id.item_text);
		titleView.setText(titleId);
		ImageView iconView = (ImageView) parent.findViewById(R.id.item_icon);
		iconView.setImageResource(iconId);
	}

	@Override
	protected AsyncTask<Object, Integer, Object> createTask() {
		return new UserLoginTask(this);
	}

	/**
	 * With cancel 1 on a screen opened with from_key 1003, the main view is switched to tab 0 when
	 * it is the navigator's current context. Any other combination just finishes.
	 */
	void finishWithResult(int cancel) {
		if (cancel == 1 && fromSource == 1003) {
			Context context = Navigator.getContext();
			if (context != null && context instanceof MainStartView) {
				MainStartView mainTabView = (MainStartView) context;
				mainTabView.selectTab(0);
			}
		}
		finish();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		// the title button carries its text resource id as view id
		if (viewId == R.id.button_login || viewId == R.string.title_sign_in) {
			String account = accountInput.getText().toString();
			// Account is checked before password; only the first empty field gets an error, and
			// nothing is sent.
			if (isEmptyString(account)) {
				accountInput.setError(getString(R.string.text_error_phone));
				return;
			}
			String password = passwordInput.getText().toString();
			if (isEmptyString(password)) {
				passwordInput.setError(getString(R.string.text_error_password));
				return;
			}
			loadingText = getString(R.string.init_memory_sd);
			showDialog(1);
			AsyncTask<Object, Integer, Object> task = createTask();
			task.execute(10551299, account, password);
		} else if (viewId == R.id.action_sina) {
			Navigator.openRegister(context);
		} else if (viewId == R.id.action_register_sina) {
			WeiboUtils.bindWeibo(context, 1,
					weiboCallback);
		} else if (viewId == R.id.action_register_tencent) {
			WeiboUtils.bindWeibo(context, 2,
					weiboCallback);
		} else if (viewId == R.id.title_back_button) {
			finishWithResult(1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult(1);
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

}
