/*
 * Shows one appointment's participant and lets the user accept, reject or open a chat. onCreate
 * sets context and calls initLoadingView, which reads the "id" extra, creates HytApi and
 * AppointmentDetailHandler and runs a fresh AppointmentDetailTask with 111001. bindData fills the
 * views from participant, which must be set before it runs. The two buttons start further tasks
 * with 111009 or 111010. Only the task from the latest button click is kept, so that onDestroy can
 * cancel it.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixlerix.android.hyt.BaseActivity;
import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.ParticipantBean;
import cn.ixlerix.android.hyt.core.Navigator;
import cn.ixlerix.android.hyt.net.HytApi;

public class AppointmentDetailView extends BaseActivity implements View.OnClickListener {

	private ScrollView scrollView;
	private ImageView avatarView;
	private TextView nameView;
	private TextView positionView;
	private TextView companyView;
	private TextView reqFriendView;
	private TextView eventView;
	private TextView guestView;
	private TextView friendView;
	Button actionButton;
	Button rejectButton;
	/**
	 * Read by bindData and by onClick's accept branch without a null check, so it must be set
	 * before either of them runs; the reject branch does not read it.
	 */
	ParticipantBean participant;
	AppointmentDetailHandler handler;
	Context context;
	HytApi api = null;
	/**
	 * Taken from the "id" extra; Bundle.getLong gives 0 when the key is absent.
	 */
	long appointmentId;
	/**
	 * Only tasks started from onClick are stored here. The loads from initLoadingView and
	 * onRetryClick are not, so onDestroy can cancel only an accept or reject request.
	 */
	private AsyncTask<Object, Integer, Object> task;
	boolean needsLoad = true;

	/**
	 * The scroll view stays hidden until bindData has filled it. Without extras, only an error
	 * toast is shown, and api, handler and the load task are never created.
	 */
	private void initLoadingView() {
		showLoading();
		showTitle(getString(R.string.appointmentdetail_view_title));
		setBackButtonText();

		scrollView = (ScrollView) findViewById(R.id.appointmentDetailView);
		scrollView.setVisibility(View.GONE);
		avatarView = (ImageView) findViewById(R.id.iconView);
		nameView = (TextView) findViewById(R.id.nameView);
		positionView = (TextView) findViewById(R.id.positionView);
		companyView = (TextView) findViewById(R.id.companyView);
		reqFriendView = (TextView) findViewById(R.id.reqFriendView);

		eventView = (TextView) findViewById(R.id.eventView);

		guestView = (TextView) findViewById(R.id.guestView);

		friendView = (TextView) findViewById(R.id.friendView);

		actionButton = (Button) findViewById(R.id.btnAccept);
		actionButton.setOnClickListener(this);

		rejectButton = (Button) findViewById(R.id.btnReject);
		rejectButton.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		if (null == bundle) {
			showToast(context, getString(R.string.common_error_data));
			setLoadingVisible(false, getString(R.string.common_backSubTitle));
		} else {
			appointmentId=bundle.getLong("id");
			api = new HytApi(context);
			handler = new AppointmentDetailHandler(this);
			// Same request code that onRetryClick resends.
			createTask().execute(111001);
		}

	}

	/**
	 * Shows each text field only when its value is non-empty. It then gives the three count rows
	 * backgrounds according to which of them are visible. Later checks overwrite earlier choices,
	 * so the order of the blocks below decides each row's final background.
	 */
	final void bindData() {
		// 绑定头像
		if (TextUtils.isEmpty(participant.avator)) {
			loadImage(participant.avator, avatarView, null,
					R.drawable.hyt_user_icon);
			avatarView.setVisibility(View.VISIBLE);
		} else {
			loadImage(participant.avator, avatarView, null,
					R.drawable.hyt_user_icon);
			avatarView.setVisibility(View.VISIBLE);
		}

		// 设置name
		if (TextUtils.isEmpty(participant.name)) {
			nameView.setVisibility(View.GONE);
		} else {
			nameView.setText(participant.name);
			nameView.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(participant.postion)) {
			positionView.setVisibility(View.GONE);
		} else {
			positionView.setText(participant.postion);
			positionView.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(participant.company)) {
			companyView.setVisibility(View.GONE);
		} else {
			companyView.setText(participant.company);
			companyView.setVisibility(View.VISIBLE);
		}
		String info = participant.reqFriendContent;
		if (TextUtils.isEmpty(info)) {
			// INVISIBLE rather than GONE keeps the row's space in the layout when there is no
			// request text.
			reqFriendView.setVisibility(View.INVISIBLE);
		} else {
			reqFriendView.setText(info);
			reqFriendView.setVisibility(View.VISIBLE);
		}

		// 构建富文本字符串
		String text = buildCountText(
				R.string.appointmentdetail_view_participate_in_event_total__count,
				R.string.appointmentdetail_view_participate_in_event_same_count,
				participant.eventNum, participant.sameEventNum);

		if (TextUtils.isEmpty(text)) {
			eventView.setVisibility(View.GONE);
		} else {

			// The joined count text is parsed as HTML, so markup inside the string resources is
			// rendered.
			eventView.setText(Html.fromHtml(text));
			eventView.setVisibility(View.VISIBLE);
			eventView.setBackgroundResource(R.drawable.informition_list_bg);
		}
		text = buildCountText(
				R.string.appointmentdetail_view_guest_total_count,
				R.string.appointmentdetail_view_guest_same_count,
				participant.guestNum, participant.sameGuestNum);

		if (TextUtils.isEmpty(text)) {
			guestView.setVisibility(View.GONE);
		} else {

			guestView.setText(Html.fromHtml(text));
			guestView.setVisibility(View.VISIBLE);
			// The guest row gets the list background when it is the first visible count row, and
			// the middle background when the event row sits above it.
			if (eventView.getVisibility() == View.GONE) {
				guestView.setBackgroundResource(R.drawable.informition_list_bg);
			} else {
				guestView.setBackgroundResource(R.drawable.informition_midlist_bg);
			}
		}
		

		text = buildCountText(
				R.string.appointmentdetail_view_friend_total_count,
				R.string.appointmentdetail_view_friend_same_count,
				participant.friendNum, participant.sameFriendNum);

		// With no friend count, guestView gets the top background even if it is hidden. For
		// example, with event and guest shown and friend empty, guest is set to midlist in the
		// block above and then to top here.
		if (TextUtils.isEmpty(text)) {
			friendView.setVisibility(View.GONE);
			guestView.setBackgroundResource(R.drawable.informition_top_bg);
		} else {

			friendView.setText(Html.fromHtml(text));
			friendView.setVisibility(View.VISIBLE);
			if (eventView.getVisibility() == View.GONE&&guestView.getVisibility() == View.GONE) {
				friendView.setBackgroundResource(R.drawable.informition_single_bg);
			} else {
				friendView.setBackgroundResource(R.drawable.informition_top_bg);
			}
		}
		// If only the event row or only the guest row is left visible, it is switched to the
		// single background, overriding what was set above.
		if(friendView.getVisibility()==View.GONE&&guestView
				.getVisibility()==View.GONE){
			eventView.setBackgroundResource(R.drawable.informition_single_bg);
		}
		if(friendView.getVisibility()==View.GONE&&eventView
				.getVisibility()==View.GONE){
			guestView.setBackgroundResource(R.drawable.informition_single_bg);
		}
		setLoadingVisible(true, null);
		// The scroll view hidden in initLoadingView is revealed only here, after every row is
		// bound.
		scrollView.setVisibility(View.VISIBLE);

	}
	/**
	 * Returns null when totalCount is 0 or below, which makes bindData hide the row. Otherwise it
	 * formats messageResId with totalCount and, when sameCount is at least 1, appends a comma and
	 * sameMsgResId formatted with sameCount. For example, totalCount 5 and sameCount 2 give the
	 * first message with 5, a comma, then the second message with 2.
	 */
	public String buildCountText(int messageResId, int sameMsgResId,
			int totalCount, int sameCount) {
		String text = null;
		String messageFormat;
		if (totalCount <= 0) {
			text = null; // 总数为0时，标签不可见
		} else {

			messageFormat = getFormattedString(messageResId,
					new Object[] { totalCount });
			text = messageFormat;
			if (sameCount >= 1) { // 存在相同数量时追加在后面
				messageFormat = getFormattedString(sameMsgResId,
						new Object[] { sameCount });
				text = text + "," + messageFormat;
			}

		}
		return text;
	}

	/**
	 * Returns a new task on every call, because an AsyncTask instance can be executed only once.
	 */
	@Override
	protected AsyncTask<Object, Integer, Object> createTask() {
		return new AppointmentDetailTask(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnAccept:

			// The accept button's action depends on its current label. If the label matches
			// chat_message_waiting_agree, a submit with 111009 runs behind a progress dialog. Any
			// other label opens the appointment chat with the participant's id, name and avatar.
			int keyStringId = R.string.chat_message_waiting_agree;

			String okString = getString(keyStringId);
			String buttonText = actionButton.getText().toString();

			if (buttonText.equals(okString)) {
				showProgressDialog(context,
						getString(R.string.common_waiting_submit));

				task = createTask().execute(111009);
				break;
			} else {
				Navigator.openAppointmentChat(context, participant.id,
						participant.name, participant.avator);
			}

			break;
		case R.id.btnReject:
			showProgressDialog(context,
					getString(R.string.common_waiting_submit));
			// Reject always submits 111010, whatever the accept button shows.
			task = createTask().execute(111010);
			break;
		

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment_detail_view);
		// context must be set before initLoadingView, which uses it for the toast, HytApi and the
		// handler.
		context = this;
	
		initLoadingView();
	}
	@Override
	public void onRetryClick(View v) {
		// api is null only when the activity started without extras. There is then no id to
		// reload, so the retry stops with an error toast.
		if (null == api) {
			showToast(context, getString(R.string.common_error_data));
			return;
		}
		super.onRetryClick(v);
		createTask().execute(111001);
	}
	@Override
	protected void onDestroy() {
		System.gc();
		// Cancels a still-running accept or reject task, with interruption, before the activity
		// goes away.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
		super.onDestroy();
	}

}
