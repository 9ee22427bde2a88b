/*
 * Lists the user's saved agenda items. initList shows the loading panel, takes cid and uid from
 * the intent extras, and fills any missing or non-positive value from the UserSession. It then
 * creates the ScheduleDao and starts a ScheduleLoadTask, extras or not. A tap loads the full
 * AgendaBean by id and opens ScheduleInfo. onResume only clears the collectStatus flag under a
 * position check and does not reload the list.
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

import cn.ixlerix.android.hyt.bean.AgendaBean;
import cn.ixlerix.android.hyt.bean.EventBean;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.FavoritesDao;
import cn.ixlerix.android.hyt.dao.ScheduleDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.view.adapter.AgendaListAdapter;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.view.OnListItemPartClickListener;

import java.util.HashMap;

public class MyScheduleView extends ListActivity {
	ScheduleDao scheduleStore;
	SharedPreferences prefs;
	FavoritesDao dataStore;
	Context context;
	ResourceTool resources;
	ListView listView;
	long cid;
	private long uid;

	AgendaListAdapter scheduleAdapter;

	private LinearLayout loadingLayout;

	private ProgressBar progressBar;

	private TextView progressTip;

	Handler handler = new ScheduleListHandler(this);

	HashMap<Long, EventBean> eventCache = null;

	OnListItemPartClickListener itemPartClickListener = new AgendaFavoriteListener(this);

	private int selectedPosition = 0;

	private void initList() {
		listView = getListView();
		listView.setSelector(android.R.color.transparent);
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
		// Unlike the other lists, missing extras do not stop loading; the fields keep their
		// default of 0, so the session fallback below applies.
		if (bundle != null) {
			cid = bundle.getLong("cid");
			uid = bundle.getLong("uid");
		}
		UserSession userSession = UserSession.getInstance(context);
		// Any value of 0 or less is replaced: cid by the session's conference id, uid by the
		// session id parsed as a number.
		if(cid <= 0){
			cid = userSession.getConfId();
		}
		if(uid <= 0){
			uid = StringUtils.toLong(userSession.getSid());
		}
		scheduleStore = new ScheduleDao(context);
		AsyncTask<Object, Integer, Object> vt = createLoadTask();
		vt.execute(Integer.valueOf(26));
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

	/**
	 * progressTip is used without a null check in the message branch, so bindProgressViews must
	 * have run first.
	 */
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
		return new ScheduleLoadTask(this);
	}

	synchronized void showLoading() {
		if (progressTip != null) {
			progressTip.setText(StringResourceHelper.getStringByKey(context,
					"myschedule_loading"));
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
		// Because initList runs first, cid here already includes the session fallback.
		LogManager.getInstance(context).addLog(cid, "收藏议程", 1, cid, "");
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The position is stored before the item is checked; onResume compares it with the list
		// count.
		this.selectedPosition = position;
		ListAdapter ada = l.getAdapter();
		AgendaBean itemBean = (AgendaBean) ada.getItem(position);
		if (itemBean != null) {
			Intent intent = new Intent();
			if (scheduleStore == null) {
				scheduleStore = new ScheduleDao(context);
			}
			// There is no cache fallback here; whatever getAgenda returns is passed on as the
			// extra.
			AgendaBean femBean = scheduleStore.getAgenda(itemBean.id);
			intent.putExtra("AgendaBean", femBean);
			intent.putExtra("backCode", 1);
			intent.putExtra("cid", cid);
			intent.setClass(this, ScheduleInfo.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		// prefs is fetched again if it is null.
		if (prefs == null) {
			prefs = context.getSharedPreferences("hyt", 0);
		}
		int collectStatus = prefs.getInt("collectStatus", -1);
		if (collectStatus != -1) {
			// The flag is removed only when the remembered position fits the current list. For
			// example, selectedPosition 0 with an empty list (count 0) keeps the flag for a later
			// resume, while with three rows it is removed.
			if (listView != null
					&& selectedPosition < listView.getCount()) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.remove("collectStatus");
				editor.commit();
			}
		}
		super.onResume();
	}
}
