/*
 * Shows a grid of expired meetings for one meeting id. loadData first shows any list cached on
 * disk in a file named after meetId, and then, in every case, shows the progress layout and starts
 * ExpiredMeetLoadTask. The paging fields, the cache path, the cached-data flag, the adapter and
 * the grid are package-visible state alongside the task, handler and listeners that are built with
 * this activity. onCreate sets the layout, builds the title bar with its refresh and back buttons,
 * and then calls loadData; onDestroy clears the image loader's cache.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.ExpiredMeetBean;
import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.view.adapter.ExpiredMeetListAdapter;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.ActivityUtils;

import java.util.ArrayList;

public class ExpiredMeetAct extends Activity {
	Context context;

	private Activity activity;

	ResourceTool resources;

	// 会议ID
	long meetId;

	GridView gridView;

	ExpiredMeetListAdapter adapter;

	// web服务
	HytApi dataService;

	// 是否已显示缓存的数据
	boolean hasCachedData = false;

	// 过期会议数据集合
	private ArrayList<ExpiredMeetBean> meets;

	// 分页加载数据
	int page = 1;

	// 每页数据量
	int pageSize = 10;

	AsyncImageLoader imageLoader;

	AdapterView.OnItemClickListener itemClickListener = new ExpiredMeetItemClickListener(
			this);

	// 离线缓存
	String cachePath;

	// loading progress relative UI
	LinearLayout progressLayout;
	// 加载&错误提示文本
	TextView progressTip;
	// 进度条
	ProgressBar progressBar;

	ProgressBar refreshSpinner;

	// 消息处理
	Handler messageHandler = new ExpiredMeetHandler(this);

	// 切换刷新进度条和刷新按钮的显示
	final void setRefreshState(int state) {
		int id = resources.getViewId("refreshBar");
		if (id != -1) {
			ProgressBar pbar = (ProgressBar) findViewById(id);
			pbar.setVisibility(state);
			int id2 = resources.getViewId("btn_refresh");
			if (state == 0) {
				findViewById(id2).setVisibility(8);
			} else {
				findViewById(id2).setVisibility(0);
			}
		}
	}

	/**
	 * Always hides the list header's loading row. The tips text is written only when txt is empty.
	 */
	private void showListTip(int type, String txt) {
		findViewById(resources.getViewId("listHeaderLoadLyaout")).setVisibility(
				View.GONE);
		if (TextUtils.isEmpty(txt)) {
			((TextView) findViewById(resources.getViewId("tipsTxt"))).setText(txt);
		}
	}

	private void initBackButton() {
		Button btnBack = (Button) findViewById(resources.getViewId("backBtn"));
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new ExpiredMeetCloseClickListener(this));
	}

	void initTitleBar() {

		RelativeLayout rl = (RelativeLayout) findViewById(resources.getViewId("titleLayout"));
		rl.setVisibility(View.VISIBLE);
		TextView top_title_txt = (TextView) findViewById(resources.getViewId("top_title_Text"));
		top_title_txt.setText(getResources().getString(resources.getStringId("expiredMeetStr")));

		int topBg = resources.getDrawableId("bg_top");
		int fontColor = resources.getColorId("top_font_color");
		if (topBg != -1) {
			rl.setBackgroundResource(topBg);
		}
		if (fontColor != -1) {
			top_title_txt.setTextColor(getResources().getColor(fontColor));
		}

		Button btnRefresh = (Button) findViewById(resources.getViewId("btn_refresh"));
		btnRefresh.setVisibility(View.VISIBLE);
		btnRefresh.setOnClickListener(new ExpiredMeetRefreshClickListener(this));

		initBackButton();
	}

	/**
	 * lv is the view to reveal on success and may be null. On failure progressTip must already
	 * have been looked up by showProgress.
	 */
	synchronized void showLoadResult(boolean loadSuccess, String errorMsg,
			View lv) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (!loadSuccess) {
			progressTip.setText(errorMsg);
		} else {
			if (progressLayout != null) {
				progressLayout.setVisibility(View.GONE);
			}
			if (lv != null) {
				lv.setVisibility(View.VISIBLE);
			}
		}
	}

	@SuppressWarnings("unchecked")
	void loadData() {
		// meetId stays at its default of 0 when there are no extras or no usable object array.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// the grid hands Object[]{title, confId, ...} under "object"
			Object[] objs = (Object[]) b.getSerializable("object");
			long mid = objs != null && objs.length > 1 ? (Long) objs[1] : 0;
			if (mid != 0) {
				meetId = mid;
			}
		}
		imageLoader = AsyncImageLoader.getInstance(this);
		imageLoader.configure(AppConstants.tempImageDir,
				"http://www.conference.example:8080/app/", AppConstants.confDataDir);
		gridView = (GridView) findViewById(resources.getViewId("grid"));
		gridView.setOnItemClickListener(itemClickListener);
		// The cache file name is built from meetId, for example meetId 42 gives dataObjectDir +
		// "/expiredmeet_42.ser".
		cachePath = AppConstants.dataObjectDir + "/expiredmeet_" + meetId
				+ ".ser";

		SerialDataBean sdb = (SerialDataBean) ActivityUtils.readObject(cachePath, false);
		// 隐藏列表头部的加载提示
		showListTip(View.GONE, "");

		// Cached data is shown right away and hasCachedData is set. Otherwise the grid is hidden
		// until the load task fills it.
		if (sdb != null && sdb.data != null && sdb.data.size() > 0) {
			hasCachedData = true;
			// The cast through a raw ArrayList changes the element type without any check, so a
			// cache holding other types fails only later, when elements are read.
			meets = (ArrayList<ExpiredMeetBean>) (ArrayList) sdb.data;
			adapter = new ExpiredMeetListAdapter(context, meets, imageLoader);
			gridView.setAdapter(adapter);
		} else {
			gridView.setVisibility(View.GONE);
		}
		showProgress();
		newLoadTask().execute(10001);
	}

	/**
	 * Returns a fresh task on each call, because an AsyncTask runs only once.
	 */
	AsyncTask<Integer, Object, Object> newLoadTask() {
		return new ExpiredMeetLoadTask(this);
	}

	/**
	 * Progress views are found on first use and cached, and the tip is reset to the loading text
	 * on each call.
	 */
	synchronized void showProgress() {
		if (progressTip == null) {
			progressTip = (TextView) findViewById(resources
					.getViewId("progressBarTip"));
		}
		progressTip.setText("正在用力加载数据，请您稍等.....");
		if (progressBar == null) {
			progressBar = (ProgressBar) findViewById(resources
					.getViewId("progressBar"));
		}
		progressBar.setVisibility(View.VISIBLE);
		if (progressLayout == null) {
			progressLayout = (LinearLayout) findViewById(resources
					.getViewId("progressBarLayout"));
		}
		progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;

		resources = ResourceManager.getResourceTool(context);

		setContentView(resources.getLayoutId("works_grid"));

		activity = ActivityUtils.getRootActivity(this);

		dataService = new HytApi(context);
		initTitleBar();
		loadData();
	}

	@Override
	protected void onDestroy() {
		if (imageLoader != null) {
			imageLoader.clearCache();
		}
		System.gc();
		super.onDestroy();
	}

}
