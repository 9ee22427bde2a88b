/*
 * Lists news items for one category. onCreate reads the category id, sets up the title bar,
 * progress views and back button, then calls loadCachedNews. That method shows a serialized cache
 * if one exists and always starts ConfeNewsLoadTask for page 1. A loading header is attached only
 * when the cache had items and is removed on error, and updateFooter keeps at most one "more"
 * footer based on whether another page exists. The fields page, newsList, newsAdapter and hasData
 * are the state shared with the load task and message handler. Tapping an item opens ConfeWebView
 * for that news id.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.ConfeNewsBean;
import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.view.adapter.ConfeNewsAdapter;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.IntentUtils;
import com.dalroro.android.common.utils.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 新闻显示列表
 */
public class ConfeNewsView extends ListActivity {
	Context context;
	Activity activity;
	ResourceTool resourceIds;
	LayoutInflater inflater;
	long categoryId;
	/**
	 * headerView is non-null only while the loading header is attached; footerView is non-null
	 * only while the "more" footer is attached.
	 */
	private View headerView, footerView;
	private LinearLayout progressLayout;
	private ProgressBar progressBar;
	private TextView progressTipText;
	String cacheFile;
	ConfeNewsAdapter newsAdapter;
	ArrayList<ConfeNewsBean> newsList;
	int page;
	String titleText = "";
	/**
	 * Set true once the cache has supplied items.
	 */
	boolean hasData = false;
	HytApi api = null;
	Handler loadHandler = new ConfeNewsMessageHandler(this);

