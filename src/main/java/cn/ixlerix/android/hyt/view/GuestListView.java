/*
 * Lists the guests of one meeting in a ListActivity and offers a search popup and a grid menu.
 * onCreate runs the setup in a fixed order. initViews sets the layout and resolves resource ids by
 * name, initTopBar and initBackButton set up the header, and loadGuests reads the meeting id, sets
 * up the image loader and adapter and starts GuestLoadTask. showProgress and setLoading switch
 * between the progress block and the list, and dialogMessage supplies the text for dialogs 2 and
 * 3. Tapping a row opens GuesterInfoView with the chosen GuestBean.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.dao.GuestDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.view.adapter.GridMenuAdapter;
import cn.ixlerix.android.hyt.view.adapter.GuestListAdapter;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.DialogUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.List;

/**
 * 宾客列表视图
 */
public class GuestListView extends ListActivity implements View.OnClickListener 
{
	List<GuestBean> guests;
	/**
	 * Set from element 1 of the "object" extra; it stays 0 when extras are missing, and onCreate
	 * logs it in either case.
	 */
	long meetingId;//从上一个页面传进来的信息
	String title = "";

	private ListView listView;
	TextView toastView;
	
	AsyncImageLoader imageLoader;//异步图片读取器
	GuestListAdapter adapter;//列表Adatper
	GuestDao guestAdapter;//数据Adapter
	private LayoutInflater inflater;//布局Inflater
	final Object lock = new Object();
	/**
	 * Built during field initialization, before onCreate, with this activity passed for both
	 * arguments.
	 */
	GuestListHandler handler = new GuestListHandler(this, this);
	Context context;
	
	Activity activity ;
	private ResourceTool helper;
	
	RelativeLayout topLayout;
	private RelativeLayout listLayout;
	private LinearLayout rootLayout;
	private LinearLayout progressBarLayout;//进度条标识
	private ProgressBar progressBar;
	private TextView progressTip;
	
	EditText queryInput;
	private Button searchButton;
	
	PopupWindow searchPopup;
	ProgressBar searchProgress;//搜索进置条
	
	/**
	 * Ids resolved by name through ResourceTool in initViews; onClick compares view ids against
	 * searchBtnId and searchPopBtnId.
	 */
	private int toastViewId;
	private int parentLayoutId;
	private int titleTextId;
	private int searchBtnId;
	private int gridViewId;
	private int searchPopBtnId;
	private int searchPopViewId;
	private int queryKeyId;
	private int searchProgressBarId;
	
	private Dialog dialog;
	/**
	 * Read only when dialogs 2 and 3 are created.
	 */
	String dialogMessage = "";//将要显示的内容
  
