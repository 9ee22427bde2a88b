/*
 * Builds the user's personal menu screen and routes each row tap. initLoadingView titles the rows
 * and hides the schedule, followed-guest and appointment rows. It makes the question row visible
 * and starts a MyGmicLoadTask. onResume reads the session id each time, turns it into points and
 * sets the login button text. onClick uses points to choose between the login screen and the
 * target screen, and logging out goes through a confirmation dialog.
 */
package cn.ixlerix.android.hyt.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ixlerix.android.hyt.BaseActivity;
import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.UserBean;
import cn.ixlerix.android.hyt.core.Navigator;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.ConferenceDao;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.utils.ToastUtils;

public class MyGMIC extends BaseActivity implements View.OnClickListener {
	String logTag = "MyGMIC我的GMIC";
	private TextView firstCountText;
	private TextView secondCountText;
	private TextView thirdCountText;

	UserBean user = null;
	Context context;
	Handler handler = new MyGmicHandler(this);

	Button button;

	/**
	 * points is the session id parsed as a number and userId the session's conference id; both are
	 * refreshed on every onResume.
	 */
	private long points;
	private long userId;
	private boolean clicked = false;

	/**
	 * Hides all three count texts; the three arguments are not read.
	 */
	final void hideCounts(int max, int min, int count) {
		firstCountText.setVisibility(View.GONE);
		secondCountText.setVisibility(View.GONE);
		thirdCountText.setVisibility(View.GONE);
	}

	private void initLoadingView() {
		showTitle(getString(R.string.my_txt));
		button = (Button) findViewById(R.id.btnConfirm);
		button.setOnClickListener(this);
		
		// 个人信息 user_info
		View view = findViewById(R.id.btnUserInfo);
		setItemTitle(view, R.string.user_info);
		view.setBackgroundResource(R.drawable.list_middle);
		view.setOnClickListener(this);

		// 我的议程
		view = findViewById(R.id.btnMySchedule);
		setItemTitle(view, R.string.my_schedule);
		firstCountText = (TextView) view.findViewById(R.id.countT);
		view.setBackgroundResource(2130837816);
		view.setOnClickListener(this);
		view.setVisibility(View.GONE);

		// 我的关注
		view = findViewById(R.id.btn_my_attendguest);
		setItemTitle(view, R.string.myattend_guester);
		secondCountText = (TextView) view.findViewById(R.id.countT);
		view.setBackgroundResource(2130837812);
		view.setOnClickListener(this);
		view.setVisibility(View.GONE);

		// 我的预约
		view = findViewById(R.id.myAppointment);
		setItemTitle(view, R.string.my_appointment);
		thirdCountText = (TextView) view.findViewById(R.id.countT);
		view.setBackgroundResource(2130837811);
		view.setOnClickListener(this);
		view.setVisibility(View.GONE);
		
		view = findViewById(R.id.btnShare);
		setItemTitle(view, R.string.act_sub_manager_share);
		view.setBackgroundResource(R.drawable.list_middle);
		view.setOnClickListener(this);
		
		view = findViewById(R.id.btnLinkMe);
		setItemTitle(view, R.string.tip_btn_linkme);
		view.setBackgroundResource(R.drawable.list_middle);
		view.setOnClickListener(this);
		
		this.createTask().execute(Integer.valueOf(122003));

		// 我问嘉宾
		view = findViewById(R.id.btn_question_to_guester);
		setItemTitle(view, R.string.my_schedule);
		// firstCountText is reassigned here, so after setup it refers to the question row's count
		// text rather than the hidden schedule row's.
		firstCountText = (TextView) view.findViewById(R.id.countT);
		view.setBackgroundResource(R.drawable.list_middle);
		view.setOnClickListener(this);
		view.setVisibility(View.VISIBLE);

	}

	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(getString(R.string.sys_tips));
		builder.setMessage(getString(R.string.loginout_confirm_sure));
		builder.setPositiveButton(getString(R.string.dlg_ok),
				new GmicDialogOkListener(this));

		builder.setNegativeButton(getString(R.string.dlg_cancel),
				new GmicDialogCancelListener(this));

		builder.show();
	}

	void setItemTitle(View view, int strId) {
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(strId);
	}

	@Override
	protected AsyncTask<Object, Integer, Object> createTask() {
		return new MyGmicLoadTask(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		clicked = true;
		switch (viewId) {
		case R.id.btnUserInfo:// 个人信息
			// A points value of 0 or less, as when the session id does not parse to a positive
			// number, opens the login screen instead of the profile.
			if (points <= 0) {
				Navigator.openLogin(context, 1);
			} else {
				Navigator.openUserInfo(context, user);
			}
			break;
		case R.id.btnMySchedule:// 我的议程
			Navigator.openMySchedule(context, this.points, this.userId);
			break;
		case R.id.btn_my_attendguest:// 我的关注
			Navigator.openMyAttentionGuest(context, this.points, this.userId, 1);
			break;
		case R.id.myAppointment:// 我的预约
			// Appointments open directly with from set to 3, without the login check used by other
			// rows.
			Intent intent = new Intent(context, AppointmentListView.class);
			intent.putExtra("from", 3);
			startActivity(intent);
			break;
		case R.id.btn_question_to_guester:// 我问嘉宾
			if (points <= 0) {
				Navigator.openLogin(context, 1);
			} else {
				Navigator.openMySchedule(context, this.points, this.userId);
			}
			break;
		case R.id.btnShare:
			long confId = UserSession.getInstance(context).getConfId();
			Intent tmpIntent = new Intent();
			tmpIntent.setClass(context, AppShareAct.class);
			tmpIntent.putExtra("cid", confId);
			startActivity(tmpIntent);
			break;
		case R.id.btnLinkMe:
			long cid = UserSession.getInstance(context).getConfId();
			ConferenceDao cf = new ConferenceDao(context);
			// The contact entry is the linkMe field of the current conference record. An empty
			// value shows a toast and returns; otherwise the value is opened in ConfeWebView.
			String likeMeStr = cf.getConference(cid).linkMe;
			if(TextUtils.isEmpty(likeMeStr)){
				ToastUtils.showBottomToast(context, "暂时还没有\"联系我们\"信息");
				return;
			}
			LogUtil.info(logTag, "likeMeStr=" + likeMeStr);
			Intent it = new Intent();
			it.setClass(context, ConfeWebView.class);
			it.putExtra("title", this.getString(R.string.tip_btn_linkme));
			it.putExtra("source_page", 3);
			it.putExtra("url", likeMeStr);
			it.putExtra("htmloruUrl", 2);
			startActivity(it);
			break;
		case R.id.btnConfirm:
			// Login state is judged from the session id: an empty one opens login, otherwise
			// logging out needs confirmation in showDialog.
			String sid = UserSession.getInstance(context).getSid();
			if (StringUtils.isEmpty(sid)) {
				Navigator.openLogin(context, 1);
			} else {
				showDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initLoadingView, which looks up every row with
		// findViewById.
		this.setContentView(R.layout.my_gmic_view);
		context = this;
		initLoadingView();
	}

	@Override
	protected void onResume() {
		// Reading the session on every resume updates points, userId and the button text after the
		// user returns from login or logout.
		super.onResume();
		UserSession session = UserSession.getInstance(context);
		String  sid = session.getSid();
		points = StringUtils.toLong(sid);
		userId = session.getConfId();
		
		if (isEmptyString(sid)) {
			button.setText(R.string.login);
		} else {
			button.setText(R.string.loginout);
		}
	}

}
