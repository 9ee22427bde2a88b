/*
 * Lists a conference's announcements, first from a cache file for that conference and then from a
 * background NoticeLoadTask. onCreate resolves ids by name, sets the content view, builds the
 * title bar and calls loadAnnounces, which settles the conference id, fills the list from the
 * cache when it holds entries and starts the task at page 1. The task, the item callback, the
 * handler and the click listeners are each constructed with this activity. A header row marks a
 * reload over cached data, and a footer holds a load-more link.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.AnnounceBean;
import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.view.adapter.AnnounceListAdapter;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.IntentUtils;
import com.dalroro.android.common.utils.LogUtil;

import java.util.ArrayList;

/***
 * 本类用来显示列表中的各条记录，以Html显示
 */
public class NoticeListView extends ListActivity {
	final String logTag = "----NoticeListView----";
	Activity activity;
	private Context context;
	/** 用于装载和显示信息 */
	AnnounceListAdapter announceAdapter;
	
	/** 会议ID */
	long cid;
	
	/** 信息列表 */
	ArrayList<AnnounceBean> announces;	
	HytApi api = null;
	/** 缓存信息的保存路径 */
	String cachePath;
	
	/** 资源帮助类，用来加载各种资源 */
	private ResourceTool resourceHelper;	
	/** 加载的主界面的布局文件 */
	private int layoutId;
	/** 加载进度所在的listitem的布局 */
	private int progressBarLayoutId;
	/** 进度条提示文本 */
	private int progressBarTipId;
	/** 等待的进度条控件id */
	private int progressBarId;
	/** 未选中时的图标 */
	private int unselectedIconId;
	/** 选中时的图标 */
	private int selectedIconId;
	/** 头部view，进度条头部 */
	private View headerView;
	/** 底部view，新加载某页时需要的footView */
	private View footerView;
	/** 屏幕宽度 */
	int screenWidth;
	/** 当前加载页 */
	int pageIndex;
	/** 进度条 */
	ProgressBar loadingBar;
	/** 刷新Button对象 */
	View refreshView;
	/** 加载进度显示组 */
	private LinearLayout loadingLayout;
	/** 列表是否有数据 */
	boolean hasData = false;
	
	/** 列表显示对象 */
	private ListView listView;
	/** 列表文字显示对象 */
	private TextView tipText;
	/** 加载和提示进度条 */
	private ProgressBar progressBar;
	
	
	/** listview item扩展后的内容textview及maxline */
	private TextView moreTextView;
	/**
	 * Together with moreTextView, fullContent and expandedPosition, describes the one list item
	 * currently expanded; onListItemClick restores it to collapsedMaxLines when another row is
	 * tapped.
	 */
	private int collapsedMaxLines;
	private String fullContent;
	private int expandedPosition;
	
	/**
	 * 更新footer
	 * @param isAddFooterView
	 */
	final void updateFooter(boolean isAddFooterView){
		LogUtil.debug(logTag,"isAddFooterView:" + isAddFooterView);
		// With no adapter set yet, the footer is added before setListAdapter, which older ListView
		// versions require. Once an adapter exists, the footer is only added or removed, and
		// footerView is kept null whenever no footer is attached so it is never added twice.
		if(getListAdapter() == null){
			if(isAddFooterView){
				footerView = createFooterView();
				listView.addFooterView(footerView);
			}
			setListAdapter(announceAdapter);			
		}else{
			if(!isAddFooterView){
				if(footerView!=null){
					listView.removeFooterView(footerView);					
				}
				footerView = null;				
			}
			else{
				if(footerView == null){
					footerView = createFooterView();
					listView.addFooterView(footerView);
				}
			}
						
		}
	}
	