	/**
	 * 设置刷新
	 */
	void setRefreshing(int visible) {
		// When the refresh bar id lookup gives -1, nothing changes, and that includes the refresh
		// button.
		final int refreshBar = resourceIds.getViewId("refreshBar");
		if(refreshBar != -1) {
			ProgressBar p = (ProgressBar) findViewById(refreshBar);
			p.setVisibility(visible);
			final int btn = resourceIds.getViewId("btn_refresh");
			// The button always takes the opposite visibility to the bar.
			if(visible == View.VISIBLE){
				findViewById(btn).setVisibility(View.GONE);
			} else {
				findViewById(btn).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置标题栏
	 */
	private void setupTitleBar(int mergeMode, String title) {
		final int bgTop = resourceIds.getDrawableId("bg_top");
		final int topFontColor = resourceIds.getColorId("top_font_color");

		RelativeLayout titleLayout = (RelativeLayout) findViewById(resourceIds
				.getViewId("titleLayout"));
		titleLayout.setVisibility(mergeMode);
		TextView titleText = (TextView) findViewById(resourceIds
				.getViewId("top_title_Text"));
		titleText.setText(title);
		if (bgTop != -1)
			titleLayout.setBackgroundResource(bgTop);

		if (topFontColor != -1)
			titleText.setTextColor(getResources().getColor(topFontColor));

		Button reload = (Button) findViewById(resourceIds
				.getViewId("btn_refresh"));
		reload.setVisibility(View.VISIBLE);
		reload.setOnClickListener(new ConfeNewsRefreshListener(this));
	}

	/**
	 * 新闻加载完毕后，按是否有下一页更新列表底部
	 */
	void updateFooter(boolean hasNext) {
		LogUtil.log("-ConfeNewsView---", "isAddFooterView:" + hasNext);
		// When no adapter is set yet, the footer is added before setListAdapter, since older
		// ListView versions accept footers only before the adapter is set. With an adapter already
		// set, hasNext false removes any footer and hasNext true adds one only if none exists, so
		// at most one is ever attached.
		if (getListAdapter() == null) {
			if (hasNext) {
				footerView = createMoreFooter();
				getListView().addFooterView(footerView);
			}
			setListAdapter(newsAdapter);
		} else {
			if (!hasNext) {
				if (footerView != null) {
					getListView().removeFooterView(footerView);
				}
				footerView = null;
			} else {
				if (footerView == null) {
					footerView = createMoreFooter();
					getListView().addFooterView(footerView);
				}
			}
		}
	}

	/**
	 * 加载缓存的新闻
	 */
	private void loadCachedNews() {
		// For example, category 7 gives dataObjectDir + "/confeNews_7.ser".
		cacheFile = AppConstants.dataObjectDir + "/confeNews_" + categoryId
				+ ".ser";
		ListView list = getListView();
		int dwr = resourceIds.getDrawableId("line_zx");
		// The divider is replaced only when the drawable exists.
		if (dwr != -1) {
			Drawable drawable = getResources().getDrawable(dwr);
			list.setDivider(drawable);
		}

		boolean hasNext = false;
		SerialDataBean serialData = (SerialDataBean) ActivityUtils
				.readObject(cacheFile, false);
		if (serialData == null || serialData.data == null
				|| serialData.data.size() <= 0) {

			// With no cache there is no header, and only the progress panel shows.
			showLoading();

		} else {
			hasData = true;
			// The cast creates no new list: newsList is the same list object as serialData.data.
			this.newsList = (ArrayList<ConfeNewsBean>) (ArrayList) serialData.data;
			newsAdapter = new ConfeNewsAdapter(newsList, context);
			hasNext = serialData.hasNext;

			headerView = createHeaderView();
			// The header is added before updateFooter, which sets the adapter when none exists
			// yet.
			list.addHeaderView(headerView);

			updateFooter(hasNext);
			setListAdapter(newsAdapter);
		}
		// Each call starts again from page 1 with a new HytApi.
		page = 1;
		api = new HytApi();
		AsyncTask<Object, Integer, Object> loadTask = createLoadTask();
		// The argument 1 asks the task for the first page.
		loadTask.execute(1);
	}

	/**
	 * 为标题栏设置关闭按钮
	 */
	private void setupBackButton() {
		Button backButton = (Button) findViewById(resourceIds
				.getViewId("backBtn"));
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new ConfeNewsCloseListener(this));
	}

	/**
	 * 获取ProgressBar控件
	 */
	private void findProgressViews() {
		progressLayout = (LinearLayout) findViewById(resourceIds
				.getViewId("progressBarLayout"));
		progressBar = (ProgressBar) findViewById(resourceIds
				.getViewId("progressBar"));
		progressTipText = (TextView) findViewById(resourceIds
				.getViewId("progressBarTip"));
	}

	/**
	 * 创建列表加载视图
	 */
	private View createHeaderView() {
		int layoutId = resourceIds.getLayoutId("listview_head_loading");
		// Passing the list as parent supplies layout params; attaching is left to addHeaderView.
		return inflater.inflate(layoutId, getListView(), false);
	}

	/**
	 * 创建更多点击按钮页面
	 */
	private View createMoreFooter() {
		int layoutId = resourceIds.getLayoutId("listview_more_item");
		View footview = inflater.inflate(layoutId, getListView(), false);
		TextView tv = (TextView) footview.findViewById(resourceIds
				.getViewId("item_text"));
		tv.setText("更  多");
		// A tap on the footer text asks ConfeNewsLoadMoreListener for the next page.
		tv.setOnClickListener(new ConfeNewsLoadMoreListener(this));
		return footview;
	}

	/**
	 * 页面加载过程中显示进度条
	 */
	synchronized void showLoading() {
		// Unlike the other screens, this leaves the tip text as the layout defines it.
		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);
		if (progressLayout != null)
			progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 页面显示错误信息
	 */
	synchronized void showLoadError(final boolean noData, String errorMessage) {
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
		if (!noData) {
			progressTipText.setText(errorMessage);
		} else if (progressLayout != null)
			progressLayout.setVisibility(View.GONE);
		// Every error also detaches the loading header, whatever the value of noData.
		if (headerView != null) {
			getListView().removeHeaderView(headerView);
			headerView = null;
		}
	}

	/**
	 * 创建加载页面异步方法
	 */
	public AsyncTask<Object, Integer, Object> createLoadTask() {
		AsyncTask<Object, Integer, Object> loadTask = new ConfeNewsLoadTask(
				this);
		return loadTask;
	}

	/**
	 * 核心方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = ActivityUtils.getActivity(this);
		resourceIds = ResourceManager.getResourceTool(context);
		setContentView(resourceIds.getLayoutId("listview_no_title"));
		inflater = LayoutInflater.from(context);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {

			// The "cid" extra is read first. If it is 0 (which includes missing), the id falls
			// back to the Long at index 1 of the "object" array when that array has at least two
			// elements; otherwise it stays 0.
			categoryId = bundle.getLong("cid");
			if (categoryId == 0) {
				Serializable serial = bundle.getSerializable("object");
				Object[] objs = (Object[]) serial;
				if (objs != null && objs.length > 1) {
					categoryId = (Long) objs[1];
				}
			}
		}
		titleText = getResources().getString(
				resourceIds.getStringId("confNewsStr"));

		setupTitleBar(View.VISIBLE, titleText);
		// Must run before loadCachedNews so that showLoading can reach the progress views.
		findProgressViews();
		setupBackButton();
		loadCachedNews();
		LogManager logManager = LogManager.getInstance(context);
		// Records the visit under the category id, with the screen title.
		logManager.addLog(categoryId, titleText, 1, categoryId, "");
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		ConfeNewsBean item;
		// Positions count the header and footer rows too; those rows are not ConfeNewsBean, so
		// taps on them are ignored.
		Object o = l.getAdapter().getItem(position);
		if (o != null && o instanceof ConfeNewsBean) {
			item = (ConfeNewsBean) o;
		}else {
			return;
		}
		Intent intent = IntentUtils.createIntent(
				context, ConfeWebView.class);
		intent.putExtra("title", titleText);
		intent.putExtra("id", item.id);
		// Mode 2 with no "url" extra makes ConfeWebView fetch the content itself through its load
		// task.
		intent.putExtra("htmloruUrl", 2);
		intent.putExtra("source_page", 1);
		startActivity(intent);
	}
}
