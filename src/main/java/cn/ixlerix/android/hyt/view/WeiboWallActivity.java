/*
 * Shows one account's posts for one Weibo type as a list, with a header for the bound account, a
 * "more" footer and a full-screen image preview. onCreate reads the intent extras, resolves every
 * resource id, loads the stored account record through WeiboOfficDao, builds the header and starts
 * a load task with action 1007. handleLoadResult merges a finished load into the adapter: actions
 * 1005 and 1007 insert at the top, and any other action appends. The isLoading flag is set by
 * showLoading and cleared by finishLoading, and it keeps refresh and "more" from starting
 * overlapping loads. Dialogs are built from numeric ids in onCreateDialog and removed again in
 * onPrepareDialog, so their text is rebuilt each time one is shown.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.bean.WeiboOfficBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.WeiboOfficDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.view.adapter.WeiboListAdapter;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.imageloader.ImageViewCallback;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.android.common.utils.DialogUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.api.weibo.WeiboUtils;
import com.dalroro.api.weibo.bean.WeiboBean;
import com.dalroro.api.weibo.bean.WeiboUserBean;

import java.util.ArrayList;

/**
 * 用作某个cid，某种微博的浏览墙
 */
public class WeiboWallActivity extends ListActivity implements View.OnClickListener
{
	/**
	 * Log tag passed to LogUtil.
	 */
	static String TAG = "WeiboWallActivity";
	View footerView;
	public String dataFilePath = "";
	
	private ImageView refreshButton;
	private ImageView sendButton;
	private View headerView;
	LinearLayout loadMoreLayout;
	private Activity parentActivity;
	/**
	 * Starts at 1 and is not changed in this class.
	 */
	int fromPage = 1;
	String shareContent = "";
	long lastRepostId;
	String nextPageInfo;
	String lastRepostText;
	String weiboUrl;
	long pendingWeiboId;

	/**
	 * Read from the "from" extra; initTopBar shows the top bar only when it is 1 or less.
	 */
	private int fromType = 1;
	
	static Button sAttentionButton = null;
	long cursorId = 0;
	String lastCreatedAt;
	String dialogMessage = "";
	String dialogTip = "";
	String pendingText = "";
	/**
	 * Default prompt text; case 13 of onCreateDialog overwrites it with a message that names the
	 * current Weibo type.
	 */
	String bindPromptText = "你还未绑定新浪微博，是否绑定？";

	
	//后退键中断弹出窗口
	Dialog currentDialog;
	
	WeiboUserBean userBean = null;
	String nickName = "";
	 
	int dialogType;
	String dialogTitle = "";
	/**
	 * The handler is built with this activity as its owner.
	 */
	Handler handler = new WeiboWallMessageHandler(this);
	
	int commentTextId;
	int repostTextId;
	int friendButtonId;
	int sourceImageId;
	int itemImageId;
	
	Activity hostActivity;
	String tip;
	ResourceTool resources;
	
	WeiboOfficBean weiboBean;
	
