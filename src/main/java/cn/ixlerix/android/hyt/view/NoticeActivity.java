/*
 * Shows two tabs for one conference, a notice list (NoticeListView) and on-site activities
 * (OnsiteActivitie), under a themed title bar. onCreate requires an extras array named "object"
 * whose second element is the conference id, then runs readNotifyType, loadResourceIds, applyTheme
 * and setupTabs in that order. Each step depends on the ones before it: the resource ids are
 * needed for the layout, and currentTab and cid are needed when the tabs are built. All layout,
 * view, string, drawable and color ids are resolved by name through ResourceTool rather than taken
 * from R. onNewIntent reuses the notification mapping to switch tabs on a running instance.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.service.MainService;
import com.dalroro.android.common.utils.ToastUtils;

/**
 * 会议通知切换：
 * 一个标签显示通知信息
 * 一个标签显示现场活动
 */
public class NoticeActivity extends TabActivity {
	private Context context;
	private TextView titleView;
	ProgressBar progressBar;
	private long cid;
	/**
	 * Holds 0 or 1 once the notification type has been read; the tab host uses it as the tab
	 * index.
	 */
	private int currentTab;
	/**
	 * 资源帮助类，用来加载各种资源
	 */
	private ResourceTool resourceHelper;
	/** 加载的主界面的布局文件 */
	private int layoutId;
	/** 刷新按钮用以显示加载会议时的等待进度条 */
	private int refreshButtonId;
	private int progressBarId;
	/** 标题栏文字的控件对象 */
	private int titleViewId;
	/** 标题文字资源 */
	private int activityNoticeStrId;
	/** tab标签资源 */
	private int noticeMsgStrId;
	private int onsiteStrId;
	/** tab Label布局文件 */
	private int tabItemLayoutId;
	/** TextView控件id */
	private int textViewId;
	/** 第一个标签选中时TabWidget的背景 */
	private int tabFocusedBgId;
	/** 第二个标签选中时TabWidget的背景 */
	private int tabNormalBgId;
	/** 标签文字的颜色资源id */
	private int tabTextColorId;
	
	/**
	 * 创建tabgroup的view节点
	 * @param label 节点内容
	 * @param bgResId 节点背景资源（未使用）
	 * @return View
	 */
	private View createTabIndicator(String label, int bgResId) {
		//tabhost_textview_item
		View view = LayoutInflater.from(this).inflate(tabItemLayoutId, null);
		
		// The label view id is resolved by the name "text", and the label is stored as the
		// indicator's tag so it can be reached later without another lookup.
		TextView textView = (TextView) view.findViewById(textViewId);
		textView.setText(label);
		textView.setTextColor(getResources()
				.getColor(tabTextColorId));
		view.setTag(textView);
		return view;
	}
	/**
	 * Tab 0 gets the drawable named "bg_tab_01" and tab 1 gets "bg_tab_02" on the whole TabWidget;
	 * any other index leaves the background unchanged.
	 */
	void setTabBackground(TabHost tabHost,int currentTab){
		TabWidget tabWidget = tabHost.getTabWidget();
		if(currentTab == 0){
			tabWidget.setBackgroundResource(tabFocusedBgId);
		}
		else if(currentTab == 1){
			tabWidget.setBackgroundResource(tabNormalBgId);
		}
	}
	
	
	/***
	 * 加载资源ID
	 */
	private void loadResourceIds() {		
		// These ids must be loaded before applyTheme and setupTabs, which pass them to
		// setContentView, findViewById and the resource getters.
		layoutId = resourceHelper.getLayoutId("tabhost_view");
		titleViewId = resourceHelper.getViewId("top_title_Text");
		/** tab标签解析项名称 */
		activityNoticeStrId = resourceHelper.getStringId("activityNoticeStr");
		noticeMsgStrId = resourceHelper.getStringId("noticeMsgStr");
		onsiteStrId = resourceHelper.getStringId("onsiteStr");
		tabItemLayoutId = resourceHelper.getLayoutId("tabhost_textview_item");
		textViewId = resourceHelper.getViewId("text");
		refreshButtonId = resourceHelper.getViewId("btn_refresh");
		progressBarId = resourceHelper.getViewId("progressBar");
		
		tabFocusedBgId = resourceHelper.getDrawableId("bg_tab_01");
		tabNormalBgId = resourceHelper.getDrawableId("bg_tab_02");
		tabTextColorId = resourceHelper.getColorId("c_1c1c1c");
	}
	
