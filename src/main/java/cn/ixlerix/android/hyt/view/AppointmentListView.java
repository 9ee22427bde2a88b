/*
 * Shows the signed-in user's appointments in a pull-to-refresh list. onCreate builds the list,
 * adapter, HytApi, AppointmentDao and AppointmentListHandler. Each onResume and each retry reloads
 * the session's sid and conf id, calls api.resetCache and runs a new AppointmentListTask with
 * 111001. onPause and onResume flip paused, and onDestroy clears running before waking any thread
 * waiting on lock.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.ixlerix.android.hyt.BaseActivity;
import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.core.Navigator;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.AppointmentDao;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.view.adapter.AppointmentListAdapter;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.view.PullToRefreshListView;

public class AppointmentListView extends BaseActivity {

	AppointmentListAdapter adapter;
	Context context;
	PullToRefreshListView listView;
	SharedPreferences prefs2;
	HytApi api;
	AppointmentListHandler listHandler;

	/**
	 * Filled from UserSession.getConfId on every resume and retry.
	 */
	long lastSyncTime;
	private String userId;
	AppointmentDao appointmentStore;

	boolean paused = false;
	boolean refreshing = false;
	boolean running = false;
	Runnable refreshRunnable = new AppointmentListPoller(this);
	Object lock = new Object();

	/**
	 * Synchronized on the activity. Skips null or empty values, so a stored time is never
	 * overwritten with an empty one. Stores under a key per session sid: sid 42 gives the key
	 * chat_lastTime_42. commit writes synchronously before returning.
	 */
	final synchronized void saveLastTime(String lastTime) {
		SharedPreferences.Editor editor;
		String key;
		if (lastTime != null && !lastTime.equals("")) {
			editor = prefs2.edit();
			key = "chat_lastTime_" + UserSession.getInstance(context).getSid();
			editor.putString(key, lastTime);
			editor.commit();
		}
	}

	/**
	 * The back button text is set only when the "from" extra is 3; a missing extra reads as 0.
	 * api, appointmentStore and listHandler are created here, and onResume and onRetryClick rely
	 * on them.
	 */
	private void initLoadingView() {
		showLoading();

		showTitle(getString(R.string.appointmentlist_view_title));
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			int from = bundle.getInt("from", 0);
			if (from == 3) {
				setBackButtonText();
			}

		}

		listView = (PullToRefreshListView) findViewById(android.R.id.list);
		listView.setDivider(getResources().getDrawable(
				R.drawable.hyt_divider_gray));
		listView.setSelector(android.R.color.transparent);
		adapter = new AppointmentListAdapter(context);
		listView.setAdapter(adapter);
		listView.onLoadMore(false);
		listView.setOnRefreshListener(new AppointmentListRefreshListener(this));
		listView.setOnItemClickListener(new AppointmentListItemClickListener(
				this));
		api = new HytApi(context);
		appointmentStore = new AppointmentDao(context);
		listHandler = new AppointmentListHandler(this);
		
	}

	/**
	 * Refreshes userId from the session. A null or empty sid opens the login screen with request
	 * code 1003 and returns false; any other sid returns true.
	 */
	final boolean checkUserLogin() {
		userId = UserSession.getInstance(context).getSid();
		if (TextUtils.isEmpty(userId)) {
			Navigator.openLogin(context, 1003);
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected AsyncTask<Object, Integer, Object> createTask() {
		return new AppointmentListTask(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appointment_list_view);
		context = this;
		// prefs2 is the store that saveLastTime writes to, so it is set before anything else can
		// call it.
		prefs2 = getPrefs();
		initLoadingView();
		
	}

	@Override
	protected void onDestroy() {
		// running is cleared before notifyAll, so any thread woken from lock.wait() already reads
		// false.
		running = false;
		
		synchronized (lock) {
			lock.notifyAll();
		}

		LogUtil.log("AppointmentListView", "onDestroy");

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// paused is cleared again in onResume before the reload task starts.
		paused = true;
		LogUtil.log("AppointmentListView", "onPause");
	}

	/**
	 * Refreshes the user and the sync time, clears that user's stored data, then reloads.
	 * api already exists here because onCreate runs before the first resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		UserSession sessionInfo = UserSession.getInstance(context);
		userId = sessionInfo.getSid();
		lastSyncTime = sessionInfo.getConfId();
		api.resetCache();
		paused = false;
		createTask().execute(111001);

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Repeats onResume's reload but leaves paused unchanged.
	 */
	@Override
	public void onRetryClick(View v) {
		super.onRetryClick(v);
		UserSession sessionInfo = UserSession.getInstance(context);
		userId = sessionInfo.getSid();
		lastSyncTime = sessionInfo.getConfId();
		api.resetCache();
		createTask().execute(111001);
	}
}
