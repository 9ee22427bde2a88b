/*
 * Shows the event list for one conference id, filling it first from a serialized cache file and
 * then starting OnsiteEventTask to fetch fresh data. onCreate calls initView to build the title
 * bar with its refresh and back buttons. It then calls loadEvents, which reads the id from the
 * intent and shows either the cached events under a loading header row or a full loading panel.
 * updateFooterView, hideLoadingState and showLoadingState share the headerView, footerView and
 * footerLoadingLayout fields, and set each to null once it is removed so that repeated calls skip
 * it. Tapping an event opens OnsiteEventInfo with the extras it reads.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.dao.EventDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.bean.EventBean;
import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.view.adapter.EventListAdapter;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.view.OnListItemPartClickListener;

import java.util.List;

/**
 * 活动
 */
public class OnsiteActivitie extends ListActivity {

	private final String tag = "---OnsiteActivitie---";

	private Context context;
	private LayoutInflater inflater;

	List<EventBean> events;
	private EventDao attendanceDao = null;
	

	View headerView 		; // 列表头部的加载视图
	ListView listView		;
	View footerView		;
	View loadingView	;

	long eventId; // 当前活动的id

	/**
	 * Per-conference cache file: for eventId 42 it is dataObjectDir + "/events_42.ser".
	 */
	String eventsFilePath;

	Activity rootActivity;
	ProgressBar refreshBar;

	/**
	 * Loading row inside the footer. It is set only when the cached list got a footer, and
	 * hideLoadingState nulls it so it is hidden only once.
	 */
	LinearLayout footerLoadingLayout;

	EventListAdapter eventAdapter;

	OnsiteHandler requestHandler = new OnsiteHandler(
			this,this);
	ResourceTool resourceLookup;
	HytApi api = null;
	private ProgressBar progressBar;
	private LinearLayout progressBarLayout;
	private TextView progressBarTip;

	/**
	 * Page counter; loadEvents and loadMore both reset it to 1 before starting a load task.
	 */
	int page = 1;
	/**
	 * True only when the cache produced a non-empty list.
	 */
	boolean hasData = false;

	/**
	 * Makes the "more" footer row match isAddFooterView. The first call, made while no adapter is
	 * set, adds the footer before setListAdapter so that the list wraps the adapter together with
	 * the footer; on older Android versions headers and footers are meant to be added before the
	 * adapter is set. Later calls add a footer only when none exists and remove one only when
	 * present.
	 */
	final void updateFooterView(boolean isAddFooterView) {
		LogUtil.debug(tag, "isAddFooterView:" + isAddFooterView);
		if (getListAdapter() == null) {
			if (isAddFooterView) {
				footerView = createFooterView();
				listView.addFooterView(footerView);
			}
			setListAdapter(eventAdapter);
		} else {
			if (isAddFooterView) {
				if (footerView == null) {
					footerView = createFooterView();
					listView.addFooterView(footerView);
				}
			} else {
				if (footerView != null) {
					listView.removeFooterView(footerView);
					footerView = null;
				}
			}
		}
	}

