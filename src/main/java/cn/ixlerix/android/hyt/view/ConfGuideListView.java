package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import com.dalroro.android.common.utils.ToastUtils;

/**
 * Conference guide menu: a list topped by two fixed header rows, one for conference information
 * and one for the booth plan, each with its own click listener, while the remaining rows come from
 * ConfGuideListLoadTask. onCreate resolves ids and fallback titles, sets the layout and styles the
 * title. initListView then reads the conference id from the extras, adds the headers, shows the
 * loading panel and starts the task. showResult ends the loading state. A visit is logged once the
 * id is known.
 */
public class ConfGuideListView extends Activity {
	private ResourceTool resHelper;
	Context context;
	int pendingIndex;
	private int listLayoutId;
	private int itemLayoutId;
	private int guideNameId;
	private int boothNameId;
	private int nameViewId;
	private int listViewId;
	private int itemBgId;
	private int parentLayoutId;
	private int titleViewId;
	private LayoutInflater inflater;
	
	/**
	 * Stays 0 unless the "object" extra array has at least two entries, with element 1 a Long.
	 */
	long              conId;
	String title = "";
	String boothPlanTitle = "";	
	ListView listView;
	
	/**
	 * Both are created when the activity is constructed; the no-argument Handler binds to that
	 * thread's looper, the main thread for an activity.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ConfGuideListItemClickListener(this);
	Handler handler = new ConfGuideListLoadHandler(this);
	
	private LinearLayout loadingLayout;
	private ProgressBar progressBar;
	private TextView tipView;
	private int progressLayoutId;
	private int progressBarId;
	private int progressTipId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		resHelper = ResourceManager.getInstance(context);
		inflater = LayoutInflater.from(context);
		this.initResourceIds();
		setContentView(listLayoutId);
		// applyTitleStyle must precede initListView because it sets itemBgId, which both header
		// builders read.
		applyTitleStyle();
		initBackButton();
		this.initListView();
		// Logged after initListView so conId has been read; without usable extras the entry is
		// logged under 0.
		LogManager.getInstance(context).addLog(conId, this.title, 1, conId, "");
	}
	
	private void initBackButton(){
		Button closeBtn = (Button) this.findViewById(resHelper.getViewId("backBtn"));
		closeBtn.setVisibility(View.VISIBLE);
		closeBtn.setOnClickListener(new ConfGuideListCloseListener(this));
	}
	
	void initResourceIds(){
		this.listLayoutId = resHelper.getLayoutId("listview"); 
		this.listViewId = resHelper.getViewId("listView");
		this.parentLayoutId = resHelper.getViewId("parentLayout");
		this.titleViewId = resHelper.getViewId("top_title_Text");
		int resId = resHelper.getStringId("guideListStr");
		// -1 means the string resource is not defined, so a fixed fallback title is used.
		if (resId == -1 ) {
			title = "会议指南";
		}
		else {
			title = this.getResources().getString(resId);
		}
		
		resId = resHelper.getStringId("guideBoothPalnStr");
		if (resId == -1 ) {
			boothPlanTitle = "会场分布";
		}
		else {
			boothPlanTitle = this.getResources().getString(resId);
		}
		
		this.itemLayoutId = resHelper.getLayoutId("listview_guide_item");		
		this.guideNameId = resHelper.getViewId("nameTxt");
		// All three ids resolve the same "nameTxt" view.
		this.boothNameId = resHelper.getViewId("nameTxt");
		this.nameViewId = resHelper.getViewId("nameTxt");
		
		this.progressLayoutId = resHelper.getViewId("progressBarLayout");
		this.progressBarId = resHelper.getViewId("progressBar");
		this.progressTipId = resHelper.getViewId("progressBarTip");		
	}	
	
	/**
	 * Failure hides only the spinner and shows the message in the tip; success hides the whole
	 * panel and shows the list. The null checks cover the case where showLoading never ran.
	 */
	synchronized void showResult(boolean bSuccess, String html){
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if(!bSuccess){
			if (tipView != null) {
				tipView.setText(html);
			}
		}else{
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
			}
			this.listView.setVisibility(View.VISIBLE);
		}
	}
	
	void initListView() {
		Bundle parames = getIntent().getExtras();
		Object[] objs = null;		
		
		if (parames == null) {
			ToastUtils.showBottomMessage(context, StringResourceHelper.getStringByKey(context, "confGuideListView_paramsError"));
			// Without extras, a toast is shown and no headers are added and no load is started.
			return;
		}
		objs = (Object[])parames.getSerializable("object");
		// Element 1 holds the conference id; a shorter or missing array leaves conId at 0 and
		// loading still goes ahead.
		if(objs != null && objs.length>1){								
			conId = (Long)objs[1];
		}	
		TextView titleView = (TextView) this.findViewById(titleViewId);
		titleView.setText(this.title);
		listView = (ListView)findViewById(listViewId);
		listView.setSelector(android.R.color.transparent);
		listView.setOnItemClickListener(itemClickListener);
		// The two headers take positions 0 and 1 ahead of any loaded rows, and ListView counts
		// them in item-click positions.
		listView.addHeaderView(this.createGuideHeader());
		listView.addHeaderView(this.createBoothHeader());
		listView.setDivider(null);
		showLoading();
		AsyncTask<Object, Integer, Object> task = this.createLoadTask();
		// The task is started once per list setup, with 26 as its single parameter.
		task.execute(26);		
	}
	
	void applyTitleStyle() {
		final int background = resHelper.getDrawableId("bg_top");	
		final int fontColor  = resHelper.getColorId("top_font_color");
		TextView view = (TextView) this.findViewById(titleViewId);
				
		if (background!=-1) {
			view.setBackgroundResource(background);
		}
		if (fontColor!=-1) {
			view.setTextColor(getResources().getColor(fontColor));
		}
		// Read later by createGuideHeader and createBoothHeader.
		this.itemBgId = resHelper.getDrawableId("list_bg_middle_selector");
	}

	
	synchronized void showLoading() {

		if (this.tipView == null) {			
			tipView = (TextView) this.findViewById(this.progressTipId);
		}

		if (progressBar == null) {			
			progressBar = (ProgressBar)this.findViewById(this.progressBarId);
		}

		if (loadingLayout == null) {			
			loadingLayout = (LinearLayout) this.findViewById(this.progressLayoutId);			
		}

		loadingLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		// The tip shows the formatted loading text with the list title inserted.
		tipView.setText(StringResourceHelper.getFormattedString(context,"confGuideListView_loadWait", this.title));		
	}
	
	
	View createGuideHeader() {
		View view   = inflater.inflate(itemLayoutId, listView, false);
		TextView nameView = (TextView)view.findViewById(guideNameId);
		// When the selector drawable is absent (-1), the row keeps its layout background.
		if(itemBgId!=-1){
			nameView.setBackgroundResource(itemBgId);
		}
		nameView.setText(this.getResources().getString(resHelper.getStringId("guideConfInfor")));
		nameView.setOnClickListener(new ConfGuideListCongressClickListener(this));
	    return view;
	}
	
	View createBoothHeader() {
		View view   = inflater.inflate(itemLayoutId, listView, false);
		TextView nameView = (TextView)view.findViewById(boothNameId);
		// Whether list_bg_middle_selector exists decides whether list_bg_middle_selector2 is
		// applied here.
		if(itemBgId!=-1){
			nameView.setBackgroundResource(resHelper.getDrawableId("list_bg_middle_selector2"));
		}
		nameView.setText(this.boothPlanTitle);
		nameView.setOnClickListener(new ConfGuideListBoothClickListener(this));
	    return view;
	}
	
	
	AsyncTask<Object, Integer, Object> createLoadTask(){
		// Returns a new task on each call, since an AsyncTask instance can be executed only once.
		return new ConfGuideListLoadTask(this);
	}
}
