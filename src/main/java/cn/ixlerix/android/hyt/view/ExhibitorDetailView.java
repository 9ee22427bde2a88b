/*
 * Shows one exhibitor's profile: onCreate sets the layout and calls initLoadingView, which reads
 * the "id" and "title_id" extras, binds the views, keeps the content hidden and starts the task
 * from createTask. fillData later copies participant into the views and reveals the scroll view.
 * onRetryClick starts a new task only if initLoadingView got as far as creating api and loader.
 * The add-friend button opens an input dialog whose result goes to ExhibitorDetailViewCallback.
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

public class ExhibitorDetailView extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set in onCreate before initLoadingView, which passes it to showToast and HytApi.
	 */
	Context context;
	/**
	 * api and loader are assigned only when the intent has extras; onRetryClick treats null as
	 * "setup never finished".
	 */
	HytApi api = null;
	long exhibitorId;
	ParticipantBean participant;

	ExhibitorDetailViewHandler loader;
	private ImageView avatarView;
	private TextView nameView, positionView, companyView;
	private TextView requestView, eventView, guestView, friendView;
	private Button addFriendButton;
	private ScrollView scrollView;

	private void initLoadingView() {
		initHook();
		Bundle data = getIntent().getExtras();
		// Without extras there is no id to load, so a toast is shown and no task starts; api,
		// loader and every view field stay null.
		if (data == null) {
			// UI提示
			showToast(context, getString(R.string.import_info));
			setLoadingVisible(false, getString(R.string._loading));

		} else {
			// Bundle.getLong returns 0 when the "id" key is absent.
			exhibitorId = data.getLong("id");
			String titleText = data.getString("title_id");
			// 设置标题
			showTitle(titleText);
			// 设置返回按钮上的文字
			setBackButtonText();

			api = new HytApi(context);
			loader = new ExhibitorDetailViewHandler(this);
			scrollView = (ScrollView) this.findViewById(R.id.exhibitor_view);
			// The content stays hidden until fillData has filled it.
			scrollView.setVisibility(View.GONE);
			this.findViewById(R.id.exhibitor_view_lay)
					.setBackgroundResource(R.drawable.cell_bg_single);
			this.findViewById(R.id.exhibitor_view_action_bar)
					.setBackgroundResource(R.drawable.cell_bg_single);
			avatarView = (ImageView) this
					.findViewById(R.id.exhibitor_view_avatar);
			nameView = (TextView) this.findViewById(R.id.exhibitor_view_name);
			positionView = (TextView) this
					.findViewById(R.id.exhibitor_view_position);
			companyView = (TextView) this
					.findViewById(R.id.exhibitor_view_company);
			requestView = (TextView) this
					.findViewById(R.id.exhibitor_view_req_friend_content);
			eventView = (TextView) this.findViewById(R.id.exhibitor_view_event);
			guestView = (TextView) this.findViewById(R.id.exhibitor_view_guest);
			friendView = (TextView) this
					.findViewById(R.id.exhibitor_view_friend);
			addFriendButton = (Button) this
					.findViewById(R.id.exhibitor_view_add_friend);
			addFriendButton.setOnClickListener(this);
			// Same task and argument that onRetryClick uses; createTask returns a new task each
			// call.
			createTask().execute(111001);// fire
		}
	}

	private void initHook() {

	}

	/**
	 * participant must be non-null here, since every branch dereferences it. An empty text field
	 * hides its row (GONE), but the friend-request text becomes INVISIBLE and keeps its space. The
	 * add-friend button is shown only when a name is present.
	 */
	final void fillData() {
		if (TextUtils.isEmpty(participant.avator)) {
			loadImage(participant.avator, avatarView, null,
					R.drawable.default_avatar);
			avatarView.setVisibility(View.VISIBLE);
		} else {
			loadImage(participant.avator, avatarView, null,
					R.drawable.default_avatar);
			avatarView.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(participant.name)) {
			nameView.setVisibility(View.GONE);
		} else {
			addFriendButton.setText(R.string.fillData_add_friend);

			addFriendButton.setVisibility(View.VISIBLE);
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
		if (TextUtils.isEmpty(participant.reqFriendContent)) {
			requestView.setVisibility(View.INVISIBLE);
		} else {
			requestView.setText(participant.reqFriendContent);
			requestView.setVisibility(View.VISIBLE);
		}
		// The event, guest and friend rows form one stacked group whose backgrounds depend on
		// which rows show: top, mid, bottom, or single when a row is alone. Example: eventNum 0,
		// guestNum 3, friendNum 2 gives event GONE, guest top, friend bottom.
		String showText = this.formatCounts(R.string._event_participant,
				R.string._same_event, participant.eventNum,
				participant.sameEventNum);
		if (TextUtils.isEmpty(showText)) {
			eventView.setVisibility(View.GONE);
		} else {
			eventView.setText(Html.fromHtml(showText));
			eventView.setVisibility(View.VISIBLE);
			eventView.setBackgroundResource(R.drawable.cell_bg_top);
		}
		showText = this.formatCounts(R.string._event_guest,
				R.string._same_guest, participant.guestNum,
				participant.sameGuestNum);
		if (TextUtils.isEmpty(showText)) {
			guestView.setVisibility(View.GONE);
		} else {
			guestView.setText(Html.fromHtml(showText));
			guestView.setVisibility(View.VISIBLE);
			if (this.eventView.getVisibility() == View.GONE) {
				guestView.setBackgroundResource(R.drawable.cell_bg_top);
			} else {
				guestView.setBackgroundResource(R.drawable.cell_bg_mid);
			}
		}

		showText = this.formatCounts(R.string._friend, R.string._same_friend,
				participant.friendNum, participant.sameFriendNum);
		if (TextUtils.isEmpty(showText)) {
			friendView.setVisibility(View.GONE);
			guestView.setBackgroundResource(R.drawable.cell_bg_bottom);
		} else {
			friendView.setText(Html.fromHtml(showText));
			friendView.setVisibility(View.VISIBLE);
			if (eventView.getVisibility() == View.GONE
					&& guestView.getVisibility() == View.GONE) {
				friendView.setBackgroundResource(R.drawable.cell_bg_single);
			} else {
				friendView.setBackgroundResource(R.drawable.cell_bg_bottom);
			}
		}

		// Fix-ups once all three rows are decided. Example: eventNum 5, guestNum 0, friendNum 0
		// leaves event with cell_bg_top from above, and the next check turns it into
		// cell_bg_single.
		if (friendView.getVisibility() == View.GONE
				&& eventView.getVisibility() == View.GONE) {
			this.guestView.setBackgroundResource(R.drawable.cell_bg_single);
		}
		if (friendView.getVisibility() == View.GONE
				&& guestView.getVisibility() == View.GONE) {
			this.eventView.setBackgroundResource(R.drawable.cell_bg_single);
		}
		// The loading view is switched with true only after every row is set, and the scroll view
		// is revealed after it.
		setLoadingVisible(true, null);
		scrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns null when count1 is 0 or negative, which makes the caller hide the row. Otherwise it
	 * formats str1 with count1 and, when count2 is at least 1, appends a comma and str2 formatted
	 * with count2. Example: count1 4, count2 0 gives only the first part. The result is parsed as
	 * HTML.
	 */
	public String formatCounts(int str1, int str2, int count1, int count2) {
		if (count1 <= 0) {
			return null;
		}
		String text = getFormattedString(str1, count1);
		if (count2 >= 1) {
			text = text + "," + getFormattedString(str2, count2);
		}
		return text;
	}

	@Override
	protected AsyncTask<Object, Integer, Object> createTask() {
		return new ExhibitorDetailViewTask(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exhibitor_view_add_friend:
			Navigator
					.showInputDialog(
							context,
							getString(R.string.onClick_add_friend),
							getString(R.string.onClick_input),
							new ExhibitorDetailViewCallback(this));
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.exhibitor_view);
		context = this;
		initLoadingView();
	}

	@Override
	protected void onDestroy() {
		// System.gc only asks the VM to collect; it does not force it.
		System.gc();
		super.onDestroy();
	}

	@Override
	public void onRetryClick(View v) {
		// Skips the retry when initLoadingView stopped at missing extras, because there would be
		// no id and no bound views to fill.
		if (api == null || loader == null) {
			return;
		}
		super.onRetryClick(v);
		createTask().execute(111001);
	}
}