	/**
	 * Ids are compared to the values cached by initResourceIds, so that method must run before any
	 * click arrives. The "more" text shows the footer spinner and runs action 1003, which takes
	 * the append branch of handleLoadResult. Refresh passes a null parent to loadWall, which
	 * clears parentActivity.
	 */
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == itemTextId) {
			if (!isLoading) {
				loadMoreLayout.setVisibility(View.VISIBLE); 
				this.createLoadTask().execute(1003);
			}
		} else if (id == refreshButtonId)  {
			this.loadWall(null, weiboType);
		} else if (id == sendButtonId) {
			sendWeiboOrBind();
		}
	}
	
	/**
	 * 发布微博，如果未绑定,就提示用户去绑定。
	 */
	public void sendWeiboOrBind() {
		// When the account is not bound, the tip names the type and dialog 3000003 is shown; that
		// case hands weiboType to dialogCallback. When it is bound, the send screen opens with
		// shareContent filled in.
		if (!WeiboUtils.hasBindWeibo(this, weiboType)) {
			dialogTip = "你还未绑定" + getWeiboTypeName(weiboType) + ",是否现在绑定?";
			this.showDialog(3000003); 
		} else {
			WeiboUtils.sendWeiboView(hostActivity, weiboType, shareContent, null);
		}
	}
	
	/**
	 * When the host is a WeiboMainWallAct nothing changes here. Otherwise the spinner gets the
	 * given visibility and the refresh button takes the opposite state: VISIBLE shows the spinner
	 * and hides the button, and any other value shows the button again.
	 */
	void setRefreshVisibility(int visibility)
	{
		if  (parentActivity != null && parentActivity instanceof WeiboMainWallAct) {
		} else {
			ProgressBar  bar = (ProgressBar) findViewById(resources.getViewId("refreshBar"));
			bar.setVisibility(visibility);
			int buttonId = resources.getViewId("btn_refresh");
			if (visibility == View.VISIBLE) {
				this.findViewById(buttonId).setVisibility(View.GONE);
			} else {
				this.findViewById(buttonId).setVisibility(View.VISIBLE);
			}
		}
	}

	boolean hasNext = false;
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	PopupWindow imagePopup;


	private LayoutInflater inflater;
	private int imageViewId;
	private int progressBarId;
	private int itemTextId;
	private int refreshButtonId;
	private int sendButtonId;
	LinearLayout parentLayout;
	private int imageItemLayoutId;
	private int popupAnimationId;
	private int loadingLayoutId;
	private int moreDataLayoutId;
	
	/**
	 * 显示全屏图片
	 * @param imageUrl
	 */
	void showPopupImage(String imageUrl) {
		
		// Inflating with parentLayout and false gives the view that parent's layout params without
		// attaching it.
		View view = inflater.inflate(imageItemLayoutId, parentLayout,  false);
		ImageView imageView = (ImageView) view.findViewById(imageViewId);
		ProgressBar progressView = (ProgressBar) view.findViewById(progressBarId);
		// The previous preview bitmap is recycled first because loadImage stores the new bitmap in
		// the same field.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		
		loadImage(imageUrl, imageView, progressView);
		
		
		
		this.imagePopup = new PopupWindow(view, LayoutParams.FILL_PARENT,  
				LayoutParams.FILL_PARENT);
		//image click dismisses the popup window
		imageView.setOnClickListener(new WeiboImagePreviewDismissListener(this));

		imagePopup.setAnimationStyle(popupAnimationId);
		// A transparent drawable (colour 0) gives the popup a background without hiding the list
		// behind it.
		ColorDrawable dw = new ColorDrawable(0);
		imagePopup.setBackgroundDrawable(dw);
		imagePopup.setFocusable(true);		
		imagePopup.update();
	}
	
    
    /**
     * Type 1, 2 and 3 map to their display names; any other value returns null.
     */
    final String getWeiboTypeName(int weiboType) {
    	String name = null;
    	switch (weiboType) {
    		case 1: 
    			name = "新浪微博";
    			break;
    		case 2:
    			name = "腾讯微博";
    			break;
    		case 3:
    			name = "网易微博";
    			break;
    			
    	}
    	return name;
    }
	/**
	 * Given to the adapter in onCreate, so clicks on parts of each row are routed back to this
	 * activity.
	 */
	public OnListItemPartClickListener itemPartClickListener = new WeiboItemPartClickListener(this);

	/**
	 * The header is inflated once, under double-checked locking on this, and its attention button
	 * is hidden. A blank nickname hides the whole header. If the image loader returns a cached
	 * drawable, the avatar is set at once; otherwise ImageViewCallback is passed so the loader can
	 * fill it later. Each call replaces the header's click listener with a refresh listener.
	 */
	View getHeaderView(String nickName, String avatorUrl) {
		if (headerView == null) {
			synchronized (this) {
				
				if (headerView == null) {
					headerView = inflater.inflate(resources.getLayoutId("weibo_title_view"), this.getListView(), false);
					LogUtil.d("", "getHeaderView new headView");
					Button button = (Button) headerView.findViewById(resources.getViewId("attentionBtn"));
					button.setVisibility(View.GONE);
				}
			}
		}
		
		View view = headerView;
		if (isBlank(nickName)) {
			headerView.setVisibility(View.GONE);
		} else {
			headerView.setVisibility(View.VISIBLE);
		}
		//组装
		TextView nickNameText = (TextView) view.findViewById(resources.getViewId("nickNameText"));
		nickNameText.setText(nickName); 
		
		if (!isBlank(avatorUrl)) {
			ImageView avatorView = (ImageView) view.findViewById(resources.getViewId("ivItemPortrait"));
			// The loader is created and configured on first use; loadImage repeats the same setup,
			// so the two must stay the same.
			if (imageLoader == null) {
				imageLoader = AsyncImageLoader.getInstance(this);
				imageLoader.configure(AppConstants.tempImageDir, "http://www.server.example:8080/hyt/", AppConstants.confDataDir);
			}
			Drawable d = imageLoader.loadDrawable(hostActivity, avatorUrl, new ImageViewCallback(avatorView));
			if (d != null) {
				avatorView.setImageDrawable(d);
			}
		}
		
		headerView.setOnClickListener(new WeiboWallRefreshListener(this));
		return view;
	}
	
	Bitmap bitmap;
	AsyncImageLoader imageLoader;
	
	private int photoDefaultId;
	int hasAttentionTextId; 
	int nofocusSelectorId;
	int weiboType = 0;
	public String uid = ""; //用户的id
    public String screenName =""; //唯一id
    public String avatarUrl =""; //用户大头像地址
    public String location =""; //用户所在地
	/**
	 * 初始化资源ID
	 */
	void initResourceIds() 
	{
		// Resolves layout, view, string, style and drawable ids by name through ResourceTool; it
		// needs resources to be set and must run before any inflation or click handling.
		hasAttentionTextId= resources.getStringId("hasAttentionText"); 
		refreshButtonId = resources.getViewId("btn_refresh");
		sendButtonId = resources.getViewId("btn_send");
		
		nofocusSelectorId = resources.getDrawableId("weibo_item_btn_nofocus_selector");
		
		commentTextId = resources.getViewId("pinglunText");
		repostTextId = resources.getViewId("zhuanfaText");
		
		friendButtonId = resources.getViewId("freindBtn");		
		
		sourceImageId = resources.getViewId("sourceImage");		
		itemImageId = resources.getViewId("itemImage");
		
		imageItemLayoutId = resources.getLayoutId("iamge_view");
		imageViewId = resources.getViewId("iamgeView");
		progressBarId = resources.getViewId("progressBar");
		popupAnimationId = resources.getStyleId("popupAnimation");
		
		photoDefaultId = resources.getDrawableId("photo_default");
		
		itemTextId =resources.getViewId("item_text");
		loadingLayoutId = resources.getViewId("loadingLayout");
		moreDataLayoutId = resources.getLayoutId("more_data_item");
		
	}
	/**
	 * 设置加注
	 */
	void setHeaderAttentionState(final int state) {
		// Uses the same lazy inflation as getHeaderView. The button is hidden in every case. State
		// 1 shows the "has attention" text on a non-focusable button, and any other state attaches
		// a follow listener. The header's click listener becomes a retry listener, replacing the
		// refresh listener.
		if (headerView == null) {
			synchronized (this) {
				if (headerView == null) {
					headerView = inflater.inflate(resources.getLayoutId("weibo_title_view"), this.getListView(), false);
				}
			}
		}
		Button button = (Button) headerView.findViewById(resources.getViewId("attentionBtn"));
		//屏蔽加注
		button.setVisibility(View.GONE);
		if (state == 1) {
			button.setText(hasAttentionTextId);
			button.setFocusable(false);
			button.setBackgroundResource(resources.getDrawableId("weibo_item_btn_nofocus_selector"));
		} else {
			//如果不加注 那就是button进行加注
			button.setOnClickListener(new WeiboFollowClickListener(this));
		}
		this.headerView.setOnClickListener(new WeiboWallRetryListener(this));
		
		
		
	}

	
	/**
	 * Shared by dialogs 2, 11, 13 and 3000003; cases 2 and 3000003 set its result to a Weibo type
	 * just before the dialog is built.
	 */
	ActivityController dialogCallback = new WeiboBindCallback3(this);
	
	/**
	 * Passed to the two-style Weibo dialog in case 14.
	 */
	ActivityController unbindCallback = new WeiboPendingActionCallback(this);
	
	/**
	 * Set to 2 when dialog 3000003 is created.
	 */
	int pendingDialogType;
	int itemWeiboType;
    
	


	
	//是否在加载数据 (没有刷新)
	private boolean isLoading = false;
	/**
	 * Clears the loading flag, then hides the footer spinner and the progress bar. The list is
	 * shown only when the adapter holds more than one item. For example, with 0 or 1 items the
	 * list stays hidden and the message goes into the progress tip, while with 5 items the list
	 * appears and, if loadData is false, the message is shown as a toast.
	 */
	synchronized void finishLoading(boolean loadData, String message)
	{
		isLoading = false;
		if (loadMoreLayout != null) {
			loadMoreLayout.setVisibility(View.GONE);
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		
		if (adapter != null && adapter.getCount() > 1) {
			if (progressBarLayout != null) {
				progressBarLayout.setVisibility(View.GONE);
			}
			this.getListView().setVisibility(View.VISIBLE);
			if (!loadData) {
				ToastUtils.showBottomToast(hostActivity, message);
			}
		} else {
			if (progressBarTip != null) {
				progressBarTip.setText(message);
			}
		}
	}
	
	/**
	 * Only null and "" count as blank; a string of spaces does not.
	 */
	boolean isBlank(String str) {
		return str == null || str.equals("");
	}
	
	private LinearLayout progressBarLayout;
	private ProgressBar progressBar;
	private TextView progressBarTip;
	long userId;
	
	/**
	 * Ignored while a load is running. It stores the parent and type and rebuilds the cache path
	 * per type (type 2 gives dataObjectDir + "/weibo_wall_data_2.ser"). It then shows the loading
	 * state and runs action 1005, which inserts new posts at the top.
	 */
	void loadWall(Activity parentActivity, final int weiboType) {
		if (!isLoading) {
			this.parentActivity = parentActivity;
			this.weiboType = weiboType;
			dataFilePath = AppConstants.dataObjectDir + "/weibo_wall_data_" + weiboType + ".ser";
			showLoading();
			setRefreshVisibility(View.VISIBLE);
			
			//手动执行刷新
			createLoadTask().execute(1005);
		}
	}
	
	//显示加载中信息
	synchronized void showLoading()
	{
		// The flag is set first, so a click that arrives before the task starts cannot start a
		// second load. Views are looked up only when they are still null; onCreate has already
		// filled progressBarLayout from "tipsLayout".
		isLoading = true;
		this.getListView().setVisibility(View.GONE);
		if (progressBarLayout == null) {
			progressBarLayout = (LinearLayout) findViewById(resources.getViewId("progressBarLayout"));
		}
		if (progressBar == null) {
			progressBar = (ProgressBar) findViewById(resources.getViewId("progressBar"));
		}
		if (progressBarTip == null) {
			progressBarTip = (TextView) findViewById(resources.getViewId("progressBarTip"));
		}
		
		progressBarTip.setText("微博加载中，请稍等.....");
		
		progressBar.setVisibility(View.VISIBLE);
		progressBarLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Builds the "more" footer. loadMoreLayout points to its spinner area, which onClick shows and
	 * finishLoading hides, and its text routes clicks back through onClick.
	 */
	View createLoadMoreView() {
		View view = inflater.inflate(moreDataLayoutId, getListView(), false);
		TextView textView = (TextView) view.findViewById(itemTextId);
		loadMoreLayout = (LinearLayout) view.findViewById(loadingLayoutId);
		textView.setText("更  多");
		textView.setOnClickListener(this);
		return view;
	}
	
	/**
	 * query wall DataList
	 */
	AsyncTask<Integer, Object, Object> createLoadTask() 
	{
		// A new task is created for every load because an AsyncTask instance can be executed only
		// once.
		return new WeiboActionTask(this);
	}
	
	/**
	 * 加载结果处理
	 * @param action
	 * @param weiboList
	 * @param loadData
	 * @param message
	 */
	void handleLoadResult(int action, ArrayList<WeiboBean> weiboList, boolean loadData, String message)
	{
		
		// Actions 1005 and 1007 take the insert branch; others, such as 1003 for "more", append. A
		// failed append shows the message as a toast, and finishLoading is passed true so the
		// message is not shown a second time.
		if (action != 1007 && action != 1005) {
			if (loadData) {
				adapter.appendWeibos(weiboList);
			} else {
				ToastUtils.showBottomToast(hostActivity, message);
			}
			finishLoading(true, null);
		} else {
			if (loadData) {
				adapter.insertWeibos(weiboList, 0);
				finishLoading(true, null);
				// Only the first successful top insert records lastCreatedAt, taken from the item
				// at index 0.
				if (lastCreatedAt == null || lastCreatedAt.equals("")) {
					if (weiboList != null && weiboList.size() > 0) {
						lastCreatedAt = weiboList.get(0).strCreateAt;					
					}
				}
			} else {
				// An initial load (1007) that fails passes its message to finishLoading, which
				// puts it in the progress tip while the list is short. A failed refresh shows a
				// toast instead.
				if (action == 1007) {
					finishLoading(loadData, message);
				} else {
					ToastUtils.showBottomToast(hostActivity, message);
					finishLoading(true, message);
				}
			}
		}
	}
	
	
	
	WeiboListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		hostActivity = ActivityUtils.getActivity(this);
		resources = ResourceManager.getResourceTool(hostActivity);
		
		this.setContentView(resources.getLayoutId("weibo_wall_view"));
		
		this.initResourceIds();
		
		api = new HytApi();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		progressBarLayout = (LinearLayout) findViewById(resources.getViewId("tipsLayout"));
		progressBar = (ProgressBar) findViewById(resources.getViewId("progressBar"));
		progressBarTip = (TextView) findViewById(resources.getViewId("progressBarTip"));
		parentLayout = (LinearLayout) findViewById(resources.getViewId("parentLayout"));
		final Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// The "object" extra is an array: index 0 is a nickname, index 1 must be a Long user
			// id, and index 3 is the share text; index 2 is not read here.
			Object[] objList = (Object[])bundle.getSerializable("object");
			extraNick = (String)objList[0]; 
			userId = ((Long)objList[1]).longValue();
			shareContent = (String)objList[3];
			weiboType = bundle.getInt("weiboType");
			LogUtil.d("", "weiboType="+weiboType);
			fromType = bundle.getInt("from");
		}
		// A missing or non-positive id falls back to the session's conference id.
		if (userId <= 0) {
			userId = UserSession.getInstance(hostActivity).getConfId();
		}
		
		initTopBar();
		dataFilePath = AppConstants.dataObjectDir + "/weibo_wall_data_" + weiboType + ".ser";
		WeiboOfficDao weiboDao = new WeiboOfficDao(hostActivity);
		weiboBean = weiboDao.queryWeiboById(userId, weiboType);
		if (weiboBean != null) {
			uid = weiboBean.uid;
			nickName = weiboBean.screenName;
	        screenName =weiboBean.screenName;
	        avatarUrl =weiboBean.avator; 
	        location = weiboBean.location;
		}
		// When no share text was passed, the nickname from the extras is used instead.
		if (shareContent == null || shareContent.equals("")) {
			shareContent = extraNick;
		}
		LogUtil.d(TAG, "weiboNick=" + nickName);
		// The header is added only when the stored account has a nickname.
		if (!TextUtils.isEmpty(nickName)) {
			this.getHeaderView(nickName, avatarUrl);
			getListView().addHeaderView(headerView);
		}

		adapter = new WeiboListAdapter(hostActivity, null, weiboType);
		adapter.setOnListItemPartClickListener(itemPartClickListener);
		dialogTip = "数据加载中,请稍等...";
		showLoading();
		// Action 1007 is the initial load; on success it inserts at the top of the list.
		this.createLoadTask().execute(1007);
		
		LogManager logManager = LogManager.getInstance(hostActivity);
		logManager.addLog(userId, "微博墙", 1, userId, "");
	}
	
	/**
	 * Opens UserWeiboActivity with the id, the stored account bean and the type as extras.
	 */
	void openUserWeibo()
	{
		Intent intent = new Intent();
		intent.putExtra("cid", userId);
		intent.putExtra("weibobean", weiboBean);
		intent.putExtra("weiboType", weiboType);
		intent.setClass(this, UserWeiboActivity.class);
		this.startActivity(intent);
	}
    
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		// Ids 1, 2 and 3 show dialogTip, and only id 2 has a callback. Ids 13 and 3000003 reuse
		// dialog style 2 with their own text. Id 14 picks Weibo dialog style 1 when dialogType is
		// 3 and style 2 otherwise. Any unknown id shows an "unsupported dialog type" message.
		Dialog dialog = null;
		switch (id) {
			case 1:
				dialog = DialogUtils.showDialog(ActivityUtils.getActivity(hostActivity), id, dialogTip, null);
				break;
			case 2:
				dialogCallback.setResult(itemWeiboType);
				dialog = DialogUtils.showDialog(hostActivity, id, dialogTip, dialogCallback); 
				break;
			case 3:
				dialog = DialogUtils.showDialog(hostActivity, id, dialogTip, null);
				break;	
			case 11:
				dialog = DialogUtils.showDialog(hostActivity, id, "选择要绑定的微博", dialogCallback);
				break;
			case 13:
				String weiboName = this.getWeiboTypeName(weiboType);
				bindPromptText = "尚未绑定" + weiboName + ",不能进行相关操作，是否绑定" +  weiboName + "?";
				dialog = DialogUtils.showDialog(hostActivity, 2, bindPromptText, dialogCallback);
				break;
			case 14:
				if (dialogType == 3) {
					dialog = DialogUtils.showWeiboDialog(hostActivity, dialogTitle, dialogMessage, 1, unbindCallback);
				} else {
					dialog = DialogUtils.showWeiboDialog(hostActivity, dialogTitle, dialogMessage, 2, unbindCallback);
				}
				break;
			case 3000003:
				pendingDialogType = 2;
				dialogCallback.setResult(weiboType);
				dialog = DialogUtils.showDialog(hostActivity, 2, dialogTip, dialogCallback);
				break;
			default:
				dialog = DialogUtils.showDialog(hostActivity, id, "不支持的对话框类型",null);
		}
		return dialog;
	}
	
    void initTopBar() {
		RelativeLayout topLayout = (RelativeLayout) findViewById(resources.getViewId("topLayout"));
		
		// The refresh and send buttons are wired only in this branch; with the bar hidden they
		// keep no listeners.
		if (fromType <= 1) {
			int titleBgId = resources.getDrawableId("bg_top");
			int textColorId = resources.getColorId("top_font_color");
			topLayout.setVisibility(View.VISIBLE);
			titleText = (TextView) this.findViewById(resources.getViewId("top_title_Text"));
			titleText.setText(resources.getStringId("weiboTitleStr"));
			// A value of -1 marks a missing resource, so the layout's default background or colour
			// stays.
			if (titleBgId != -1) {
		    	topLayout.setBackgroundResource(titleBgId);
		    }
			if (textColorId != -1) {
		    	titleText.setTextColor(getResources().getColor(textColorId));
		    }
			
			refreshButton = (ImageView) this.findViewById(resources.getViewId("btn_refresh"));
			refreshButton.setOnClickListener(this);
			sendButton = (ImageView) this.findViewById(resources.getViewId("btn_send"));
			sendButton.setOnClickListener(this);
		} else {
			topLayout.setVisibility(View.GONE);
		}
	}
    
    private TextView titleText;
    private String extraNick;

	@Override
	protected void onDestroy() {
		
		// Releases the preview bitmap and clears the shared image loader's cache before the
		// activity goes away.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		AsyncImageLoader.getInstance(this).clearCache();
		System.gc();
		super.onDestroy();
	}

	//对话框的步骤
	//1 新建一个对话框类型的id
	//2 对话框需要显示的文本set
	//3 再点击时showDialog(id);
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		// removeDialog drops the cached instance, so the next showDialog calls onCreateDialog
		// again and picks up the current dialogTip; the steps listed above rely on this.
		currentDialog = dialog;
		removeDialog(id);
		 super.onPrepareDialog(id, dialog);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back closes a visible dialog first, then the image popup, and only then finishes the
		// activity; it is always consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (currentDialog != null && currentDialog.isShowing()) {
				currentDialog.dismiss();
			} else if (imagePopup != null && imagePopup.isShowing()) {
				this.imagePopup.dismiss();
				imagePopup = null;
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * A blank URL only hides the progress view. Otherwise the view is tagged with its URL and the
	 * loader is asked for the bitmap. A bitmap returned at once hides the progress and is shown
	 * and kept for later recycling, unless it is already recycled. A null result shows the default
	 * photo, and WeiboImageLoadCallback2 receives the view and progress view.
	 */
	private void loadImage(final String imageUrl, final ImageView imageView, final View progressView) 
	{
		
		if(!isBlank(imageUrl)) {
			imageView.setTag(imageUrl);
			if (imageLoader == null) {
				imageLoader = AsyncImageLoader.getInstance(this);
				imageLoader.configure(AppConstants.tempImageDir, "http://www.server.example:8080/hyt/", AppConstants.confDataDir);
			}
			Bitmap bitmap = imageLoader.loadBitmap(this, imageUrl, 0, new WeiboImageLoadCallback2(this, imageView, progressView));
			if (bitmap != null) {
				if (progressView != null) {
					progressView.setVisibility(View.GONE);
				}
				if (!bitmap.isRecycled()) {
					imageView.setImageBitmap(bitmap);
					this.bitmap = bitmap;
				}
				
			} else {
				imageView.setImageResource(photoDefaultId);
			}
		} else {
			if (progressView != null) {
				progressView.setVisibility(View.GONE);
			}
		}
	}
	
	HytApi api;
}
