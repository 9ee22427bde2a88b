/*
 * Lists media items for an id read from the launching intent. A copy cached on disk is shown at
 * once and then refreshed in the background. loadData works out the cache file path from the id.
 * If that file holds a non-empty list, it builds the adapter and adds a header view and an
 * optional "more" footer. Otherwise it shows the loading panel. In both cases it sets pageNo to 1
 * and starts MediaListLoadTask on this activity. showLoadResult ends the loading state and removes
 * the header. setFooterVisible adds or removes the footer.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.MediaPlayBean;
import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.view.adapter.MediaPlayAdapter;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.LogUtil;

import java.util.ArrayList;

public class MediaPlayListView extends Activity {

	ProgressBar loadingIndicator;
	View emptyView;

	Activity activity;
	private int titleId;
	private int progressLayoutId;
	private int progressBarId;
	private int progressTipId;
	private LinearLayout progressLayout;
	private ProgressBar progressBar;
	private TextView progressTip;

	private int layoutId;
	private int listViewId;
	String dataPath;
	ArrayList<MediaPlayBean> mediaList;
	ListView listView;
	long mediaId;
	private LayoutInflater inflater;
	private Context context;
	MediaPlayAdapter adapter;

	private ResourceTool dataManager;

	// 列表底部的view
	private View footerView;
	// 列表头部的view
	private View headerView;

	final String logTag = "----MediaPlayListView----";

	/**
	 * When no adapter is set yet, an optional footer is added and then the adapter is set, because
	 * ListView on older Android versions accepts footers only before setAdapter. Once an adapter
	 * exists, footerView records whether a footer is attached. Repeated true calls therefore add
	 * just one footer, and false removes it.
	 */
	final void setFooterVisible(boolean isAddFooterView) {
		LogUtil.info(this.logTag, "isAddFooterView:" + isAddFooterView);
		if (listView.getAdapter() == null) {
			if (isAddFooterView) {
				footerView = createFooterView();
				listView.addFooterView(footerView);
			}
			this.listView.setAdapter(adapter);
		} else {
			if (isAddFooterView) {
				if (footerView == null) {
					footerView = createFooterView();
					listView.addFooterView(footerView);
				}
			} else {
				if (footerView != null) listView.removeFooterView(footerView);
				footerView = null;
			}
		}

	}

	/**
	 * Set to 1 by loadData before the first load task starts.
	 */
	int pageNo;
	HytApi api = null;

	private void initCache() {
		api = new HytApi();
	}

	MediaPlayListHandler scrollListener = new MediaPlayListHandler(this, this);
	/**
	 * True only when the cache file gave a non-empty list.
	 */
	boolean hasData=false;
	
	private void loadData() {

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Expects a serializable Object[] whose second element is a Long. With no extras,
			// mediaId stays 0.
			Object[] params = (Object[]) extras.getSerializable("object");
			mediaId = (Long) params[1];
		}

		TextView title = (TextView) findViewById(titleId);
		title.setText(getResources().getString(dataManager.getStringId("mediaplayStr")));
		// For example, mediaId 42 gives dataObjectDir + "/mediaplay_42.ser". One cache file exists
		// per id.
		dataPath = AppConstants.dataObjectDir + "/mediaplay_" + mediaId + ".ser";

		progressLayout = (LinearLayout) findViewById(progressLayoutId);
		// Starts hidden. Only the branch without cached data shows it, through showLoading.
		progressLayout.setVisibility(View.GONE);// 先隐藏掉加载器
		progressBar = (ProgressBar) findViewById(progressBarId);
		progressTip = (TextView) findViewById(progressTipId);

		listView = (ListView) findViewById(listViewId);
		// 消除分割线
		listView.setDivider(null);
		listView.setOnItemClickListener(itemClickListener);

		SerialDataBean serData = (SerialDataBean) ActivityUtils.readObject(dataPath, false);

		// A null object, a null list or an empty list all take the loading branch.
		if (serData != null && serData.data != null && serData.data.size() > 0) {
			hasData=true;
			mediaList = (ArrayList) serData.data;
			this.adapter = new MediaPlayAdapter(mediaList, this.activity);
			boolean isAddFooterView = serData.hasNext;
			// The header goes in before setFooterVisible sets the adapter, so the cached list
			// shows with the header on top.
			this.headerView = createHeaderView();
			listView.addHeaderView(headerView);
			this.setFooterVisible(isAddFooterView);
			this.listView.setAdapter(adapter);
		} else {
			showLoading();
		}
		pageNo = 1;

		// Runs whether or not the cache had data, so a cached list is still refreshed.
		AsyncTask<Object, Integer, Object> task = createLoadTask();
		task.execute(10001);

	}

	AdapterView.OnItemClickListener itemClickListener = new MediaItemClickListener(this);

	private View createHeaderView() {
		// Inflating against listView with false picks up the list's layout params without
		// attaching the view. addHeaderView attaches it.
		return inflater.inflate(dataManager.getLayoutId("listview_head_loading"), listView, false);
	}

	private View createFooterView() {
		View moreView = inflater.inflate(dataManager.getLayoutId("listview_more_item"), listView, false);
		TextView content = (TextView) moreView.findViewById(dataManager.getViewId("item_text"));
		content.setText("更  多");
		// Tapping the footer text is handled by RefreshClickListener.
		content.setOnClickListener(new RefreshClickListener(this));
		return moreView;
	}

	/**
	 * Resolves the ids used by loadData and applyTopBarStyle, so it must run before both.
	 */
	void initViews() {
		layoutId = dataManager.getLayoutId("listview");
		setContentView(layoutId);

		listViewId = dataManager.getViewId("listView");
		titleId = dataManager.getViewId("top_title_Text");
		progressLayoutId = dataManager.getViewId("progressBarLayout");
		progressBarId = dataManager.getViewId("progressBar");
		progressTipId = dataManager.getViewId("progressBarTip");
	}

	/**
	 * Also drops the header and clears the field, so later calls skip that step.
	 */
	synchronized void showLoadResult(boolean result, String error) {
		if (progressBar != null) progressBar.setVisibility(View.GONE);
		if (!result) {
			progressTip.setText(error);
		} else {
			if (progressLayout != null) progressLayout.setVisibility(View.GONE);
		}
		if (headerView != null) {
			this.listView.removeHeaderView(headerView);
			headerView = null;
		}
	}

	void applyTopBarStyle() {
		int bgId = dataManager.getDrawableId("bg_top");
		int colorId = dataManager.getColorId("top_font_color");
		TextView title = (TextView) findViewById(titleId);
		if (bgId != -1) title.setBackgroundResource(bgId);
		if (colorId != -1) title.setTextColor(getResources().getColor(colorId));
	}

	synchronized void showLoading() {
		if (progressTip != null) progressTip.setText("媒体信息加载中，请稍等.....");
		if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
		if (progressLayout != null) progressLayout.setVisibility(View.VISIBLE);
	}

	public AsyncTask<Object, Integer, Object> createLoadTask() {
		return new MediaListLoadTask(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;
		activity = ActivityUtils.getActivity(this);
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dataManager = ResourceManager.getInstance(context);
		initCache();
		initViews();

		applyTopBarStyle();

		loadData();
		
		// 加载数据的日志
		LogManager logManager = LogManager.getInstance(context);
		// Uses the mediaId set by loadData, so this must come after loadData.
		logManager.addLog(mediaId, "媒体播报", 1, mediaId, "");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When ActivityUtils returned another activity as the host, back returns false and
			// this activity does not handle the key. When it stands alone, default handling
			// applies.
			if (activity != this) {
				return false;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

}