	/**
	 * 通过module文件 设置会议界面背景
	 * 1. 添加tab标签嵌套的activity，每个activity类似页面切换
	 * 2. 设置tab标签的背景，文字显示，及选中状态下的各种样式
	 * 见：
	 * setCurrentTab
	 * setTabBackground
	 */
	private void setupTabs() {
		//---标题栏 title---start
		titleView=(TextView) findViewById(titleViewId);
		titleView.setText(getResources().getString(activityNoticeStrId));
		//---标题栏 title---end
		
		TabHost tabHost = this.getTabHost();
		
		//------通知信息 tab开始------
		Intent activityIntent = new Intent();
		activityIntent.putExtra("cid", cid);
		activityIntent.setClass(this, NoticeListView.class);
		
		View v = createTabIndicator(getResources()
				.getString(noticeMsgStrId),tabFocusedBgId);
		// Each TabSpec binds an indicator view to an intent, so the tab host launches the child
		// activity itself, and both children receive the conference id as "cid".
		TabHost.TabSpec spec = tabHost
				.newTabSpec("tab1")
				.setIndicator(v)
				.setContent(activityIntent);
		//在Tab面板上添加项目，同时将Intent和Tab捆绑在一起
		tabHost.addTab(spec);
		//------通知信息 tab结束------
		
		//------现场活动 tab开始------
		Intent scheduleIntent = new Intent();
		scheduleIntent.putExtra("cid", this.cid);
		scheduleIntent.setClass(this, OnsiteActivitie.class);
		View v1 = createTabIndicator(getResources()
				.getString(onsiteStrId),tabNormalBgId);
		
		spec = tabHost.newTabSpec("tab2").setIndicator(v1)
				.setContent(scheduleIntent);
		tabHost.addTab(spec);
		//------现场活动 tab结束------

		tabHost.setOnTabChangedListener(new NoticeTabChangeListener(this,tabHost));	
		
		//---从系统tip点进来的通知 进入相应的tab---start
		tabHost.setCurrentTab(currentTab);
		setTabBackground(tabHost, currentTab);
		//---从系统新消息点进来的通知 进入相应的tab---end
		
			
		progressBar = (ProgressBar)findViewById(progressBarId);
		Button refreshButton = (Button) findViewById(refreshButtonId);
		refreshButton.setVisibility(View.VISIBLE);
		// The refresh button is shown and handed the tab host, so a refresh can act on whichever
		// child is current.
		refreshButton.setOnClickListener(new NoticeTabClickListener(this,tabHost));
	}
	
	/***
	 * 会议界面背景设置
	 */
	void applyTheme() {
		// setContentView must run before the findViewById lookups below; a returned id of -1 is
		// treated as a missing resource, and the layout's own style is kept.
		setContentView(layoutId);

		int bg_top = resourceHelper.getDrawableId("bg_top");
		int top_font_color = resourceHelper.getColorId("top_font_color");
		
		TextView textView = (TextView) findViewById(titleViewId);
		if(bg_top!=-1){
			textView.setBackgroundResource(bg_top);
		}
		if(top_font_color!=-1){
			textView.setTextColor(getResources().getColor(top_font_color));
		}
	}
	
	/**
	 * Notification type 2 selects tab 1 and resets the event tip count; any other value, including
	 * a missing one that defaults to 0, selects tab 0 and resets the new-message tip count.
	 */
	void readNotifyType(Bundle b){
		currentTab = b.getInt("notifyType",0);
		if(currentTab == 2){
			MainService.setEventTipCount(0);
			currentTab = 1;
		}
		else{
			MainService.setNewTipCount(0);
			currentTab = 0;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before applyTheme calls setContentView, which Android requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		context = this;
		resourceHelper = ResourceManager.getInstance(context);
				
		Bundle bundle = this.getIntent().getExtras();
		if(bundle == null){
			ToastUtils.showBottomMessage(NoticeActivity.this,"参数错误!");
			finish();
		}
		else {
			// A missing array or one with fewer than two elements cannot supply the id, so the
			// user sees an error toast and the screen closes; element 1 is cast to Long.
			Object[] object = (Object[])bundle.getSerializable("object");
			if(object == null || object.length < 2){
				ToastUtils.showBottomMessage(NoticeActivity.this,"参数错误!");
				finish();
			}
			else{
				readNotifyType(bundle);
				cid = (Long) object[1];
				loadResourceIds();
				applyTheme();
				setupTabs();		
			}
		}		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean back = false;
		// When the main screen is not showing, back relaunches the activity class MainService
		// reports, if any, and closes this screen. If there is none, this screen only finishes.
		if(keyCode == event.KEYCODE_BACK){
			if(!MainService.isMainVisible())
			{
				Intent intent = new Intent();
				Activity intentActivity=MainService.getActivity();
				if(null!=intentActivity){
					intent.setClass(this, intentActivity.getClass());
					startActivity(intent);
				}
				finish();
				back = true;
			}
			else{
				back = super.onKeyDown(keyCode, event);
			}
		}
		else {
			back = super.onKeyDown(keyCode, event);
		}
		return back;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Intents without extras keep the previous currentTab; with extras, the same mapping as
		// readNotifyType is applied before the tab is switched.
		if(intent!=null){
			Bundle b=intent.getExtras();
			if(b!=null){
				//从系统tip点进来的通知 进入相应的tab
				currentTab = b.getInt("notifyType",0);
				if(currentTab == 2){
					MainService.setEventTipCount(0);
					currentTab = 1;
				}
				else{
					MainService.setNewTipCount(0);
					currentTab = 0;
				}
			}
		}
		getTabHost().setCurrentTab(currentTab);
	}

}