	private void initBackButton() {
		int backBtnId = resourceLookup.getViewId("backBtn");
		Button backButton = (Button) findViewById(backBtnId);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new OnsiteCloseClickListener(this));
	}

	/**
	 * 加载活动数据
	 */
	private void loadEvents() {
		// The conference id comes from the "cid" extra. When that is missing or 0, the second
		// element of an Object[] stored under "object" is used instead.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			eventId = extras.getLong("cid");
			if (eventId == 0) {
				Object[] objs = (Object[]) extras.getSerializable("object");
				if (objs != null && objs.length > 1) {
					eventId = (Long) objs[1];
				}
			}
		}

		eventsFilePath = AppConstants.dataObjectDir + "/events_" + eventId
				+ ".ser";

		progressBarLayout = (LinearLayout) findViewById(resourceLookup
				.getViewId("progressBarLayout"));
		progressBar = (ProgressBar) findViewById(resourceLookup
				.getViewId("progressBar"));
		progressBarTip = (TextView) findViewById(resourceLookup
				.getViewId("progressBarTip"));

		listView = getListView();
		listView.setSelector(android.R.color.transparent);
		// A -1 id means the drawable was not found, so the list keeps its default divider.
		int dottedLineId = resourceLookup.getDrawableId("dotted_line");
		if (dottedLineId != -1) {
			listView.setDivider(getResources().getDrawable(dottedLineId));
		}

		// Reply cached by an earlier run. When it has items, they are shown at once while the task
		// refreshes them.
		SerialDataBean respData = (SerialDataBean) ActivityUtils
				.readSerial(eventsFilePath, false);

		if (respData != null && respData.data != null
				&& respData.data.size() > 0) {
			hasData = true;
			events = (List<EventBean>) (List) respData.data;
			// Header row with a loading indicator. It is added before the adapter is set, and
			// hideLoadingState removes it.
			headerView = createHeaderView();
			listView.addHeaderView(headerView);
			eventAdapter = new EventListAdapter(events, rootActivity, eventId);
			
			eventAdapter.setClickListener(itemPartClickListener);
			// respData.hasNext decides whether the "more" footer appears. Because no adapter is
			// set yet, this call also sets the adapter.
			updateFooterView(respData.hasNext);
			setListAdapter(eventAdapter);
			// Shows the footer's own loading row while the refresh runs.
			if (footerView != null) {
				int loadingId = resourceLookup.getViewId("loadingLayout");
				footerLoadingLayout = (LinearLayout) footerView
						.findViewById(loadingId);
				footerLoadingLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// With no cache, the full loading panel is shown instead of a header row.
			showLoadingState();
		}
		// The load task runs whether or not cached data was shown, so the list is refreshed in
		// both cases.
		page = 1;
		createLoadTask().execute(Integer.valueOf(1000));
	}

	final View createHeaderView(){
		int headViewLayoutId = resourceLookup.getLayoutId("listview_head_loading");
		View headerView = inflater.inflate(headViewLayoutId, listView, false);
		return headerView;
	}
	
	private View createFooterView() {
		int loadItemId = resourceLookup.getLayoutId("listview_more_item");
		View view = inflater.inflate(loadItemId, listView, false);
		int itemTextId = resourceLookup.getViewId("item_text");
		TextView text = (TextView) view.findViewById(itemTextId);
		text.setText(StringResourceHelper.getStringByKey(context,
				"onsite_act_more"));
		text.setOnClickListener(new OnsiteLoadMoreClickListener(this, view));
		return view;
	}

	/**
	 * Must run before loadEvents, because it sets the content view that loadEvents looks views up
	 * in. The refresh listener is given the title bar's ProgressBar, and loadMore may later store
	 * it as refreshBar.
	 */
	void initView() {
		int titleLayoutId = resourceLookup.getLayoutId("listview_no_title");
		setContentView(titleLayoutId);

		int bgTopDrawableId = resourceLookup.getDrawableId("bg_top");
		int fontColorId = resourceLookup.getColorId("top_font_color");

		int titleLayoutResId = resourceLookup.getViewId("titleLayout");

		RelativeLayout titleLayout = (RelativeLayout) findViewById(titleLayoutResId);
		titleLayout.setVisibility(View.GONE);
		getSharedPreferences("hyt", MODE_PRIVATE).getInt("notice_mode_flag", 2);
		titleLayout.setVisibility(View.VISIBLE);

		int titleTextId = resourceLookup.getViewId("top_title_Text");
		TextView titleText = (TextView) findViewById(titleTextId);

		String titleTextStr = getResources().getString(resourceLookup.getStringId("onsiteSunStr"));
		titleText.setText(titleTextStr);
		if (bgTopDrawableId != -1) {
			titleLayout.setBackgroundResource(bgTopDrawableId);
		}

		if (fontColorId != -1) {
			titleText.setTextColor(getResources().getColor(fontColorId));
		}

		int refreshBarId = resourceLookup.getViewId("refreshBar");
		int refreshButtonId = resourceLookup.getViewId("btn_refresh");

		ProgressBar refreshBar = (ProgressBar) findViewById(refreshBarId);

		Button refreshButton = (Button) findViewById(refreshButtonId);
		refreshButton.setVisibility(View.VISIBLE);
		refreshButton.setOnClickListener(new OnsiteRefreshClickListener(this,
				refreshBar));
		initBackButton();
	}

	/**
	 * 创建异步加载任务
	 */
	public OnsiteEventTask createLoadTask() {
		return new OnsiteEventTask(this);
	}

	/**
	 * Does nothing when loadingView is null. A null refreshBar argument keeps the one stored
	 * earlier, so refreshBar must already be set in that case. It hides the tapped view, shows the
	 * spinner and starts a task from page 1.
	 */
	public void loadMore(View loadingView, ProgressBar refreshBar) {
		if (loadingView != null) {
			this.loadingView = loadingView;
			if (refreshBar != null) {
				this.refreshBar = refreshBar;
			}
			this.loadingView.setVisibility(View.GONE);
			this.refreshBar.setVisibility(View.VISIBLE);

			page = 1;
			createLoadTask().execute(Integer.valueOf(10003));
		}
	}
	
	/**
	 * Ends a load. On failure the panel stays visible and shows tipText in place of the loading
	 * message; on success the panel is hidden. In both cases the spinner, the footer loading row
	 * and the header row go away, and their fields are nulled so later calls skip them.
	 */
	synchronized void hideLoadingState(boolean isSuccess, String tipText) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if(footerLoadingLayout != null) {
			footerLoadingLayout.setVisibility(View.GONE);
			footerLoadingLayout = null;
		}
		if (!isSuccess) {
			progressBarTip.setText(tipText);
		} else {
			if (progressBarLayout != null) {
				progressBarLayout.setVisibility(View.GONE);
			}
		}
		if(headerView != null) {
			listView.removeHeaderView(headerView);
			headerView = null;
		}
	}

	/**
	 * Undoes the panel part of hideLoadingState. The null checks let it run before the views have
	 * been looked up.
	 */
	synchronized void showLoadingState() {
		if (progressBarTip != null) {
			progressBarTip.setText(StringResourceHelper.getStringByKey(context,
					"onsite_act_loading"));
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (progressBarLayout != null) {
			progressBarLayout.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		inflater = LayoutInflater.from(this);

		// rootActivity may be a hosting activity rather than this one. The adapter receives it,
		// and onKeyDown compares against it.
		rootActivity = ActivityUtils.getActivity(this);
		resourceLookup = ResourceManager.getInstance(context);

		api = new HytApi();
		initView();
		// loadEvents sets eventId, so it must run before the log entry that records the id.
		loadEvents();
		LogManager.getInstance(context).addLog(eventId, "活动列表", 1,
				eventId, "");

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When this screen is hosted inside another activity, back is left unhandled here (false)
		// so that this screen does not close itself.
		if(keyCode == KeyEvent.KEYCODE_BACK && rootActivity != this){
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// getItemAtPosition counts header and footer rows, so only real event rows pass the
		// instanceof check.
		Object param = l.getItemAtPosition(position);

		if (param instanceof EventBean) {
			EventBean temp = (EventBean) param;
			Intent eventIntent = new Intent();
			// OnsiteEventInfo reads these two extras under the keys "cid" and "EventBean".
			eventIntent.putExtra("cid", eventId);
			eventIntent.putExtra("EventBean", temp);
			eventIntent.setClass(this, OnsiteEventInfo.class);
			startActivity(eventIntent);
		}
	}
	
	/**
	 * Field initializers run when the activity object is constructed, before onCreate, so this
	 * listener already exists when loadEvents hands it to the adapter.
	 */
	OnListItemPartClickListener itemPartClickListener = new OnsiteItemClickListener(this);

}
