/*
 * Home screen activity for a conference: it picks the index entries from a serialized layout file
 * or from resource arrays, then shows them either as one list or as pages of up to nine grid cells
 * in a PagerView with page dots. It also adds quick buttons for navigation, contact, sharing,
 * posting and registration, and it registers an accelerometer listener. It starts loading tasks
 * and a sync thread. onCreate must resolve resource ids before setContentView, and it must load
 * the layout before initViews builds anything. Helper objects receive this instance and call its
 * package-private members. Shared state includes conference, conferenceId,
 * currentDialog/loadingDialog and tipMessage, which createDialog reads when building message
 * dialogs.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.AddressBean;
import cn.ixlerix.android.hyt.bean.ConferenceBean;
import cn.ixlerix.android.hyt.bean.ContactInforBean;
import cn.ixlerix.android.hyt.bean.IndexLayoutBean;
import cn.ixlerix.android.hyt.bean.IndexModeBean;
import cn.ixlerix.android.hyt.bean.SubjectBean;
import cn.ixlerix.android.hyt.bean.WeiboOfficBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.Navigator;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.AddressDao;
import cn.ixlerix.android.hyt.dao.ConferenceDao;
import cn.ixlerix.android.hyt.dao.ContactInforDao;
import cn.ixlerix.android.hyt.dao.SubjectDao;
import cn.ixlerix.android.hyt.dao.WeiboOfficDao;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.service.MainService;
import cn.ixlerix.android.hyt.view.adapter.IndexModeAdapter;

import com.dalroro.android.common.http.ProgressListener;
import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.android.common.utils.DialogUtils;
import com.dalroro.android.common.utils.DragConfig;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.MapUtils;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.android.common.view.DragGridView;
import com.dalroro.android.common.view.PagerView;
import com.dalroro.api.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MainView extends Activity implements View.OnClickListener {
	static final String advertTmpPath = AppConstants.dataObjectDir + "/advert_tmp.ser";
	static final Object lock = new Object();
	/**
	 * All ids below start at 0 and are filled by name through resourceLookup in initResourceIds,
	 * so they are meaningless until that has run.
	 */
	private int mainLayoutId, gridItemLayoutId, listViewId;
	// 菜单
	private int menuId, updateMenuId, systemSettingMenuId, aboutMenuId, feedbackMenuId;
	// 索引页配置
	private int indexLayoutId, titleImageId, headerDrawableId, dituIndexId;
	/**
	 * These hold string resource ids. initViews also gives each quick button the string id of its
	 * own label as its view id, so onClick can compare v.getId() against these fields.
	 */
	private int consultIndexId, shareIndexId, fayanIndexId, applyIndexId;
	private int searchPopBtnId, searchPopViewId, queryKeyId;
	private int gridViewLayoutId, pageNoLayoutId, pageNoItemId, dotSelectedId, dotUnselectedId;
	private PopupWindow searchPopup;
	private EditText searchEditText;
	// 索引导航集合
	private String[] indexModeNames, indexModeClasses, indexModeResIds, phoneNumbers;
	/**
	 * True only when index.ser supplied at least one entry name. It is passed to every
	 * IndexModeAdapter.
	 */
	private boolean hasLocalLayout;
	private String layoutType;
	/**
	 * Grid mode keeps one list per page with up to nine entries each. List mode leaves this null
	 * and keeps everything in indexModes. In grid mode indexModes ends up pointing at the last
	 * page built.
	 */
	private List<ArrayList<IndexModeBean>> indexModePages;
	private ArrayList<IndexModeBean> indexModes;
	private IndexModeAdapter indexAdapter;
	private PagerView pagerView;
	private LayoutInflater inflater;
	private AbsListView indexListView;
	ViewGroup indexContainer;
	private LinearLayout pageNoContainer;
	// 传感器
	private SensorManager sensorManager;
	private SensorEventListener shakeListener;
	Vibrator vibrator;
	int counter = 0;
	// 其他
	private ResourceTool resourceLookup;
	Context context;
	Activity activity;
	LogManager statsRecorder;
	/**
	 * Created closed in onCreate. finishLoading and onDestroy open it, so anything blocked on it
	 * is released either when loading ends or when the activity goes away.
	 */
	ConditionVariable dataLock;
	// 会议
	ConferenceBean conference;
	long conferenceId;
	// 同步
	HytApi api = null;
	/**
	 * tipMessage is the text that createDialog shows for dialog types 1, 2, 3 and 20, so callers
	 * set it before calling showMessageDialog.
	 */
	String updateTip, tipMessage = "";
	// 事件处理
	MainViewHandler eventListener = new MainViewHandler(this, this);
	DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);
	ProgressListener downloadListener = new MainDownloadListener(this);
	ActivityController weiboSelectListener = new MainWeiboBindCallback(this);
	boolean autoCheckAppUpdate, initialized = false;
	Dialog currentDialog, loadingDialog;
	String updateUrl = "";
	/**
	 * updateDialogShown is set by createUpdateDialog and cleared by onResume after it re-shows the
	 * dialog. updateType 1 selects the "mainview_update_use" text; any other value selects
	 * "mainview_update_app".
	 */
	boolean dataReady = false, updateDialogShown = false;
	int updateType = 0;
	// 倒计时
	LinearLayout countdownLayout;
	CountdownView countdownView;
	ImageView titleImage;
	// 提示条
	TextView tipsText;
	ProgressBar downloadBar;
	LinearLayout tipsLayout;

	/**
	 * Forwards to openActivity and returns its result, which gives other classes a way to call
	 * that method.
	 */
	static boolean access$1500(MainView view, String s, Object[] os) {
		return view.openActivity(s, os);
	}

	/** handle menu click */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Menu item ids come from initResourceIds. Each recognised item logs a statistic before it
		// acts, except the update item, because refreshData logs on its own.
		if (menuItem.getItemId() == updateMenuId) {
			// 数据更新
			refreshData();
		} else if (menuItem.getItemId() == systemSettingMenuId) {
			// 系统设置
			statsRecorder.addLog(conferenceId, "系统设置", 1, conferenceId, "");
			Intent intent = new Intent();
			intent.setClass(this, SettingView.class);
			startActivity(intent);
		} else if (menuItem.getItemId() == aboutMenuId) {
			// 关于
			statsRecorder.addLog(conferenceId, "关于软件", 1, conferenceId, "");
			showMessageDialog(9);
		} else if (menuItem.getItemId() == feedbackMenuId) {
			statsRecorder.addLog(conferenceId, "软件反馈", 1, conferenceId, "");
			Intent intent = new Intent();
			intent.setClass(this, FeedBackView.class);
			startActivity(intent);
		} else if (menuItem.hasSubMenu()) {
			// Returning false lets the normal menu handling continue, so the sub-menu opens.
			return false;
		} else {
			// Any unrecognised item simply shows its title as a toast.
			final String title = menuItem.getTitle().toString();
			showToast(title);
		}

		return true;
	}

	/**
	 * Uses the context field, which onCreate assigns, so toasts only work after onCreate.
	 */
	final void showToast(String message) {
		ToastUtils.showBottomToast(context, message);
	}

	/**
	 * 尝试进入会议报名页
	 * 
	 * @param title 导航标题
	 */
	void startRegistration(String title) {
		statsRecorder.addLog(conferenceId, "会议报名", 1, conferenceId, "");
		// "apply_flag" in the "hyt" preferences chooses the target. True opens
		// RegistrationCertificateView with flag 2; false or unset opens ApplyWebView with flag 1.
		// conference must be non-null here, and onClick checks that before it gets here.
		SharedPreferences pref = getSharedPreferences("hyt", Context.MODE_PRIVATE);
		boolean flag = pref.getBoolean("apply_flag", false);
		Intent intent = new Intent();
		intent.putExtra("confid", conference.id);
		intent.putExtra("title", title);
		if (flag) {
			intent.putExtra("flag", 2);
			intent.setClass(this, RegistrationCertificateView.class);
		} else {
			intent.putExtra("flag", 1);
			intent.setClass(this, ApplyWebView.class);
		}
		startActivity(intent);
	}

	private void loadIndexLayout() {
		// Reads "index.ser". A null result leaves the fields unchanged, so the resource fallbacks
		// below take effect.
		IndexLayoutBean indexLayoutBean = (IndexLayoutBean) ActivityUtils.readObject(activity, "index.ser", false);
		if (indexLayoutBean != null) {
			hasLocalLayout = true;
			layoutType = indexLayoutBean.indexLayout;
			LogUtil.info("", "layout:" + layoutType);
			if ((ArrayList<String>) indexLayoutBean.indexModeName != null) {
				indexModeNames = new String[((ArrayList<String>) indexLayoutBean.indexModeName).size()];
				((ArrayList<String>) indexLayoutBean.indexModeName).toArray(indexModeNames);
			}
			if ((ArrayList<String>) indexLayoutBean.indexModeClass != null) {
				indexModeClasses = new String[((ArrayList<String>) indexLayoutBean.indexModeClass).size()];
				((ArrayList<String>) indexLayoutBean.indexModeClass).toArray(indexModeClasses);
			}
			if ((ArrayList<String>) indexLayoutBean.indexModeResId != null) {
				indexModeResIds = new String[((ArrayList<String>) indexLayoutBean.indexModeResId).size()];
				((ArrayList<String>) indexLayoutBean.indexModeResId).toArray(indexModeResIds);
			}

		}
		// A missing or empty layout type falls back to the "index_layout" string resource.
		if (layoutType == null || layoutType.equals("")) {
			layoutType = getResources().getString(resourceLookup.getStringId("index_layout"));
		}
		// If no entry names were loaded, all three arrays are replaced together from resources.
		// This keeps their lengths consistent, and buildIndexModes requires equal lengths.
		if (indexModeNames == null || indexModeNames.length < 1) {
			hasLocalLayout = false;
			Resources res = getResources();
			indexModeNames = res.getStringArray(resourceLookup.getArrayId("index_mode_name"));
			indexModeClasses = res.getStringArray(resourceLookup.getArrayId("index_mode_class"));
			indexModeResIds = res.getStringArray(resourceLookup.getArrayId("index_mode_resId"));
		}

		// Runs only after the class array is final, so the notice mode reflects the layout that
		// will actually be shown.
		saveNoticeMode();
		indexContainer = (ViewGroup) findViewById(indexLayoutId);
		int bgId = resourceLookup.getDrawableId("bg_index");
		// -1 is treated as "no such drawable", which leaves the container's background unchanged.
		if (bgId != -1) {
			indexContainer.setBackgroundResource(bgId);
		}
	}

	private void saveNoticeMode() {
		// The first notice class found decides the flag, and the loop then stops. For example,
		// classes [X, NoticeActivity, NoticeListView] store 2. If neither class appears, any
		// previously stored "notice_mode_flag" is left as it was.
		if (indexModeClasses != null && indexModeClasses.length > 0) {
			SharedPreferences pref = getSharedPreferences("hyt", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			for (String modeClassName : indexModeClasses) {
				if (modeClassName.equals("cn.ixlerix.android.hyt.view.NoticeListView")) {
					editor.putInt("notice_mode_flag", 1);
					editor.commit();
					break;
				} else if (modeClassName.equals("cn.ixlerix.android.hyt.view.NoticeActivity")) {
					editor.putInt("notice_mode_flag", 2);
					editor.commit();
					break;
				}
			}

		}
	}

	private void initViews() {
		// 初始化传感器
		initSensor();
		// Must run before the layout branch below, which reads indexModes (list mode) or
		// indexModePages (grid mode).
		buildIndexModes();
		tipsLayout = (LinearLayout) findViewById(resourceLookup.getViewId("tipsLayout"));
		tipsText = (TextView) findViewById(resourceLookup.getViewId("tipsText"));
		downloadBar = (ProgressBar) findViewById(resourceLookup.getViewId("downloadbar"));
		// 快捷按钮 (导航、咨询、分享、发言、报名)：按钮的id是其名称的字符串id，由onClick区分
		LinearLayout quickLine = (LinearLayout) findViewById(resourceLookup.getViewId("quickLine"));
		// Each item's resource id becomes the button id, which is how the *IndexId fields match
		// buttons in onClick. The TypedArray is recycled once every button has been added.
		TypedArray quickNames = getResources().obtainTypedArray(resourceLookup.getArrayId("quickStartName"));
		for (int i = 0; i < quickNames.length(); i++) {
			TextView quickButton = (TextView) inflater.inflate(resourceLookup.getLayoutId("main_quickstartbtn_item_view"), quickLine, false);
			quickButton.setId(quickNames.getResourceId(i, 0));
			quickButton.setText(quickNames.getString(i));
			quickButton.setOnClickListener(this);
			quickLine.addView(quickButton);
		}
		quickNames.recycle();
		// List mode hides the pager and the dots and shows every entry in one ListView. It uses
		// adapter mode 2 and page -1, and it skips the countdown.
		if (layoutType != null && layoutType.equals("list")) {
			// 显示list布局
			findViewById(gridViewLayoutId).setVisibility(View.GONE);
			findViewById(pageNoLayoutId).setVisibility(View.GONE);
			indexListView = (AbsListView) findViewById(listViewId);
			indexListView.setVisibility(View.VISIBLE);
			IndexModeAdapter listAdapter = new IndexModeAdapter(activity, indexModes, hasLocalLayout, 2, -1);
			((ListView) indexListView).setAdapter(listAdapter);
			indexListView.setOnItemClickListener(new IndexItemClickListener(this));
		} else {
			initCountdown();
			// 初始化索引导航配置
			initPagerView();
		}
		// 检查更新
		conferenceId = getSharedPreferences("hyt", MODE_PRIVATE).getLong("confid", 0);
		if (conferenceId > 0) {
			updateTip = StringResourceHelper.getStringByKey(context, "mainview_check_data_update");
		} else {
			updateTip = StringResourceHelper.getStringByKey(context, "mainview_first_check_data_update");
		}
		// 同步配置
		SharedPreferences pref = getSharedPreferences("system_set_preferences.xml", MODE_PRIVATE);
		boolean autoCheckData = pref.getBoolean("auto_check_data_update", true);
		autoCheckAppUpdate = pref.getBoolean("auto_check_app_update", true);
		tipsLayout.setVisibility(View.GONE);
		// On first load, a loading dialog (type 1) and the tips bar are shown, and task 1000 and
		// the sync thread start without loadConference. Otherwise the conference is loaded, and
		// the two preference switches decide between task 1000 plus sync, task 1003 alone, or
		// nothing more.
		if (conferenceId < 1) {
			// 首次加载
			tipMessage = StringResourceHelper.getStringByKey(context, "mainview_initloading");
			showMessageDialog(1);
			showTips(updateTip);
			createUpdateTask().execute(Integer.valueOf(1000));
			startSync();
		} else if (autoCheckData) {
			loadConference();
			createUpdateTask().execute(Integer.valueOf(1000));
			startSync();
		} else if (autoCheckAppUpdate) {
			loadConference();
			createUpdateTask().execute(Integer.valueOf(1003));
		} else {
			loadConference();
		}
		// Task 1008 is started in all four branches above.
		createUpdateTask().execute(Integer.valueOf(1008));

	}

	/**
	 * 初始化索引导航
	 */
	private void initPagerView() {
		// 显示grid布局
		findViewById(listViewId).setVisibility(View.GONE);
		// May run more than once, because refreshMessageCounts calls it again after updating badge
		// counts. It therefore clears old pages and dots before adding new ones.
		pagerView = (PagerView) findViewById(gridViewLayoutId);
		pagerView.setVisibility(View.VISIBLE);
		pagerView.setPageListener(new MainPageListener(this));
		// A non-null indexListView means pages were added by an earlier call, so they are removed
		// to avoid duplicates.
		if (indexListView != null) {
			pagerView.removeAllViews();
		}
		pageNoContainer = (LinearLayout) findViewById(pageNoLayoutId);
		// Dots are hidden when there is only one page, or none.
		if (DragConfig.pageCount <= 1) {
			pageNoContainer.setVisibility(View.GONE);
		} else {
			pageNoContainer.setVisibility(View.VISIBLE);
		}
		if (pageNoContainer != null) {
			pageNoContainer.removeAllViews();
		}
		int screenHeight = DragConfig.screenHeight;
		int screenWidth = DragConfig.screenWidth;
		Drawable indexHeaderBg = getResources().getDrawable(resourceLookup.getDrawableId("header"));
		// The header's drawn height is the intrinsic height of the "header" drawable, not a layout
		// dimension.
		int bgHeight = indexHeaderBg.getIntrinsicHeight();
		titleImage = (ImageView) findViewById(titleImageId);
		titleImage.setImageResource(headerDrawableId);
		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bgHeight);
		headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		titleImage.setLayoutParams(headerParams);
		int countH = getResources().getDimensionPixelOffset(resourceLookup.getDimenId("count_num_height"));
		RelativeLayout.LayoutParams ajizLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, countH);
		ajizLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// The countdown strip is placed below the title image with equal top and bottom margins.
		ajizLayoutParams.addRule(RelativeLayout.BELOW, titleImageId);
		countdownLayout = (LinearLayout) findViewById(resourceLookup.getViewId("countdownLayout"));
		int countM = getResources().getDimensionPixelOffset(resourceLookup.getDimenId("count_num_margin"));
		ajizLayoutParams.setMargins(0, countM, 0, countM);
		countdownLayout.setLayoutParams(ajizLayoutParams);
		Drawable indexBg = getResources().getDrawable(resourceLookup.getDrawableId("tab_index_bg"));
		// 屏幕高度减去标题、倒计时和底部标签栏的高度
		int viewHeight = screenHeight - bgHeight - countH - indexBg.getIntrinsicHeight();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
		Drawable demo = getResources().getDrawable(resourceLookup.getDrawableId("icon_index_agenda"));
		int itemH = demo.getIntrinsicHeight();
		int itemW = demo.getIntrinsicWidth();
		// Each of the three rows gets a third of the height (or width), and the space left around
		// one icon is halved. With viewHeight 860 and itemH 180: (286 - 180) / 2 = 53. With width
		// 720 and itemW 180: (240 - 180) / 2 = 30.
		int hsapce = (viewHeight / 3 - itemH) / 2;
		int wspace = (screenWidth / 3 - itemW) / 2;

		// pageCount was computed in buildIndexModes from the same entries, so each i has a
		// matching list in indexModePages.
		for (int i = 0; i < DragConfig.pageCount; i++) {
			indexListView = (AbsListView) inflater.inflate(gridItemLayoutId, null);
			indexListView.setLayoutParams(params);
			((GridView) indexListView).setVerticalSpacing(hsapce);
			((GridView) indexListView).setHorizontalSpacing(wspace);
			((GridView) indexListView).setColumnWidth(itemW);
			((GridView) indexListView).setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			// Adapter mode 1 with the page index i, one adapter per page.
			indexAdapter = new IndexModeAdapter(activity, indexModePages.get(i), hasLocalLayout, 1, i);
			((GridView) indexListView).setAdapter(indexAdapter);
			indexListView.setSelector(android.R.color.transparent);
			indexListView.setOnItemClickListener(new IndexItemClickListener(this));
			// Drag support is attached only when the inflated grid layout is a DragGridView.
			if (indexListView instanceof DragGridView) {
				((DragGridView) indexListView).setDraglistener(new GridDragListener(this));
			}
			pagerView.addView(indexListView);
			ImageView pageNoImage = (ImageView) inflater.inflate(pageNoItemId, null);
			// Each dot's view id equals its page index. updatePageDot works by child position, in
			// the same order.
			pageNoImage.setId(i);
			pageNoContainer.addView(pageNoImage, i);
		}
		updatePageDot(0);
	}

	/**
	 * 构建索引导航（每页9个）
	 */
	private void buildIndexModes() {
		// Pages hold nine entries each. For example, 20 names give ceil(20 / 9f) = 3 pages,
		// holding entries 0–8, 9–17 and 18–19. Zero names give zero pages.
		DragConfig.pageCount = (int) Math.ceil(indexModeNames.length / 9f);
		// Nothing is built unless all three arrays have the same length. In that case indexModes
		// and indexModePages keep their previous values.
		if (indexModeNames.length == indexModeResIds.length && indexModeNames.length == indexModeClasses.length) {
			if (layoutType != null && layoutType.equals("list")) {
				indexModes = new ArrayList<IndexModeBean>();
				for (int i = 0; i < indexModeNames.length; i++) {
					IndexModeBean indexMode = new IndexModeBean();
					indexMode.titleName = indexModeNames[i];
					indexMode.iconName = indexModeResIds[i];
					indexMode.className = indexModeClasses[i];
					indexModes.add(indexMode);
				}
			} else {
				indexModePages = new ArrayList<ArrayList<IndexModeBean>>();
				for (int j = 0; j < DragConfig.pageCount; j++) {
					indexModes = new ArrayList<IndexModeBean>();
					indexModePages.add(indexModes);
					int start = j * 9;
					int end = start + 9;
					// Page j takes entries from j*9 up to end - 1. The break ends the loop at the
					// page boundary, because the loop condition itself only checks the array
					// length.
					for (int i = start; i < indexModeNames.length; i++) {
						if (i < indexModeNames.length && i < end) {
							IndexModeBean indexMode = new IndexModeBean();
							indexMode.titleName = indexModeNames[i];
							indexMode.iconName = indexModeResIds[i];
							indexMode.className = indexModeClasses[i];
							indexModes.add(indexMode);
						} else {
							break;
						}
					}
				}
			}
		}
	}

	final void refreshData() {
		// Shows a loading dialog, then starts task 1001 and the sync thread, the same way first
		// load does.
		tipMessage = StringResourceHelper.getStringByKey(context, "mainview_check_data_update");
		showMessageDialog(1);
		statsRecorder.addLog(conferenceId, "刷新数据", 1, conferenceId, "");
		createUpdateTask().execute(Integer.valueOf(1001));
		startSync();
	}

	/** 分享会议到第三方 */
	final void shareConference() {
		StringBuffer sb = new StringBuffer("");
		// When the conference has no custom share text, the text is built from its title, the
		// labelled begin~end dates and, if any exist, the first stored address only.
		if (TextUtils.isEmpty(conference.shareContent)) {
			sb.append(conference.title);
			sb.append(StringResourceHelper.getStringByKey(context, "mainview_time"));
			sb.append(DateUtil.format(conference.beginTime, "yyyy-MM-dd", StringResourceHelper.getStringByKey(context, "mainview_date_formate")));
			sb.append('~');
			sb.append(DateUtil.format(conference.endTime, "yyyy-MM-dd", StringResourceHelper.getStringByKey(context, "mainview_date_formate")));
			AddressDao dao = new AddressDao(activity);
			List<AddressBean> list = (List) dao.getAddresses(conference.id).getData();
			if (list != null && list.size() > 0) {
				sb.append(StringResourceHelper.getStringByKey(context, "mainview_address"));
				sb.append(list.get(0).address);
			}
		} else {
			sb.append(conference.shareContent);

		}
		Intent infor = new Intent(Intent.ACTION_SEND);
		infor.setType("text/plain");
		infor.putExtra(Intent.EXTRA_SUBJECT, StringResourceHelper.getStringByKey(context, "mainview_share"));
		infor.putExtra(Intent.EXTRA_TEXT, sb.toString());
		// The chooser is titled with the activity title. NEW_TASK is set on the send intent.
		infor.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(infor, getTitle()));
	}

	public Dialog createUpdateDialog(Context context, String url) {
		String description = null;
		if (updateType == 1) {
			description = StringResourceHelper.getStringByKey(context, "mainview_update_use");
		} else {
			description = StringResourceHelper.getStringByKey(context, "mainview_update_app");
		}
		// Dialog type 10 from DialogUtils with an UpdateAppCallback bound to url. keyListener is
		// attached, and the dialog becomes currentDialog so the other dialog helpers can dismiss
		// it.
		final Dialog dialog = DialogUtils.showDialog(context, 10, description, new UpdateAppCallback(this, context, url));
		dialog.setOnKeyListener(keyListener);
		currentDialog = dialog;
		// Marks the dialog so onResume shows it again after the user returns.
		updateDialogShown = true;
		dialog.show();
		return dialog;
	}

	void initResourceIds() {
		// Must run before setContentView(mainLayoutId) and before the options menu is inflated.
		// Menu item ids are looked up through getViewId, because they are declared as ids.
		mainLayoutId = resourceLookup.getLayoutId("main_view");
		gridItemLayoutId = resourceLookup.getLayoutId("main_gridview");
		listViewId = resourceLookup.getViewId("listView");
		menuId = resourceLookup.getMenuId("main_menu");
		updateMenuId = resourceLookup.getViewId("update");
		systemSettingMenuId = resourceLookup.getViewId("systemSeting");
		aboutMenuId = resourceLookup.getViewId("about");
		feedbackMenuId = resourceLookup.getViewId("feedback");

		indexLayoutId = resourceLookup.getViewId("indexLayout");
		titleImageId = resourceLookup.getViewId("titleImage");
		headerDrawableId = resourceLookup.getDrawableId("header");
		// These are string ids. The quick buttons reuse them as view ids (see initViews).
		dituIndexId = resourceLookup.getStringId("dituIndex");
		consultIndexId = resourceLookup.getStringId("consultIndex");
		shareIndexId = resourceLookup.getStringId("shareIndex");
		fayanIndexId = resourceLookup.getStringId("fayanIndex");
		applyIndexId = resourceLookup.getStringId("applyIndex");

		searchPopBtnId = resourceLookup.getViewId("searchpopBtn");
		searchPopViewId = resourceLookup.getLayoutId("search_pop_view");
		queryKeyId = resourceLookup.getViewId("queryKey");

		gridViewLayoutId = resourceLookup.getViewId("gridViewLayout");
		pageNoLayoutId = resourceLookup.getViewId("pageNoLayout");
		pageNoItemId = resourceLookup.getLayoutId("pageno_image_item");
		dotSelectedId = resourceLookup.getDrawableId("icon_dot01");
		dotUnselectedId = resourceLookup.getDrawableId("icon_dot02");
	}

	/**
	 * 更新页码点
	 * 
	 */
	void updatePageDot(int selPage) {
		// Marks the dot at selPage and clears every other dot. For example, with 3 dots and
		// selPage 1, dots 0 and 2 get the unselected drawable. If selPage is outside the range,
		// every dot is unselected.
		int i = 0;
		View pitem;
		if (pageNoContainer != null && pageNoContainer.getChildCount() > 0) {
			for (i = 0; i < pageNoContainer.getChildCount(); i++) {
				pitem = pageNoContainer.getChildAt(i);
				if (i == selPage) {
					if (pitem != null)
						pitem.setBackgroundResource(dotSelectedId);
				} else {
					if (pitem != null)
						pitem.setBackgroundResource(dotUnselectedId);
				}
			}
		}
	}

	void showTips(String value) {
		// Also stores the text in tipMessage, so a dialog created afterwards shows the same
		// message. The progress bar is reset to 0.
		tipMessage = value;
		downloadBar.setProgress(0);
		tipsText.setText(value);
		tipsLayout.setVisibility(View.VISIBLE);
	}

	void sendMessage(String enc, String msg) {
		// The first argument is the place name and the second is "lat,lng", as onClick builds
		// them. The other two arguments are fixed values passed through as-is.
		MapUtils.navigate(context, "zh-cn", "18", enc, msg);
	}

	void initSensor() {
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerteSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shakeListener = new ShakeSensorListener(this);
		// Registered at the fastest rate and unregistered in onDestroy.
		sensorManager.registerListener(shakeListener, accelerteSensor, SensorManager.SENSOR_DELAY_FASTEST);

	}

	/**
	 * 显示对话框（消息对话框）
	 */
	public void showMessageDialog(int dialogType) {
		// Only one dialog is visible at a time: a dialog that is already showing is dismissed
		// before the new one replaces it. Type 1 is also remembered as loadingDialog.
		if (currentDialog != null && currentDialog.isShowing()) {
			currentDialog.dismiss();
		}
		currentDialog = createDialog(dialogType);
		if (dialogType == 1) {
			loadingDialog = currentDialog;
		}
		currentDialog.show();
	}

	void clearMessageCount(String keyName) {
		SharedPreferences sp = context.getSharedPreferences("hyt", Context.MODE_PRIVATE);
		// Writes only when the stored count is positive, which avoids a commit for counters that
		// are already zero or missing.
		if (sp.getInt(keyName, 0) > 0) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(keyName, 0);
			editor.commit();
		}
	}

	/** 尝试开启Activity */
	boolean openActivity(String activityName, Object... args) {
		int weiboType = 0;
		Class<?> targetClass = null;
		// An unknown class name shows a "not available" toast and returns false, because
		// targetClass is still null.
		try {
			targetClass = Class.forName(activityName);
		} catch (ClassNotFoundException e) {
			showToast(StringResourceHelper.getStringByKey(this.context, "mainview_founction_notuse"));
			return targetClass != null;
		}
		// For a class named prefix + X, where the prefix is the "pageNameHeader" string, the badge
		// counter stored under key X is reset before the page opens.
		String nameSpace = context.getString(resourceLookup.getStringId("pageNameHeader"));
		if (activityName.startsWith(nameSpace)) {
			clearMessageCount(activityName.substring(nameSpace.length(), activityName.length()));
		}
		// If the conference has exactly one subject, its schedule list opens directly. With zero
		// or several subjects, control falls through to the generic launch at the end.
		if (ConferenceAgenda.class.isAssignableFrom(targetClass)) {
			// 跳转至会议日程
			SubjectDao subjectDao = new SubjectDao(this);
			List<SubjectBean> beans = subjectDao.getSubjectsByConference(conference.id);
			if (beans != null && beans.size() == 1) {
				// 只有一个议程时直接打开日程列表
				Intent intent = new Intent();
				intent.putExtra("indexPage", 1);
				intent.putExtra("FeatureBean", beans.get(0));
				intent.setClass(this, cn.ixlerix.android.hyt.view.ScheduleList.class);
				startActivity(intent);
				return true;
			}
		} else if (WeiboWallActivity.class.isAssignableFrom(targetClass)) {
			// 跳转至微博墙
			WeiboOfficDao officDao = new WeiboOfficDao(this.context);
			List<WeiboOfficBean> list = officDao.queryWeibosByCid(conference.id);
			// Two or more accounts open the multi-account wall. Exactly one account passes its
			// type on as weiboType to the generic launch below. No accounts leaves weiboType at 0.
			if (list != null && list.size() > 0) {
				if (list.size() >= 2) {
					Intent intent = new Intent();
					intent.putExtra("object", args);
					intent.setClass(this, cn.ixlerix.android.hyt.view.WeiboMainWallAct.class);
					startActivity(intent);
					return true;
				}
				WeiboOfficBean bean = list.get(0);
				LogUtil.debug("MainView", bean.toString());
				weiboType = bean != null ? bean.type : 0;
			}
		} else if (MySheduleView.class.isAssignableFrom(targetClass)) {
			// 跳转至我的日程
			final String sid = UserSession.getInstance(this.context).getSid();
			if (StringUtils.isBlank(sid)) {
				Navigator.openLogin(this.context, 1);
			} else {
				Intent intent = new Intent();
				intent.putExtra("confe_id", conferenceId);
				intent.putExtra("myshedule_uid", StringUtils.toUid(sid));
				intent.setClass(this, targetClass);
				startActivity(intent);
			}
			return true;
		}
		// Generic launch: the caller's args, the weibo type and from=1 travel as extras to the
		// resolved class.
		Intent intent = new Intent();
		intent.putExtra("object", args);
		intent.putExtra("weiboType", weiboType);
		intent.putExtra("from", 1);
		intent.setClass(this, targetClass);
		startActivity(intent);
		return true;
	}

	public Dialog createDialog(int dialogType) {
		Dialog dialog = null;
		// One InitCallback carries the dialog type as its action code. Types 2, 3 and 20 use it;
		// type 1 has no callback, so it cannot be answered, only dismissed.
		InitCallback callback = new InitCallback(this);
		callback.actionCode = dialogType;
		switch (dialogType) {
		case 1:
			dialog = DialogUtils.showDialog(activity, dialogType, tipMessage, null);
			break;
		case 2:
			dialog = DialogUtils.showDialog(activity, dialogType, tipMessage, callback);
			break;
		case 3:
			dialog = DialogUtils.showDialog(activity, dialogType, tipMessage, callback);
			break;
		// About dialog. setText(int) resolves the name and version string resources into the two
		// fields.
		case 9: {
			dialog = DialogUtils.showDialog(activity, dialogType, "", new UpdateCheckCallback(this));
			TextView tv = (TextView) dialog.findViewById(R.id.softwareName);
			ResourceTool resourceTool = ResourceManager.getResourceTool(context);
			tv.setText(resourceTool.getStringId("softwareName"));
			tv = (TextView) dialog.findViewById(R.id.softwareVersion);
			tv.setText(resourceTool.getStringId("softwareVersion"));
			break;
		}
		case 10: {
			// Delegates to createUpdateDialog, which also shows the dialog, sets currentDialog and
			// sets updateDialogShown.
			dialog = createUpdateDialog(this, updateUrl);
			break;
		}
		case 11: {
			dialog = DialogUtils.showDialog(activity, dialogType, StringResourceHelper.getStringByKey(context, "mainview_select_weibo"), weiboSelectListener);
			break;
		}
		case 20:
			dialog = DialogUtils.showDialog(activity, dialogType, tipMessage, callback);
			break;
		case 1009: {
			String message = StringResourceHelper.getStringByKey(context, "mainview_select_telphone");
			// Choices come from phoneNumbers, which onClick fills just before it asks for type
			// 1009.
			dialog = DialogUtils.showChoiceDialog(activity, message, phoneNumbers, null, null, new ContactCallback(this));
		}
			break;
		default:
			// Any other type shows an error dialog (style 3) with the number appended. For
			// example, type 7 shows the error text followed by "7".
			String message = StringResourceHelper.getStringByKey(context, "mainview_error_dialog") + dialogType;
			dialog = DialogUtils.showDialog(this, 3, message, null);
			break;
		}
		return dialog;
	}

	void initCountdown() {
		SharedPreferences sp = getSharedPreferences("hyt", MODE_PRIVATE);
		// The stored countdown value is a string and defaults to "0" when none has been saved.
		String longTime = sp.getString("count_down_time", "0");
		countdownLayout = (LinearLayout) findViewById(resourceLookup.getViewId("countdownLayout"));
		countdownLayout.setTag("JISHUQILayout");
		countdownView = new CountdownView(context);
		countdownView.alignRight();
		countdownView.setDefault(longTime);
		countdownLayout.addView(countdownView);
		countdownLayout.setVisibility(View.VISIBLE);
	}

	void dialPhone(String number) {
		// ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
		// An empty or null number does nothing.
		if (!TextUtils.isEmpty(number)) {
			Uri phoneNumberURI = Uri.parse("tel:" + number);
			startActivity(new Intent(android.content.Intent.ACTION_DIAL, phoneNumberURI));
		}
	}

	/** 初始化倒计时控件 */
	void refreshCountdown() {
		LogUtil.info("MainView", "---initializeCountDown");
		// In list mode initCountdown never runs, so the layout may not have been looked up yet.
		if (countdownLayout == null) {
			countdownLayout = (LinearLayout) findViewById(resourceLookup.getViewId("countdownLayout"));
			countdownLayout.setTag("JISHUQILayout");
		}
		// The layout is emptied first so that the reused countdownView is added only once. With no
		// conference, a placeholder is shown and the strip is made visible.
		countdownLayout.removeAllViews();
		if (conference != null) {
			if (countdownView == null) {
				countdownView = new CountdownView(context);
			}
			countdownView.updateCountdown(conference.beginTime, conference.endTime);
			countdownLayout.addView(countdownView);
		} else {
			LogUtil.info("MainView", "confe is null ");
			if (countdownView == null) {
				countdownView = new CountdownView(context);
			}
			countdownView.showPlaceholder();
			countdownLayout.addView(countdownView);
			countdownLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 数据同步 */
	void startSync() {
		// Runs LatchWaitRunnable on a new background thread, so the UI thread is not blocked.
		new Thread(new LatchWaitRunnable(this)).start();
	}

	void finishLoading() {
		// Ends the loading state: hides the tips bar, closes any showing dialog, and opens
		// dataLock for whatever waits on it.
		tipsLayout.setVisibility(View.GONE);
		if (currentDialog != null && currentDialog.isShowing()) {
			currentDialog.dismiss();
			loadingDialog = null;
		}
		if (dataLock != null) {
			dataLock.open();
		}
	}

	/** 设置当前会议 */
	void loadConference() {
		Intent intent = getIntent();
		if (intent != null) {
			// A conference passed in the launching intent takes precedence over the latest one
			// stored in the database.
			conference = (ConferenceBean) intent.getSerializableExtra("conference");
		}
		if (conference == null) {
			ConferenceDao dao = new ConferenceDao(this);
			conference = dao.getLatestConference();
			// With no conference anywhere, only a toast is shown. The method returns early, so
			// task 1004 is not started.
			if (conference == null) {
				showToast(StringResourceHelper.getStringByKey(context, "mainview_not_confer"));
				return;
			}
			// Both branches do the same follow-up: remember the id, rebuild the countdown, refresh
			// badges and store the id in the user session.
			conferenceId = conference.id;
			refreshCountdown();
			refreshMessageCounts();
			UserSession session = UserSession.getInstance(activity);
			session.setConfId(conference.id);
		} else {
			conferenceId = conference.id;
			refreshCountdown();
			refreshMessageCounts();
			UserSession session = UserSession.getInstance(activity);
			session.setConfId(conference.id);
		}
		createUpdateTask().execute(Integer.valueOf(1004));
	}

	/** 设置消息提示 */
	void refreshMessageCounts() {
		LogUtil.debug("indexViewAdapter", "changeMessage");
		SharedPreferences sp = context.getSharedPreferences("hyt", Context.MODE_PRIVATE);
		ResourceTool resourceTool = ResourceManager.getResourceTool(context);
		String nameSpace = context.getString(resourceTool.getStringId("pageNameHeader"));
		// List mode never fills indexModePages, so badges are only refreshed in grid mode.
		if (indexModePages == null || indexModePages.size() < 1) {
			return;
		}
		for (int i = 0; i < indexModePages.size(); i++) {
			ArrayList<IndexModeBean> list = indexModePages.get(i);
			for (int j = 0; j < list.size(); j++) {
				IndexModeBean bean = list.get(j);
				if (bean.className.startsWith(nameSpace)) {
					// Each entry's badge is read from the "hyt" preferences under its class name
					// with the prefix removed and trimmed, the same key that clearMessageCount
					// resets. Entries outside the prefix keep their current count.
					bean.msgNum = sp.getInt(bean.className.substring(nameSpace.length(), bean.className.length()).trim(), 0);
					list.set(j, bean);
				}
			}
			indexModePages.set(i, list);
		}
		// Rebuilds all grid pages so the adapters show the new counts.
		initPagerView();
	}

	public AsyncTask<Object, Integer, Object> createUpdateTask() {
		// Returns a fresh task on every call, because an AsyncTask instance can only be executed
		// once.
		return new MainViewLoadTask(this);
	}

	void dismissDialog() {
		if (currentDialog != null) {
			currentDialog.dismiss();
			currentDialog = null;
			loadingDialog = null;
		}
	}

	public int getTipsVisibility() {
		// Reports GONE before the tips bar has been looked up.
		return tipsLayout != null ? tipsLayout.getVisibility() : View.GONE;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = ActivityUtils.getActivity(this);
		resourceLookup = ResourceManager.getResourceTool(this);
		inflater = LayoutInflater.from(activity);
		// Ids must be resolved before setContentView uses mainLayoutId.
		initResourceIds();
		setContentView(mainLayoutId);

		// DragConfig is initialised before the layout and views are built, because buildIndexModes
		// and initPagerView read and write its page count and screen size.
		DragConfig.init(this);
		loadIndexLayout();
		// Created before initViews, because initViews can already start the sync thread and
		// loading tasks.
		dataLock = new ConditionVariable(false);
		activity = ActivityUtils.getActivity(this);
		api = new HytApi(activity);
		statsRecorder = LogManager.getInstance(activity);
		// 初始化其他界面元素
		initViews();
		// Starts the statistics recorder only if it is stopped. onDestroy stops it.
		if (statsRecorder.isStopped()) {
			statsRecorder.start();
		}
	}

	/** Called when the activity have menu */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(menuId, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		// Every quick button needs a current conference. Without one, a toast is shown and nothing
		// else happens.
		if (conference == null) {
			// 当前会议不存在
			showToast(StringResourceHelper.getStringByKey(this.context, "mainview_noconf_not_use"));
			return;
		}
		final int id = v.getId();
		if (id == dituIndexId) {
			// 会议导航
			final String action = "会议导航";
			statsRecorder.addLog(conferenceId, action, 1, conferenceId, "");
			AddressDao dao = new AddressDao(activity);
			List<AddressBean> beans = (List) dao.getAddresses(conference.id).getData();
			if (beans == null || beans.size() < 1) {
				return;
			}
			// Only the first non-null address is used for navigation, and the method returns
			// immediately afterwards.
			for (AddressBean addressBean : beans) {
				if (addressBean != null) {
					String options = addressBean.lat + "," + addressBean.lng;
					sendMessage(addressBean.address, options);
					return;
				}
			}
		} else if (id == consultIndexId) {
			// 会议咨询
			final String action = "会议咨询";
			statsRecorder.addLog(conferenceId, action, 1, conferenceId, "");
			ContactInforDao contactInforDao = new ContactInforDao(activity);
			List<ContactInforBean> contactInforBeans = contactInforDao.getContactsByCid(conference.id);
			if (contactInforBeans != null && contactInforBeans.size() > 0) {
				int size = contactInforBeans.size();
				// One contact is dialled directly if it has a phone. Several contacts fill
				// phoneNumbers from each bean's toString() and open choice dialog 1009. An empty
				// result shows a "no phone" toast.
				if (size == 1) {
					ContactInforBean coBean = contactInforBeans.get(0);
					if (coBean != null && !TextUtils.isEmpty(coBean.phone)) {
						dialPhone(coBean.phone.trim());
					}
				} else {
					phoneNumbers = new String[size];
					ContactInforBean contactInforBean = null;
					for (int i = 0; i < contactInforBeans.size(); i++) {
						contactInforBean = contactInforBeans.get(i);
						phoneNumbers[i] = contactInforBean.toString();
					}
					showMessageDialog(1009);
				}

			} else {
				ToastUtils.showBottomToast(activity, StringResourceHelper.getStringByKey(this.context, "mainview_nophone"));
			}
			return;
		} else if (id == shareIndexId) {
			// 会议分享
			final String action = "会议分享";
			statsRecorder.addLog(conferenceId, action, 1, conferenceId, "");
			shareConference();
		} else if (id == fayanIndexId) {
			// 发言
			statsRecorder.addLog(conferenceId, "发言", 1, conferenceId, "");

			String type = UserSession.getInstance(context).getDefaultWeibo();
			// With no default account, the map is filled with the conference's accounts, name to
			// type, in query order, and choice dialog 11 is opened. Two accounts with the same
			// name collapse into one entry holding the later type. With no accounts, a single
			// entry with type 1 is offered.
			if (TextUtils.isEmpty(type)) {
				tipMessage = StringResourceHelper.getStringByKey(context, "mainview_no_banding_weibo");
				WeiboOfficDao officDao = new WeiboOfficDao(this.context);
				List<WeiboOfficBean> weibos = officDao.queryWeibosByCid(this.conferenceId);
				String weiboName = null;
				int weiboType = 0;
				LinkedHashMap<String, Integer> map = new LinkedHashMap<String, Integer>();
				if (weibos != null && weibos.size() > 0) {
					for (WeiboOfficBean bean : weibos) {
						weiboType = bean.type;
						weiboName = WeiboOfficBean.getWeiboName(weiboType);
						LogUtil.debug("MainView", "weiboName=" + weiboName);
						map.put(weiboName, weiboType);
					}
				} else {
					weiboName = StringResourceHelper.getStringByKey(context, "weibo_sina");
					map.put(weiboName, 1);
				}
				DialogUtils.setWeiboTypes(map);
				showMessageDialog(11);
			} else {
				int weiboId = 0;
				// Otherwise the first character of the stored default is read as the account type,
				// so "2..." gives 2.
				char typeIndex = type.substring(0, 1).charAt(0);
				weiboId = Integer.parseInt(typeIndex + "");
				WeiboUtils.sendWeiboView(activity, weiboId, conference.weiboTopics, null);
			}
		} else if (id == applyIndexId) {
			// 报名
			final String title = getResources().getString(applyIndexId);
			startRegistration(title);
		} else if (id == searchPopBtnId) {
			// 搜索
			final String action = "会议搜索";
			statsRecorder.addLog(conferenceId, action, 1, conferenceId, "");
			// The popup is closed first. An empty query shows a top toast; any other query is
			// echoed back as a bottom toast.
			if (searchPopup.isShowing()) {
				searchPopup.dismiss();
			}
			String query = searchEditText.getText().toString();
			if (query == null || query.equals("")) {
				ToastUtils.showTopToast(activity, StringResourceHelper.getStringByKey(this.context, "mainview_content_notnull"));
				return;
			}
			ToastUtils.showBottomToast(activity, query);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		final String resideInMemery = getResources().getString(resourceLookup.getStringId("resideInMemery"));
		// MainService is stopped only when the "resideInMemery" string is exactly "false" after
		// trimming, and only if the service is running.
		if (resideInMemery != null && resideInMemery.trim().equals("false")) {
			// 停止MainService服务
			if (ActivityUtils.isServiceRunning(activity, MainService.class.getName())) {
				LogUtil.debug("MainView", "停止MainService服务");
				Intent mservice = new Intent(activity, MainService.class);
				stopService(mservice);
			}
		}
		// 关闭图片加载器
		AsyncImageLoader.getInstance(context).release();
		// 记录
		statsRecorder.stop();
		MainService.setMainVisible(false);
		// Opening dataLock here releases anything still waiting on it after the activity is gone.
		dataLock.open();
		// 关闭传感器
		sensorManager.unregisterListener(shakeListener);

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// An update dialog that was raised before the activity left the screen is shown again
		// once, and the flag is then cleared.
		if (updateDialogShown && currentDialog != null) {
			currentDialog.dismiss();
			currentDialog.show();
			updateDialogShown = false;
		}
		// Badges are re-read on every resume, because pages opened from here may have reset their
		// counters.
		refreshMessageCounts();
		super.onResume();
	}
}
