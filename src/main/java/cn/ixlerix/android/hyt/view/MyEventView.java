/*
 * Lists the user's saved events. initList shows the loading panel, reads cid and uid from the
 * intent extras, creates the EventDao and starts a MyEventLoadTask. A tap resolves the full
 * EventBean from the EventDao, falls back to eventCache, and opens OnsiteEventInfo. onResume
 * starts another load unless the collectStatus preference is set. Since onResume follows onCreate,
 * a fresh start without that flag starts the load task twice.
 */
package cn.ixlerix.android.hyt.view;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.EventBean;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.dao.EventDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.view.adapter.ScheduleAdapter;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.view.OnListItemPartClickListener;

import java.util.HashMap;

public class MyEventView extends ListActivity {
	EventDao eventStore;
	SharedPreferences prefs;
	Context context;
	ResourceTool resources;
	ListView listView;
	long cid;
	private long uid;

	ScheduleAdapter eventAdapter;

	private LinearLayout loadingLayout;

	private ProgressBar progressBar;

	private TextView progressTip;

	Handler handler = new EventListHandler(this);

	/**
	 * Null until assigned outside this class; onListItemClick reads it only as a fallback when the
	 * database has no matching event.
	 */
	HashMap<Long, EventBean> eventCache = null;

	OnListItemPartClickListener itemPartClickListener = new EventFavoriteClickListener(this);

	private int selectedPosition = 0;

	private void initList() {
		listView = getListView();
		listView.setSelector(android.R.color.transparent);
		// An id of -1 means no such resource, and the list keeps its default divider.
		int dottedLineId = resources.getIntegerId("dotted_line");
		if (dottedLineId != -1) {
			Drawable d = getResources().getDrawable(dottedLineId);
			listView.setDivider(d);
		}
		listView.setVisibility(View.GONE);
		bindProgressViews();
		showLoading();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras no load task starts here, and eventStore stays null until a click creates
		// it.
		if (bundle == null) {
			showStatus(false, StringResourceHelper.getStringByKey(context,
					"myguest_params"));
		} else {
			cid = bundle.getLong("cid");
			uid = bundle.getLong("uid");
			eventStore = new EventDao(context);

			AsyncTask<Object, Integer, Object> vt = createLoadTask();
			vt.execute(Integer.valueOf(26));
		}

	}

	private void bindProgressViews() {

		loadingLayout = (LinearLayout) findViewById(resources
				.getViewId("progressBarLayout"));
		progressBar = (ProgressBar) findViewById(resources
				.getViewId("progressBar"));
		progressTip = (TextView) findViewById(resources
				.getViewId("progressBarTip"));
	}

	void setNoTitleLayout() {
		setContentView(resources.getLayoutId("listview_no_title"));
	}

	synchronized void showStatus(boolean showList, String str) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (!showList) {
			progressTip.setText(str);
		} else {
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
			}
		}
	}

	AsyncTask<Object, Integer, Object> createLoadTask() {
		return new MyEventLoadTask(this);
	}

	synchronized void showLoading() {
		if (progressTip != null) {
			progressTip.setText(StringResourceHelper.getStringByKey(context,
					"myevent_loading"));
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		resources = ResourceManager.getInstance(context);
		prefs = context.getSharedPreferences("hyt", 0);
		setNoTitleLayout();
		initList();
		// cid is 0 here if the intent had no extras.
		LogManager.getInstance(context).addLog(cid, "收藏议程", 1, cid, "");
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The position is stored before the item is checked, so a tap on a null item still updates
		// it.
		this.selectedPosition = position;
		ListAdapter ada = l.getAdapter();
		EventBean itemBean = (EventBean) ada.getItem(position);
		if (itemBean != null) {
			Intent intent = new Intent();
			// eventStore is null at this point only when the intent had no extras.
			if (eventStore == null) {
				eventStore = new EventDao(context);
			}
			EventBean femBean = eventStore.getEvent(itemBean.id);
			LogUtil.debug("---MyScheduleView------EventBean--", "---onListItemClick---" + femBean);
			// The cache is consulted only when the database misses and the cache is non-empty; if
			// both miss, no screen opens.
			if (femBean == null && (eventCache != null && eventCache.size() > 0)) {
				femBean = eventCache.get(itemBean.id);
			}
			if (femBean != null) {
				intent.putExtra("EventBean", femBean);
				intent.putExtra("cid", cid);
				intent.putExtra("backCode", 1);
				intent.setClass(this, OnsiteEventInfo.class);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onResume() {
		int collectStatus = prefs.getInt("collectStatus", -1);
		// This is the reverse of the guest list. When the flag is set, it is removed and nothing
		// reloads; when it is absent, every resume starts a fresh load.
		if (collectStatus != -1) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("collectStatus");
			editor.commit();
		} else {
			AsyncTask<Object, Integer, Object> vt = createLoadTask();
			vt.execute(Integer.valueOf(26));
		}

		super.onResume();
	}
}