	private void initBackButton() 
	{
		Button backButton = (Button) this.findViewById(this.helper.getViewId("backBtn"));
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new GuestListCloseClickListener(this));
	}

	/**
	 * showProgress runs first, so the progress block shows even if the extras are missing; in that
	 * case a toast appears, no task starts and listLayout, rootLayout and adapter stay null.
	 */
	private void loadGuests()
	{
		LogUtil.log("---GuestListView---", "inited");
		
		this.showProgress();
		Bundle extras = this.getIntent().getExtras();
		if (extras == null)
		{
			ToastUtils.showBottomToast(this.context, StringResourceHelper.getStringByKey(this.context, "guestListView_noGuestData"));
			return;
		}
		// The extra must be a serialized Object array whose element 1 is a Long; element 0 is not
		// read here.
		final Object[] params = (Object[])extras.getSerializable("object");
		this.meetingId = (Long)params[1];
		if(null != this.topLayout)
		{
			this.topLayout.setVisibility(View.VISIBLE);
		}
		((TextView) this.findViewById(titleTextId)).setText(title);
		toastView = (TextView) inflater.inflate(toastViewId, null);
		rootLayout = (LinearLayout) findViewById(parentLayoutId);
	
		listLayout = (RelativeLayout) findViewById(helper.getViewId("listviewLayout"));
		// The list stays hidden until setLoading(true) replaces the progress block with it.
		listLayout.setVisibility(View.GONE);
		listView = this.getListView();
		listView.setSelector(android.R.color.transparent);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(this);
		
		imageLoader = AsyncImageLoader.getInstance(context);
		// Images are cached under the temp image directory and fetched relative to a fixed server
		// base address, alongside the conference data directory.
		this.imageLoader.configure(
				AppConstants.tempImageDir ,
				"http://www.server.example:8080/app/",
				AppConstants.confDataDir );
		
		// The adapter starts with a null list.
		adapter = new GuestListAdapter(null,imageLoader, this);//列表Adatper
		
		this.setListAdapter(adapter);
		
		GridView gridView = (GridView) findViewById(gridViewId);
		GridMenuAdapter gridAdapter = new GridMenuAdapter(activity);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new GuestIndexClickListener(this, gridAdapter));
		
		// loadGuests starts the task with 683 alone, while a search in onClick passes 427 and the
		// query text.
		this.createLoadTask().execute(Integer.valueOf(683));
	}
	
	/**
	 * Closes the dialog last recorded by onPrepareDialog and clears the field, so a second call
	 * does nothing.
	 */
	final void dismissDialog()
	{
		if (this.dialog != null)
		{
			this.dialog.dismiss();
			this.dialog = null;
		}
	}
	
	/**
	 * 获得系统状态栏的高度
	 * 
	 * @return 状态栏高度
	 */
       private int getStatusBarHeight() 
       {
    	   	// The top of the window's visible frame sits just below the status bar. Example: a top
    	   	// of 38 returns 37, and a top of 0 returns 0. Needs rootLayout, which loadGuests sets.
    	   	Rect frame = new Rect();
        	this.rootLayout.getWindowVisibleDisplayFrame(frame);
       	int statusBarHeight = frame.top;
        return statusBarHeight > 0 ? statusBarHeight - 1 : statusBarHeight;
        }
	/**
	 * 创建搜索弹出框
	 */
	private void showSearchPopup()
	{
		ViewFlipper searchLayout = new ViewFlipper(this);
		// Passing rootLayout with attachToRoot false applies the layout's own size parameters
		// without adding the view to the screen.
		View searchView = inflater.inflate(searchPopViewId, rootLayout, false);
		((Button) searchView.findViewById(searchPopBtnId)).setOnClickListener(this);
		searchProgress = (ProgressBar)searchView.findViewById(searchProgressBarId);
		searchProgress.setVisibility(View.GONE);
		queryInput = (EditText) searchView.findViewById(queryKeyId);
		queryInput.setHint(StringResourceHelper.getFormattedString(this.context, "guest_list_input_pinyin", this.title));
		searchLayout.addView(searchView);
		searchPopup = new PopupWindow(searchLayout, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
		// A PopupWindow needs a background to close on an outside touch or Back, and
		// setFocusable(true) lets queryInput receive keyboard input.
		searchPopup.setBackgroundDrawable(transparent);
		searchPopup.setFocusable(true);
		searchPopup.update();
	}

	/**
	 * 载入所有View
	 */
	void initViews() 
	{
		// Must run before any lookup, since it sets the content view and every id the other setup
		// methods use.
		this.setContentView(helper.getLayoutId("listview_guest_view"));
		
		toastViewId = helper.getLayoutId("toast_view");
		parentLayoutId = helper.getViewId("prentLayout");
		titleTextId = this.helper.getViewId("top_title_Text");
		int titleId = this.helper.getStringId("guestlistStr");
		// -1 means there is no guestlistStr resource, so the title comes from the
		// guestListView_mettingGuest string key instead.
		if (titleId == -1)
		{
			this.title = StringResourceHelper.getStringByKey(context, "guestListView_mettingGuest");
		}
		else
		{
			this.title = this.getResources().getString(titleId);
		}
		
		searchBtnId = this.helper.getViewId("searchBtn");
		gridViewId = this.helper.getViewId("gridView");
		searchPopBtnId = this.helper.getViewId("searchpopBtn");
		searchPopViewId = this.helper.getLayoutId("search_pop_view");
		queryKeyId = this.helper.getViewId("queryKey");
		searchProgressBarId = this.helper.getViewId("searchProgressBar");
		searchButton = (Button) this.findViewById(searchBtnId);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		// A null item shows a data-error toast; otherwise the GuestBean is passed to
		// GuesterInfoView under the "GuestBean" key.
		Object object = l.getItemAtPosition(position);
		if (object == null)
		{
			ToastUtils.showBottomToast(this.context, StringResourceHelper.getStringByKey(this.context, "guestListView_dataError"));
			return;
		}
		GuestBean selectedGuest = (GuestBean) object;
		LogUtil.log("---GuestListView---", " onListItem ...."+selectedGuest.toString());
		Intent intent = new Intent();
		intent.putExtra("GuestBean", selectedGuest);
		intent.setClass(this, GuesterInfoView.class) ;
		startActivity(intent);
	}

	/**
	 * 设置加载进度条状态,只有在true时隐藏
	 * 
	 * @param isVisible
	 * @param failureTip
	 */
	synchronized void setLoading(boolean isVisible, String failureTip)
	{
		// The spinner is hidden on both paths. On false the progress block stays visible with
		// failureTip as its text; on true the block is hidden and the list is shown. Synchronized
		// with showProgress on the activity, so calls from different threads run one at a time.
		if (this.progressBar != null)
		{
			this.progressBar.setVisibility(View.GONE);
		}
		if (!isVisible)
		{
			if (this.progressTip != null)
			{
				this.progressTip.setText(failureTip);
			}
		}
		else
		{
			if (this.progressBarLayout != null)
			{
				this.progressBarLayout.setVisibility(View.GONE);
			}
			this.listLayout.setVisibility(View.VISIBLE);
		}	
	}
	
	/**
	 * 设置顶部条
	 * 
	 */
	void initTopBar()
	{
		// getDrawableId and getColorId return -1 when the resource is missing, and the layout's
		// defaults are then kept; titleTextId must already be set by initViews.
		int resourceId = this.helper.getDrawableId("bg_top");
		int resColorId = this.helper.getColorId("top_font_color");
		this.topLayout = (RelativeLayout)this.findViewById(this.helper.getViewId("topInclude"));
		TextView titleText = (TextView) this.findViewById(titleTextId);
		if (resourceId != -1)
		{
			//设置顶部条背景
			this.topLayout.setBackgroundResource(resourceId);
		}
		if (resColorId != -1)
		{
			titleText.setTextColor(this.getResources().getColor(resColorId));
		}
	}
	

	/**
	 * 创建加载任务
	 * 
	 * @return Task
	 */
	@SuppressWarnings("unchecked")
	public AsyncTask<Object, Integer, Object> createLoadTask()
	{
		// Returns a new task on each call because an AsyncTask instance can be executed only once.
		return new GuestLoadTask(this);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		this.helper = ResourceManager.getInstance(context);
		this.activity = ActivityUtils.getRootActivity(this);
		this.inflater = LayoutInflater.from(this);
		// This order matters: initViews sets the layout and ids that initTopBar reads, and
		// loadGuests sets meetingId before the visit is logged.
		this.initViews();
		this.initTopBar();
		this.initBackButton();
		this.loadGuests();
		LogManager.getInstance(context).addLog(this.meetingId, this.title, 1, this.meetingId, "");
	}
	
	/**
	 * 显示进度条
	 */
	synchronized void showProgress()
	{
		// The three progress views are looked up on first use and kept; the loading text is
		// formatted with title, which initViews has already set.
		if (this.progressTip == null)
		{
			this.progressTip = (TextView)this.findViewById(this.helper.getViewId("progressBarTip"));
		}
		if (this.progressBar == null)
		{
			this.progressBar = (ProgressBar)this.findViewById(this.helper.getViewId("progressBar"));
		}
		if (this.progressBarLayout == null)
		{
			this.progressBarLayout = (LinearLayout)this.findViewById(this.helper.getViewId("progressBarLayout"));
		}
		this.progressBarLayout.setVisibility(View.VISIBLE);
		this.progressBar.setVisibility(View.VISIBLE);
		this.progressTip.setText(StringResourceHelper.getFormattedString(this.context, "guestListView_mettingGuest", this.title));
	}
	
	/**
	 * 列表点击事件处理
	 */
	@Override
	public void onClick(View v) 
	{
		int id = v.getId();
		if (id == this.searchBtnId)//如果为搜索按钮
		{
			// The first tap builds the popup. Every tap hides the search spinner, sets 8-pixel
			// side padding on the input and opens the popup at the top, offset by
			// getStatusBarHeight.
			if (this.searchPopup == null)
			{
				this.showSearchPopup();
				this.searchPopup.dismiss();
			}
			
			this.searchProgress.setVisibility(View.GONE);
			this.queryInput.setPadding(8, 0, 8, 0);
			this.searchPopup.showAtLocation(this.rootLayout,
					Gravity.TOP, 0, this.getStatusBarHeight());
		} 
		else if (id == this.searchPopBtnId)
		{
			String queryKey = (String) this.queryInput.getText().toString();
			if (queryKey == null || queryKey.equals(""))
			{
				ToastUtils.showBottomToast(this.context, StringResourceHelper.getStringByKey(this.context, "guestListView_notNull"));
			}
			else
			{
				LogUtil.log("---GuestListView---", "queryKey="+queryKey);
				// While the search runs, the spinner is shown and the input's right padding grows
				// from 8 to 30.
				this.searchProgress.setVisibility(View.VISIBLE);
				this.queryInput.setPadding(8, 0, 30, 0);
				this.createLoadTask().execute(
						Integer.valueOf(427),
						queryKey);
			}
		}
	}
	
	/**
	 * 对话框创建
	 * 
	 * @param id 对话框id
	 */
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		Dialog dialog = null;
		GuestListCallback dialogCallback = new GuestListCallback(this);
		switch(id)
		{
		// Ids 2 and 3 show dialogMessage with a GuestListCallback, id 9 shows empty text with no
		// callback, and any other id returns null.
		case 1:
			dialog = DialogUtils.showDialog(this.activity, id, AppConstants.loadingMessage, null);
			break;
		case 2:
			//具体的通知内容在this.dialogMessage中
			dialog = DialogUtils.showDialog(this.activity, id, this.dialogMessage, dialogCallback);
			break;
		case 3:
			dialog = DialogUtils.showDialog(this.activity, id, this.dialogMessage, dialogCallback);
			break;
		case 9:
			dialog = DialogUtils.showDialog(this.activity, id, "", null);
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) 
	{
		// Records each dialog as it is shown so dismissDialog can close it.
		this.dialog = dialog;
		if(id==8){
			removeDialog(id);
		}
		super.onPrepareDialog(id, dialog);
	}	
	
	/**
	 * 按键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 活动激活
	 */
	@Override
	protected void onResume() 
	{
		LogUtil.log("", "***********onResume**********");
		// adapter is null only when loadGuests returned early for missing extras; otherwise the
		// rows are redrawn each time the activity resumes.
		if(this.adapter!=null){
			this.adapter.notifyDataSetChanged();
		}
		super.onResume();
	}
	
}
