/*
 * Shows a conference's exhibitors in a list screen, driven by the extras of the launching intent:
 * a positive conference key, an optional category, a title and a favorite flag decide how the
 * title bar looks and which request code starts the background load task. onCreate must run
 * initTitleBar before initFromIntent, because the latter hides or shows titleLayout and the search
 * pop-up is anchored to it. Rows reach the screen through ExhibitorListAdapter, and
 * updateListFooter keeps at most one "more" footer attached, whose click is handled by
 * ExhibitorRefreshClickListener. A letter grid, a pop-up search view and a handler are each given
 * this activity, which shares with them its package-visible fields and helpers such as
 * indexOfPinyin, showLoadState and newLoadTask.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixlerix.android.hyt.bean.ExhibitorsBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.Navigator;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.ExhibitorsDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.view.adapter.ExhibitorListAdapter;
import cn.ixlerix.android.hyt.view.adapter.GridMenuAdapter;
import cn.ixlerix.android.hyt.widget.PopSearchView;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.StringUtils;

import java.util.List;

public class ExhibitorView extends ListActivity implements View.OnClickListener {
	private ResourceTool resources;

	Activity activity;

	// 加载列表
	ListView listView;
	
	// 检索控件
	PopSearchView searchPopView;

	boolean pendingLoad;

	// 列表数据适配器
	ExhibitorListAdapter adapter;

	// 数据源
	ExhibitorsDao dataSource = null;

	// 数据对象
	List<ExhibitorsBean> exhibitors;

	// 会议主键
	long confId;

	// 检索关键字
	String keyword;

	// footer view
	View footerView;

	// toast
	private Toast customToast;
	private TextView toastText;

	// Context
	Context context;

	// loading progress
	private ProgressBar progressBar;
	private TextView progressTip;
	LinearLayout progressLayout;

	private LayoutInflater layoutInflater;

	private int itemLayoutId;

	private Toast toast;

	private String typeName = "";// 列表类型名称
	private String favorite = "";// 收藏标识
	String typeId = ""; // 分类id
	RelativeLayout titleLayout;

	private PopSearchView.SearchClickListener searchClickListener = new ExhibitorSearchClickListener(this);

	ExhibitorHandler loader = new ExhibitorHandler(this, this);

	AsyncImageLoader imageLoader;

	/**
	 * Returns the index of the first entry whose pinyin sorts at or after text, ignoring case and
	 * skipping entries with empty pinyin. If no entry matches, it returns the last index, and it
	 * returns -1 for a null or empty list. Example: pinyin "an", "bo", "ce" with text "B" gives 1,
	 * and with text "Z" gives 2.
	 */
	int indexOfPinyin(List<ExhibitorsBean> list, String text) {
		int index = -1;
		if (list != null && list.size() >= 1) {
			String pinyin;
			for (int i = 0; i < list.size(); i++) {
				pinyin = list.get(i).pingyin;
				if (!StringUtils.isEmpty(pinyin)) {
					if (pinyin.compareToIgnoreCase(text) >= 0) {
						return i;
					}
				}
			}
			index = list.size() - 1;
		}
		return index;
	}

	/**
	 * On the first call, while the list has no adapter, the footer is added only when there is new
	 * data, and it is added before the adapter is set. On later calls the footer is removed when
	 * no new data came and re-added only if it is missing, so footerView is never attached twice.
	 */
	void updateListFooter(boolean hasNewData) {
		if (listView != null && listView.getAdapter() == null) {
			// listview首次显示数据
			if (hasNewData) {
				footerView = createMoreFooter();
				getListView().addFooterView(footerView);// 添加在首次加载数据
			}
			listView.setAdapter(adapter);
		} else if (!hasNewData) {
			if (footerView != null) {
				getListView().removeFooterView(footerView);
				footerView = null;
			}
		} else {
			if (footerView == null) {
				footerView = createMoreFooter();
				getListView().addFooterView(footerView);
			}
		}
	}

	/**
	 * Used only when the intent carries neither a favorite flag nor a type name.
	 */
	private void initBackButton() {
		Button btnBack = (Button) findViewById(resources.getViewId("backBtn"));
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new ExhibitorViewFinishClickListener(this));
	}

	/**
	 * With no extras, it shows the parameter error in the progress tip and returns early, so
	 * toastText and the list setup are skipped. A non-empty favorite flag takes precedence over
	 * typeName when choosing how to load.
	 */
	private void initFromIntent() {
		showLoadingProgress();

		Bundle b = getIntent().getExtras();
		if (b == null) {
			showLoadState(false, StringResourceHelper.getStringByKey(context,
					"exhibitorView_params_error"));
			return;
		}
		confId = b.getLong("confid");
		typeId = b.getString("typeId");
		typeName = b.getString("typeName");
		favorite = b.getString("favorite");
		if (confId <= 0) {
			// 没有会议号时,从传入的对象数组中取会议号
			Object[] recommend = (Object[]) b.getSerializable("object");
			if (recommend != null && recommend.length > 1) {
				confId = (Long) recommend[1];
			}
		}

		// 初始化toast资源
		toastText = (TextView) layoutInflater.inflate(
				resources.getLayoutId("toast_view"), null);

		listView = getListView();
		listView.setSelector(android.R.color.transparent);
		imageLoader = AsyncImageLoader.getInstance(context);
		imageLoader.configure(AppConstants.tempImageDir,
				"http://www.conference.example:8080/app/", AppConstants.confDataDir);
		// The adapter is built with the exhibitors field as it is at this point, before any load
		// task has run.
		adapter = new ExhibitorListAdapter(exhibitors, context, imageLoader,
				itemLayoutId);

		setListAdapter(adapter);
		GridView gridView = (GridView) findViewById(resources.getViewId("gridView"));
		GridMenuAdapter gridAdapter = new GridMenuAdapter(activity);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new ExhibitorViewLetterClickListener(this, gridAdapter));
		// The letter grid starts hidden.
		gridView.setVisibility(View.GONE);

		if (!TextUtils.isEmpty(favorite)) {
			// 收藏数据, 隐藏标题栏
			titleLayout.setVisibility(View.GONE);
			newLoadTask().execute(10005);
		} else if (!TextUtils.isEmpty(typeName)) {
			// 显示传入的标题,无返回按钮
			titleLayout.setVisibility(View.VISIBLE);
			TextView titleTxt = (TextView) findViewById(resources.getViewId("titleTxt"));
			titleTxt.setText(typeName);
			newLoadTask().execute(1000);
		} else {
			// 显示返回按钮
			initBackButton();
			newLoadTask().execute(1000);
		}
	}

	/**
	 * The footer is inflated against the list so that it gets the list's layout params, but it is
	 * not attached; the caller adds it with addFooterView.
	 */
	private View createMoreFooter() {
		View v = layoutInflater.inflate(
				resources.getLayoutId("listview_more_item"), getListView(),
				false);

		TextView more = (TextView) v.findViewById(resources.getViewId("item_text"));
		more.setText(StringResourceHelper.getStringByKey(context,
				"exhibitorView_more"));
		more.setOnClickListener(new ExhibitorRefreshClickListener(this));

		return v;
	}

	/**
	 * Resource lookups return -1 when a name is absent, and in that case the background or font
	 * color is left at the layout default. This method also sets titleLayout, which initFromIntent
	 * and onClick depend on.
	 */
	void initTitleBar() {
		titleLayout = (RelativeLayout) findViewById(resources.getViewId("titlelayout"));
		TextView titleText = (TextView) findViewById(resources.getViewId("titleTxt"));

		// 显示"搜索"按钮
		Button btnSearch = (Button) findViewById(resources.getViewId("searchBtn"));
		btnSearch.setVisibility(View.VISIBLE);
		btnSearch.setText(getString(resources.getStringId("btn_search_name")));
		btnSearch.setOnClickListener(this);

		titleText.setText(getString(resources.getStringId("title_exhibitor_name")));

		int topBg = resources.getDrawableId("bg_top");
		int fontColor = resources.getColorId("top_font_color");
		// 设置topbar样式
		if (topBg != -1) {
			titleLayout.setBackgroundResource(topBg);
		}
		if (fontColor != -1) {
			titleText.setTextColor(getResources().getColor(fontColor));
		}
	}

	/**
	 * A single Toast is reused, so a new message replaces the text of the one on screen instead of
	 * queuing another.
	 */
	void showToast(String msg) {
		if (toast == null) {
			toast = Toast
					.makeText(ExhibitorView.this, msg, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	/**
	 * Needs toastText, which initFromIntent inflates only after the extras check passes. The
	 * duration is applied on every call after the first.
	 */
	void showCenterToast(String msg, int duration) {
		if (customToast == null) {
			customToast = Toast.makeText(this, msg, duration);
			toastText.setText(msg);
			customToast.setGravity(Gravity.CENTER, 0, 0);
			customToast.setView(toastText);
		} else {
			customToast.setDuration(duration);
			toastText.setText(msg);
		}
		customToast.show();
	}

	/**
	 * On failure the progress layout stays visible and only the spinner is hidden, so errorMsg can
	 * be read in the tip. On success the whole layout is hidden and the list is shown. The method
	 * synchronizes on the activity, just as showLoadingProgress does.
	 */
	synchronized void showLoadState(boolean loadSuccess, String errorMsg) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (loadSuccess) {
			if (progressLayout != null) {
				progressLayout.setVisibility(View.GONE);
			}
			if (getListView() != null) {
				getListView().setVisibility(View.VISIBLE);
			}
		} else {
			if (progressTip != null) {
				progressTip.setText(errorMsg);
			}
		}
	}

	/**
	 * A new task is made on each call, because an AsyncTask can be executed only once.
	 */
	public AsyncTask<Object, Integer, Object> newLoadTask() {
		return new ExhibitorViewTask(this);
	}

	/**
	 * Looks up the progress views on first use and caches them. It also resets the tip to the
	 * loading text, overwriting any earlier error.
	 */
	synchronized void showLoadingProgress() {
		if (progressLayout == null) {
			progressLayout = (LinearLayout) findViewById(resources
					.getViewId("progressBarLayout"));
		}
		progressLayout.setVisibility(View.VISIBLE);

		if (progressTip == null) {
			progressTip = (TextView) findViewById(resources
					.getViewId("progressBarTip"));
		}
		progressTip.setText(StringResourceHelper.getStringByKey(context,
				"exhibitorView_loading"));

		if (progressBar == null) {
			progressBar = (ProgressBar) findViewById(resources
					.getViewId("progressBar"));
		}
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {	
		// Only the search button is handled. The pop-up is created once, reused, and not shown
		// again while it is already open.
		if (v.getId() == resources.getViewId("searchBtn")) {
			LogUtil.d("show pop search view");
			if (searchPopView == null) {
				searchPopView = new PopSearchView(context, new ExhibitorViewSearchClickListener(this));
			}
			if (!searchPopView.isShowing()) {
				searchPopView.showAtLocation(titleLayout);
			}
		} 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = ActivityUtils.getRootActivity(this);

		layoutInflater = LayoutInflater.from(this);
		context = this;
		resources = ResourceManager.getResourceTool(context);

		setContentView(resources.getLayoutId("exhibitor_list_view"));
		initTitleBar();
		initFromIntent();
		
		// This local confId from the user session shadows the field confId read from the intent.
		long confId = UserSession.getInstance(context).getConfId();
		LogManager.getInstance(context).addLog(confId, "展商名录", 1
				, confId, "");
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Object itemObj = l.getItemAtPosition(position);
		// The footer row's item is not an ExhibitorsBean, so the instanceof check keeps footer
		// taps from opening details, and an id of -1 is skipped as well.
		if (itemObj != null && itemObj instanceof ExhibitorsBean) {
			ExhibitorsBean item = (ExhibitorsBean) itemObj;
			if (item.id != -1) {
				Navigator.openEnterpriseDetails(context, item);
			}
		}
	}

	@Override
	protected void onResume() {
		
		// Redraws the rows when the screen comes back into view, so that data changed while it was
		// away is shown.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		
		super.onResume();
	}
	
}