	/**
	 * 本类所需数据实例化
	 */
	private void initDataStore() {
		api = new HytApi();
	}
	
	
	/***
	 * 初始化返回键按钮及点击事件
	 */
	private void initBackButton() {
		//初始化返回
		Button back = (Button) findViewById(resourceHelper.getViewId("backBtn"));
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new NoticeListCloseListener(this));
	}
	
	
	/***
	 * 加载相关的公告信息列表
	 */
	private void loadAnnounces() {		
		// The id comes from the "cid" extra; if that is absent or 0, it falls back to element 1 of
		// the "object" array, as NoticeActivity receives it.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			cid = bundle.getLong("cid");
			if(cid == 0){
				Object[] object = (Object[])bundle.getSerializable("object");
				if(object!=null&&object.length>1){
					cid = (Long) object[1];
				}
			}		
		}		
		
		// The cache is one file per conference, for example cid 42 gives dataObjectDir +
		// "/announces_42.ser".
		cachePath = AppConstants.dataObjectDir +"/announces_"+ cid + ".ser";
		
		loadingLayout = (LinearLayout) findViewById(progressBarLayoutId);
		loadingLayout.setVisibility(View.GONE);
		
		progressBar = (ProgressBar)findViewById(progressBarId);
		tipText = (TextView)findViewById(progressBarTipId);
		
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		
		listView = getListView();
		listView.setSelector(android.R.color.transparent);
		
		int dotted_line = resourceHelper.getDrawableId("dotted_line");
		if(dotted_line!=-1){
			listView.setDivider(getResources().getDrawable(dotted_line));
		}
		
		
		SerialDataBean serialDataBean = (SerialDataBean)ActivityUtils.readSerializable(cachePath, false);
		// Only a cache with at least one entry is shown; its stored hasNext decides whether the
		// load-more footer is added, and the header row marks that fresh data is still loading.
		if(serialDataBean!=null && serialDataBean.data!=null && serialDataBean.data.size()>0){
			hasData = true;
			announces = (ArrayList<AnnounceBean>)(ArrayList)serialDataBean.data;
			announceAdapter = new AnnounceListAdapter(announces,activity,screenWidth);
			announceAdapter.setListener(itemCallback);
			boolean hasNext = serialDataBean.hasNext;
			headerView = createHeaderView();
			listView.addHeaderView(headerView);
			updateFooter(hasNext);
			setListAdapter(announceAdapter);			
		}
		else{
			// With no cached entries, the full loading panel with its wait text is shown instead
			// of a list.
			showLoading();
		}
			
		// Both the initial load and refresh reset to page 1 before starting a new task with their
		// own request code.
		pageIndex = 1;
		createLoadTask().execute(Integer.valueOf(10001));				
	}
	
	private View createHeaderView() {
		View header = inflater.inflate(resourceHelper.getLayoutId("listview_head_loading"), getListView(),false);
		return header;
	}
	
	/***
	 * 加载更多布局
	 * @return 创建的Footer，及加载更多
	 */
	private View createFooterView() {
		View more = inflater.inflate(resourceHelper.getLayoutId("listview_more_item"), getListView(),false);
		TextView moreText = (TextView)more.findViewById(resourceHelper.getViewId("item_text"));
		moreText.setText(StringResourceHelper.getStringByKey(context,"noticeListView_more"));	
		moreText.setOnClickListener(new NoticeLoadMoreClickListener(this));
		return more;
	}
	

	
	private LayoutInflater inflater;

	void initView() {
		layoutId = resourceHelper.getLayoutId("listview_no_title");
		progressBarLayoutId = resourceHelper.getViewId("progressBarLayout");
		progressBarId = resourceHelper.getViewId("progressBar");
		progressBarTipId = resourceHelper.getViewId("progressBarTip");
		unselectedIconId = resourceHelper.getDrawableId("icon_yclb_js_unselected");
		selectedIconId = resourceHelper.getDrawableId("icon_yclb_js_selected");
	}
	
	
	/**
	 * A null view does nothing. A null progress bar keeps the one saved from an earlier call, so
	 * the first call must pass a bar.
	 */
	public void refresh(View v, ProgressBar pb){
		if(v !=null){
			LogUtil.debug(logTag, "---------refresh--------");
			refreshView = v;
			if(pb!=null){
				loadingBar = pb;
			}
			refreshView.setVisibility(View.GONE);
			loadingBar.setVisibility(View.VISIBLE);	
			pageIndex = 1;
			createLoadTask().execute(Integer.valueOf(10003));
		}		
	}
	
	/***
	 * 加载现示错误提示
	 * @param success 是否成功
	 * @param msg 提示信息
	 */
	synchronized void showError(boolean success,String msg){
		if(progressBar!=null){
			progressBar.setVisibility(View.GONE);
		}		
		if(!success)
		{
			tipText.setText(msg);
		}
		else{
			if(loadingLayout!=null){
				loadingLayout.setVisibility(View.GONE);
			}
		}
		if(headerView!=null){
			listView.removeHeaderView(headerView);
			headerView = null;
		}
	}
	
	/***
	 * 标题初始化
	 * 主要来自模块文件的布局和背景定制
	 */
	void setupTitleBar(){
		int bgTop = resourceHelper.getDrawableId("bg_top");
		int fontColor = resourceHelper.getColorId("top_font_color");
		
		RelativeLayout layout = (RelativeLayout) this.findViewById(resourceHelper.getViewId("titleLayout"));
		layout.setVisibility(View.GONE);
		getSharedPreferences("hyt", MODE_PRIVATE).getInt("notice_mode_flag", 2);
		layout.setVisibility(View.VISIBLE);		
		//标题文字
		TextView textView = (TextView) findViewById(resourceHelper.getViewId("top_title_Text"));
		// The string resource is looked up by the name "noitceStr" exactly as written.
		textView.setText(getResources().getString(resourceHelper.getStringId("noitceStr")));	
		if(bgTop != -1){
			layout.setBackgroundResource(bgTop);
		}
		if(fontColor!=-1){
			textView.setTextColor(getResources().getColor(fontColor));
		}
		
		int refreshBarId = resourceHelper.getViewId("refreshBar");
		int btnRefreshId = resourceHelper.getViewId("btn_refresh");
		
		//---标题栏 title---start
		final ProgressBar refreshBar = (ProgressBar) findViewById(refreshBarId);
		final Button refreshButton = (Button) findViewById(btnRefreshId);
		refreshButton.setVisibility(View.VISIBLE);
		// The refresh listener gets the title bar's own progress bar, which refresh shows while
		// the refresh button is hidden.
		refreshButton.setOnClickListener(new NoticeRefreshClickListener(this,refreshBar));
		
		initBackButton();
	}
	
	/***
	 * 显示加载提示
	 */
	synchronized void showLoading(){
		if(tipText!=null){
			tipText.setText(StringResourceHelper.getStringByKey(context,"noticeListView_loadWait"));
		}
		if(progressBar!=null){
			progressBar.setVisibility(View.VISIBLE);
		}
		if(loadingLayout!=null){
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * 用于加载会议公告信息
	 * @return
	 */
	public NoticeLoadTask createLoadTask(){
		return new NoticeLoadTask(this);
	}
	
	public Html.ImageGetter createImageGetter(){
		return new NoticeImageGetter(this);
	}
	
	/**
	 * listview每个item点击项的回调
	 */
	NoticeListMarker itemCallback = new NoticeListHolder(NoticeListView.this);


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		context = this;
		// The root activity differs from this one when the list is embedded in a parent such as a
		// tab host; onKeyDown and the adapter both use it.
		activity = ActivityUtils.getRootActivity(this);
		inflater = (LayoutInflater) this
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resourceHelper = ResourceManager.getInstance(context);
		initDataStore();	
		initView();
		setContentView(layoutId);
		setupTitleBar();
		// loadAnnounces depends on the inflater, the resource ids and the content view already
		// being set, and it sets cid before the visit is logged.
		loadAnnounces();	
		LogManager.getInstance(context).addLog(cid, "会议公告", 1, cid, "");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == event.KEYCODE_BACK){
			// Back is handled here only when this list is its own root; when it is embedded, it
			// returns false and leaves the key unhandled here.
			if(activity==this){
				return super.onKeyDown(keyCode, event);
			}
			else{
				return false;
			}
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * 本类做为事件处理回调的handler
	 */
	NoticeListHandler handler = new NoticeListHandler(this,this);
	
	 @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

    	 // Tapping a row other than the expanded one collapses the previously expanded text back
    	 // to its short form and re-renders it from fullContent.
    	 if(expandedPosition!=position){
    		 if(moreTextView!=null){
        		 moreTextView.setMaxLines(collapsedMaxLines);
        		 moreTextView.setText(Html.fromHtml(fullContent,createImageGetter(),null));
        	 }
    	 }
    	 Object obj = l.getAdapter().getItem(position);
    	 // Header and footer rows yield no AnnounceBean, so only announcement rows with a
    	 // non-empty url open a link.
    	 if(obj!=null&&obj instanceof AnnounceBean){
    		 AnnounceBean model = (AnnounceBean)obj;
    		 if(!TextUtils.isEmpty(model.url)){
    			 IntentUtils.openUrl(this,model.url);
    		 }
    	 }
    	   
    }
}
