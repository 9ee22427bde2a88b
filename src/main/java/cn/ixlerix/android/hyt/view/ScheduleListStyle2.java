/*
 * Shows one agenda subject, passed in the launching intent's extras under "FeatureBean", as a
 * summary header above an AgendaAdapter list that a background ScheduleListStyle2LoadTask fills.
 * Every view, string, color, drawable and layout is looked up by name through ResourceTool at
 * runtime, so onCreate must set resHelper before anything else touches the UI. onCreate picks one
 * of three paths: a missing bundle finishes the activity, a missing subject leaves only a message
 * in the progress area, and a real subject builds the title bar and starts the load. While
 * loading, the list is hidden and the progress layout is shown. onLoadComplete then either shows
 * the list or keeps the progress area with an error text. showHeader instead hides the list and
 * shows a separate copy of the header in headerContainer.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.bean.SubjectBean;
import cn.ixlerix.android.hyt.bean.VenueBean;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.BoothDao2;
import cn.ixlerix.android.hyt.dao.GuestDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.view.adapter.AgendaAdapter;

import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.Date;
import java.util.List;

public class ScheduleListStyle2 extends Activity {

	AgendaAdapter adapter;
	Context context;
	private LinearLayout headerContainer;
	SubjectBean subject;
	String scheduleTitle;
	private ListView listView;
	private ProgressBar progressBar;
	private TextView progressTip;
	private LinearLayout progressBarLayout;
	private LayoutInflater inflater;
	private ResourceTool resHelper;

	/**
	 * 使用名字查找view
	 */
	private View findViewByName(View view, String name) {
		// A null view searches the activity's content view; otherwise only that view's subtree is
		// searched, which is how the inflated header finds its own children before it is attached.
		return view == null ? findViewById(resHelper.getViewId(name)) : view
				.findViewById(resHelper.getViewId(name));
	}

	private View findViewByResName(String resName) {
		return findViewById(resHelper.getViewId(resName));
	}

	/*
	 * get string by name ,get form resource xml by name
	 */
	final String getStringByName(String name) {
		return getString(resHelper.getStringId(name));
	}

	private void initTitleBar() {
		RelativeLayout titleLayout = (RelativeLayout) findViewByName(null,
				"titleLayout");
		// An id of -1 means no resource by that name, so the layout keeps its own background and
		// text color.
		int titleBgRes = resHelper.getDrawableId("bg_top");
		if (titleBgRes != -1)
			titleLayout.setBackgroundResource(titleBgRes);
		int colorId = resHelper.getColorId("top_font_color");
		TextView titleText = (TextView) findViewByName(null, "top_title_Text");
		if (colorId != -1)
			titleText.setTextColor(getResources().getColor(colorId));
		titleText.setText(scheduleTitle);
		Button backBtn = (Button) findViewByName(null, "backBtn");
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new ScheduleListStyle2CloseListener(this));
	}

	/**
	 * Built in a field initializer, so it exists before onCreate and can be attached in
	 * initListView.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ScheduleListStyle2ItemClickListener(
			this);

	private void initListView() {
		// headerContainer stays hidden on the normal path because the header travels inside the
		// list; showHeader is what fills and reveals it.
		headerContainer = (LinearLayout) findViewByResName("headerLayoutParent");
		headerContainer.setVisibility(View.GONE);
		listView = (ListView) findViewByResName("listView");
		listView.setOnItemClickListener(itemClickListener);
		listView.setSelector(android.R.color.transparent);

		// The progress area becomes visible before the list is hidden, so the screen is never
		// blank while the task runs.
		showLoading();
		// The header is added before setAdapter, as older ListView versions require.
		listView.addHeaderView(createHeaderView(listView));
		adapter = new AgendaAdapter(context);
		listView.setAdapter(adapter);
		listView.setVisibility(View.GONE);
		createLoadTask().execute(Integer.valueOf(266));

	}

	/**
	 * 创建加载日程列表的任务
	 */
	private AsyncTask<Object, Integer, Object> createLoadTask() {
		return new ScheduleListStyle2LoadTask(this);
	}

	/**
	 * Builds a new header on each call from the current subject, so the list header and the one
	 * showHeader adds are separate view trees; parent only supplies layout params because
	 * attachToRoot is false.
	 */
	View createHeaderView(ViewGroup parent) {
		int layoutId = resHelper.getLayoutId("schedule_list_item_header_style2");
		View headerView = inflater.inflate(layoutId, parent, false);
		LinearLayout headerlayout = (LinearLayout) findViewByName(headerView,
				"headerlayout");
		TextView nameView = (TextView) findViewByName(headerView, "nameTxt");
		TextView compereView = (TextView) findViewByName(headerView,
				"compereTxt");
		TextView addressView = (TextView) findViewByName(headerView,
				"addressTxt");
		TextView timeView = (TextView) findViewByName(headerView, "timeTxt");
		LinearLayout contentLayout = (LinearLayout) findViewByName(headerView,
				"intorLayout");
		TextView noteTxt = (TextView) findViewByName(headerView, "intorTxt");
		// The dashed line is shown only together with the highlight background; without that
		// drawable both keep their layout defaults.
		View xuView = headerView.findViewById(resHelper.getViewId("xuLine"));
		int highlightBgId = resHelper.getDrawableId("bg_yclb_js");
		if (highlightBgId != -1) {
			headerlayout.setBackgroundResource(highlightBgId);
			xuView.setVisibility(View.VISIBLE);
		}
		nameView.setText(getStringByName("subject_tag") + subject.name);
		GuestDao guestDao = new GuestDao(context);
		GuestBean guestBean = guestDao.getGuest(subject.guestIds);

		if (guestBean != null && !TextUtils.isEmpty(guestBean.name)) {
			compereView.setVisibility(View.VISIBLE);
			compereView.setText(String
					.format(getStringByName("schedule_zhuchi"),
							guestBean.name));
		} else
			compereView.setVisibility(View.GONE);
		// A profileAreaId of zero or less means no area, so no venue lookup is done and the
		// address row is hidden.
		if (subject.profileAreaId <= 0) {
			addressView.setVisibility(View.GONE);
		} else {
			BoothDao2 boothDao = new BoothDao2(context);
			List<VenueBean> venues = boothDao.getBoothsByVenue(subject.cid,
					subject.profileAreaId);
			if (venues == null || venues.size() < 1)
				addressView.setVisibility(View.GONE);
			else {
				// Joins venue names with commas, e.g. "Hall A" and "Hall B" give "Hall A,Hall B".
				String venueNames = "";
				for (VenueBean venue : venues) {
					if (TextUtils.isEmpty(venueNames))
						venueNames = venue.name;
					else
						venueNames = venueNames + "," + venue.name;
				}
				addressView.setText(String.format(
						getStringByName("schedule_venue"), venueNames));
				addressView.setVisibility(View.VISIBLE);
			}
		}

		// Both times must match "yyyy-MM-dd HH:mm:ss", e.g. "2014-05-01 09:00:00".
		Date begin = DateUtil.parse(subject.beginTime, "yyyy-MM-dd HH:mm:ss");
		Date end = DateUtil.parse(subject.endTime, "yyyy-MM-dd HH:mm:ss");
		String formate = getStringByName("schedule_time_formater");
		// Trace: 05-01 09:00 to 05-01 11:30 ends with "11:30"; 05-01 to 05-03 ends in the
		// schedule_time_formater2 pattern; 05-30 to 06-02 prints both ends in the full pattern.
		if (begin.getMonth() == end.getMonth()) {
			// 同一天结束时只显示结束时间
			if (begin.getDate() == end.getDate())
				timeView.setText(getStringByName("schedule_time")
						+ DateUtil.format(begin, formate) + " - "
						+ DateUtil.format(end, "H:mm"));
			else
				timeView.setText(getStringByName("schedule_time")
						+ DateUtil.format(begin, formate)
						+ " - "
						+ DateUtil.format(end,
								getStringByName("schedule_time_formater2")));
		} else {
			timeView.setText(getStringByName("schedule_time")
					+ DateUtil.format(begin, formate) + " - "
					+ DateUtil.format(end, formate));
		}
		// An empty or null note hides the whole intro block, not just its text.
		if (TextUtils.isEmpty(subject.note)) {
			contentLayout.setVisibility(View.GONE);
		} else {
			contentLayout.setVisibility(View.VISIBLE);
			noteTxt.setText(subject.note);
		}

		return headerView;

	}

	/**
	 * The progress views are looked up lazily here. onLoadComplete checks each one for null
	 * in case it runs before this method has ever run.
	 */
	synchronized void showLoading() {
		if (progressTip == null)
			progressTip = (TextView) findViewByResName("progressBarTip");
		if (progressBar == null)
			progressBar = (ProgressBar) findViewByResName("progressBar");
		if (progressBarLayout == null)
			progressBarLayout = (LinearLayout) findViewByResName("progressBarLayout");
		// The whole progress group is reset to visible on every call, so a later load shows the
		// spinner again.
		progressBarLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		progressTip.setText(String.format(
				getStringByName("schedule_now_loading"), scheduleTitle));
		progressTip.setSingleLine(false);

	}

	/**
	 * On failure the progress layout stays visible with the spinner hidden and message in place of
	 * the tip. On success, headerContainer and listView are used without a null check, so
	 * initListView must already have run.
	 */
	synchronized void onLoadComplete(boolean succ, String message) {
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);

		if (!succ) {
			if (progressTip != null)
				progressTip.setText(message);
		} else {
			if (progressBarLayout != null)
				progressBarLayout.setVisibility(View.GONE);
			headerContainer.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Each call appends one more header view to headerContainer; earlier ones are not removed.
	 */
	void showHeader() {
		if (listView != null && listView.isShown())
			listView.setVisibility(View.GONE);

		View view = this.createHeaderView(headerContainer);
		if (view != null) {
			headerContainer.setVisibility(View.VISIBLE);
			headerContainer.addView(view);
		}

	}

	/**
	 * Created in a field initializer, before onCreate runs.
	 */
	Handler loadHandler = new ScheduleListStyle2Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// Must come before setContentView and every name lookup below, since all of them go
		// through resHelper.
		resHelper = ResourceManager.getResourceTool(context);
		inflater = LayoutInflater.from(context);
		setContentView(resHelper.getLayoutId("listview"));
		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		if (b == null) {
			ToastUtils.showBottomMessage(context, getStringByName("schedule_params_error"));
			finish();
		} else {
			// scheduleTitle is set before both branches because the progress text and the title
			// bar format it in.
			this.scheduleTitle = getStringByName("scheduleStr");
			subject = (SubjectBean) b.getSerializable("FeatureBean");
			// Without a subject there is no list or title bar; the progress area alone shows the
			// schedule_qidaiing text.
			if (subject == null) {
				showLoading();
				onLoadComplete(
						false,
						String.format(
								getStringByName("schedule_qidaiing"),
								scheduleTitle));
			} else {
				long confId = UserSession.getInstance(context).getConfId();
				LogManager.getInstance(context).addLog(confId, scheduleTitle,
						1, confId, "subject:" + subject.name);
				// initTitleBar needs scheduleTitle, and initListView needs subject, inflater and
				// resHelper, all set above.
				initTitleBar();
				this.initListView();
			}
		}

	}
}
