/*
 * Feed screen that lists dynamic posts. It has a category title that opens a pop-up list, a
 * publish button in the toolbar, and pull-to-refresh with load-more. onCreate reads the category
 * array and the screen width, then initLoadingView builds the views. If a serialized cache exists,
 * initLoadingView shows it; otherwise it starts a DynamicBroadcastLoadTask. Clicks on row parts
 * are routed by view id to a praise request, the discussion screen or the publisher's page, and
 * each route first checks the session sid, sending users without one to login. onResume reloads
 * the list only after a pause.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixlerix.android.hyt.BaseActivity;
import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.DynamicLiveBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.Navigator;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.view.adapter.DynamicLiveAdapter;

import com.dalroro.android.common.entity.SerialData;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.IntentUtils;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.android.common.view.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

public class DynamicBroadcast extends BaseActivity implements View.OnClickListener,
		OnListItemPartClickListener {
	private LayoutInflater inflater;
	HytApi premApi;
	/**
	 * Created lazily on the first title tap by showTouchFeedsPopupView and reused on later taps.
	 */
	PopupWindow popupPullDown;// 下拉框
	UserSession userManager;
	String[] feedsPullDownTypes;// 选择分类
	TextView tvFeedsTitleText;
	LinearLayout toolBar;
	DynamicLiveAdapter dynamicLiveAdapter;
	/**
	 * First entry of the category array, or a fixed fallback label when the array is empty.
	 */
	String currentFeedsType;

	Context mContext;
	Activity _activity;

	/**
	 * Cache path built from the data directory, a fixed name and feedsFilter; with the filter
	 * "all" it ends in "dynamic_broadcast_listall.ser".
	 */
	String cacheFile;
	/**
	 * Incremented only when initLoadingView starts a load because no cache exists.
	 */
	int request = 0;
	/**
	 * Screen width in pixels, set in onCreate before initLoadingView; the pop-up width is derived
	 * from it.
	 */
	int screenWidth;

	/**
	 * Becomes true only when the cache file yields a non-empty list.
	 */
	boolean hasCache = false;
	int currentPage;
	private String feedsFilter = "all";
	public boolean isRefreshing = false;
	Integer currentTitleId = null;

	/**
	 * Last row whose part was clicked; its id, publUid, sour and wUrl decide the action taken in
	 * onListItemPartClick.
	 */
	DynamicLiveBean feedsItemDetailData;

	/**
	 * Created during field initialisation and given this activity.
	 */
	Handler mHandler = new DynamicBroadcastHandler(this);

	PullToRefreshListView lvDiscussion;

	/**
	 * 初始化界面，有缓存时先显示缓存数据
	 */
	private void initLoadingView() {
		tvFeedsTitleText = (TextView) findViewById(R.id.tv_feeds_title_text);

		// Without categories, the title falls back to a string resource and the current type falls
		// back to a fixed label.
		if (feedsPullDownTypes != null && feedsPullDownTypes.length > 0) {
			tvFeedsTitleText.setText(feedsPullDownTypes[0]);
			currentFeedsType = feedsPullDownTypes[0];
		} else {

			tvFeedsTitleText.setText(R.string.discussion);
			currentFeedsType = "会聊";
		}
		tvFeedsTitleText.setOnClickListener(this);// 设置下拉的可点击
		toolBar = (LinearLayout) findViewById(R.id.ll_toolbar_buttons);
		Button button = new Button(mContext);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel offset is applied as raw
		// pixels.
		button.setTextSize(0, mContext.getResources().getDimensionPixelOffset(
				R.dimen.small_text_size));
		button.setPadding(3, 5, 1, 5);
		button.setGravity(Gravity.CENTER);
		button.setTextColor(mContext.getResources().getColor(
				R.color.text_color_white));
		button.setText(getString(R.string.published));
		button.setBackgroundResource(R.drawable.navlayout_button3_n_selected);
		button.setOnClickListener(new DynamicBroadcastClickListener(this));
		toolBar.addView(button);
		lvDiscussion = (PullToRefreshListView) findViewById(android.R.id.list);
		lvDiscussion.setDivider(getResources().getDrawable(R.drawable.item_divider_h));
		lvDiscussion.setSelector(R.color.transparent);
		dynamicLiveAdapter = new DynamicLiveAdapter(mContext);
		dynamicLiveAdapter.setOnItemPartClickListener(this);
		lvDiscussion.onLoadMore(true);
		lvDiscussion.setAdapter(dynamicLiveAdapter);
		lvDiscussion.setOnRefreshListener(new DynamicBroadcastRefreshListener(this));
		lvDiscussion
				.setOnLoadMoreListener(new DynamicBroadcastLoadMoreListener(this));
		showLoading();

		cacheFile = AppConstants.dataObjectDir + "/dynamic_broadcast_list"
				+ feedsFilter + ".ser";

		// A missing or unreadable cache gives null, which leaves hasCache false.
		SerialData localData = (SerialData) ActivityUtils.deserialize(
				cacheFile, false);

		if (localData != null && localData.dataList != null
				&& localData.dataList.size() > 0) {
			ArrayList<Serializable> dataList = localData.dataList;
			if (!StringUtils.isEmptyList(dataList)) {
				hasCache = true;
				dynamicLiveAdapter.clear();
				dynamicLiveAdapter.addItems(dataList);
				// Cached rows go on screen at once and the list's own clickRefresh is triggered;
				// the load task below is not started directly.
				this.setLoadingVisible(true, null);
				lvDiscussion.clickRefresh();
			}
		}
		// With no usable cache, the load task runs now and the request counter goes up by one.
		if (!hasCache) {
			createTask().execute(Integer.valueOf(111001));
			request++;
		}
	}

	/**
	 * 创建下拉框
	 */
	private void showTouchFeedsPopupView() {
		if (feedsPullDownTypes == null || feedsPullDownTypes.length < 1) {
			ToastUtils.showTopToast(mContext,"没有相关信息");
			return;
		}
		View popupView = inflater.inflate(R.layout.popup_feeds_choice_list,
				null, false);
		ListView listView = (ListView) popupView
				.findViewById(R.id.lv_popup_feeds);
		ArrayAdapter<String> tagAdapter = new ArrayAdapter<String>(this,
				R.layout.popup_list_item, feedsPullDownTypes);
		listView.setAdapter(tagAdapter);
		listView.setOnItemClickListener(new DynamicBroadcastItemClickListener(this));
		popupPullDown = new PopupWindow(popupView, screenWidth * 5 / 8,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		popupPullDown.setBackgroundDrawable(dw);
		popupPullDown.setFocusable(true);
		popupPullDown.update();
	}

	@Override
	protected AsyncTask<Object, Integer, Object> createTask() {
		return new DynamicBroadcastLoadTask(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_feeds_title_text:
			if (popupPullDown != null) {
				if (popupPullDown.isShowing()) {
					popupPullDown.dismiss();
				} else {
					popupPullDown.showAtLocation(tvFeedsTitleText,
							Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
				}
			} else {
				showTouchFeedsPopupView();
				if (popupPullDown!=null) {
					popupPullDown.showAtLocation(tvFeedsTitleText,
							Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_livestand);
		// 初始化环境
		mContext = this;
		_activity = ActivityUtils.getHostActivity(this);
		userManager = UserSession.getInstance(mContext);
		premApi = new HytApi(mContext);
		inflater = (LayoutInflater) _activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 获取列表类型
		feedsPullDownTypes = getResources().getStringArray(R.array.feeds_choice_list_items);
		// 下拉框选择动态的宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		initLoadingView();
	}

	@Override
	public void onListItemPartClick(View v, Object t, int position) {
		int vId = v.getId();
		feedsItemDetailData = (DynamicLiveBean) t;

		String whoId = UserSession.getInstance(this.mContext).getSid();

		if (vId == R.id.zhanTxt || vId == R.id.zhanSumTxt) {

			if (whoId == null || StringUtils.isEmpty(whoId)) {
				ToastUtils.showBottomToast(mContext,getString(R.string.notice_unlogin));
				Navigator.openLogin(mContext, 1);
			} else {
				showProgressDialog(mContext, "请稍等...");
				createTask().execute(Integer.valueOf(112),
						feedsItemDetailData.id);
			}

		} else if (vId == R.id.pinTxt || vId == R.id.pinSumTxt) {
			if (whoId == null || StringUtils.isEmpty(whoId)) {
				ToastUtils.showBottomToast(mContext,getString(R.string.notice_unlogin));
				Navigator.openLogin(mContext, 1);
			} else {

				Navigator.openDiscussionOrRelease(mContext,feedsItemDetailData, 1);
			}
		} else if (vId == R.id.avatarImg) {
			if (whoId == null || StringUtils.isEmpty(whoId)) {
				ToastUtils.showBottomToast(mContext,getString(R.string.notice_unlogin));
				Navigator.openLogin(mContext, 1);
			} else {
				if (feedsItemDetailData.sour == 0) {
					long publuid = StringUtils
							.toLong(feedsItemDetailData.publUid);
					Navigator.openExhibitorDetail(mContext, publuid,
							getString(R.string.notice_exhibitor_cof));
				} else {
					IntentUtils.openUrl(mContext, feedsItemDetailData.wUrl);
				}
			}
		}
	}

	
	/**
	 * Lets onResume skip the first resume after onCreate, since initLoadingView has already loaded
	 * data or shown the cache by then.
	 */
	private boolean wasPaused=false;
	@Override
	protected void onPause() {
		wasPaused = true;
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Reloads only when the screen comes back from a pause, and clears the flag so the next
		// reload needs another pause.
		if (wasPaused) {
			wasPaused = false;
			createTask().execute(Integer.valueOf(111001));
		}
		super.onResume();
	}
	@Override
	public void onRetryClick(View v) {
		super.onRetryClick(v);
		createTask().execute(Integer.valueOf(111001));
	}
}
