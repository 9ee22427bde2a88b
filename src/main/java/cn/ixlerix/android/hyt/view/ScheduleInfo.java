/*
 * Shows the detail page for one conference agenda item. loadAgenda fills the page from an
 * AgendaBean in the launching Intent's extras, or looks it up by id through ScheduleDao. It then
 * adds speaker rows, the time and venue, file links and a bottom bar of applause, hiss and ask
 * buttons. Applause and hiss counts start from the ApplauseDao cache, are refreshed and raised
 * through ScheduleActionTask requests keyed by the action constants, and are written back by
 * saveApplause on the Back key or the close button. Every button is routed to the one onClick by
 * view id, and all ids are resolved by name in initViewIds.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.AgendaBean;
import cn.ixlerix.android.hyt.bean.ApplauseBean;
import cn.ixlerix.android.hyt.bean.BoothBean;
import cn.ixlerix.android.hyt.bean.SpeakerBean;
import cn.ixlerix.android.hyt.bean.WeiboOfficBean;
import cn.ixlerix.android.hyt.dao.ApplauseDao;
import cn.ixlerix.android.hyt.dao.BoothDao;
import cn.ixlerix.android.hyt.dao.FavoritesDao;
import cn.ixlerix.android.hyt.dao.ScheduleDao;
import cn.ixlerix.android.hyt.dao.SpeakerDao;
import cn.ixlerix.android.hyt.dao.WeiboOfficDao;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.LanguageHelper;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.Navigator;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.service.MainService;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.DialogUtils;
import com.dalroro.android.common.utils.IntentUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.api.weibo.WeiboUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Every clickable view registers this activity as its listener, so onClick tells the buttons apart
 * only by comparing view ids with the fields resolved in initViewIds.
 */
public class ScheduleInfo extends Activity implements View.OnClickListener {
	public static final String TAG = "---ScheduleInfo---";
	
	/**
	 * These ids are resolved by name through ResourceTool in initViewIds, not through compiled R
	 * constants; shushIconRes is assigned again in loadAgenda.
	 */
	private int layoutId,mainLayoutId,infoLayoutId,shareButtonId,
	            titleTextId,subjectTextId,agendaTitleTextId,favoriteButtonId,imageTextId,
	            totalBackgroundRes,arrowIconRes,totalLayoutId,timeTextId,timeIconRes,lineViewId,addressTextId,mapIconRes,
	            guestLayoutId,intorTextId,datumLayoutId,
	            applauseButtonId,applauseTextId,applauseIconRes,shushButtonId,shushTextId,shushIconRes,
	            askTextId,askButtonId,
	            progressLayoutId,progressBarId,progressTipId, collectIconRes,collectSelectedIconRes;
	/**
	 * Read from the "backCode" extra and 0 when absent; the value 1 makes the Back key store
	 * collectStatus in preferences instead of reopening the main screen.
	 */
	private int backCode;
	/**
	 * Text passed to dialogs 2, 3 and 11 in onCreateDialog; onClick sets it just before
	 * showDialog(11).
	 */
	private String dialogMessage;
	String sinaAtNames = "";
	String qqAtNames = "";
	/**
	 * Overwritten by every speaker row, so it ends with the last speaker's value.
	 */
	private String wyNickName = "";
	
	/**
	 * Bitmap from a loadAvatar call with isCover true; onDestroy recycles it.
	 */
	Bitmap avatarBitmap;
	/**
	 * Bitmaps from the cache that loadAvatar puts on speaker rows (isCover false).
	 */
	List<Bitmap> avatarBitmaps;
	ProgressDialog progressDialog;
	
	HytApi api = null;
	/**
	 * Taps made on this device, capped at five each in onClick; handCount and hissCount are the
	 * totals shown, and both pairs are cached together by saveApplause.
	 */
	int localHandCount = 0;
	int localHissCount = 0;
	int handCount = 0; //点赞数
	int hissCount; //嘘声数
	
	int collectStatus = 0; //收藏状态,1:未收藏,2:已收藏
	
	long confId;
	long scheduleId;
    Object lock = new Object();
	
	String title = "";
	String guestName = "";
	/**
	 * Always this activity; set in onCreate before any helper that needs a Context.
	 */
	Context context;
	
	AgendaBean agenda;
	
	private RelativeLayout infoLayout;
	private LinearLayout progressLayout;
	private ProgressBar progressBar;
	private TextView progressTip;
	private LinearLayout applauseButton;
	private TextView applauseText;
	private LinearLayout shushButton;
	private TextView shushText;
	private LinearLayout askButton;
	private TextView askText;
	Button favoriteButton;
	
	/**
	 * Obtained and configured in loadAgenda before addSpeakerViews calls loadAvatar, which relies
	 * on it.
	 */
	private AsyncImageLoader imageLoader = null; //头像异步加载
	/**
	 * The last dialog handed to onPrepareDialog, kept so dismissDialog can close it.
	 */
	Dialog dialog;
	Activity activity;
	FavoritesDao collectDao;
	SharedPreferences prefs;
	
	ResourceTool resHelper;
	/**
	 * Both helpers get this activity at construction; dialogListener is the callback used for
	 * dialog 11.
	 */
	ActivityController dialogListener = new WeiboBindDialogCallback(this);
	Handler uiHandler = new ScheduleActionHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature below must run before setContentView, which happens inside
		// initViewIds, because Android rejects feature requests once content has been added.
		super.onCreate(savedInstanceState);
		// 去掉系统的TITILE;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// resHelper must exist before initViewIds, which resolves every layout, view, string and
		// drawable id through it.
		resHelper = ResourceManager.getResourceTool(context);
		// Set here because addSpeakerViews inflates speaker rows with it.
		inflater = LayoutInflater.from(context);
		activity = ActivityUtils.getActivity(this);
		// Only null on this first use; onKeyDown creates it the same way if needed.
		if(prefs==null){
			prefs = context.getSharedPreferences("hyt", MODE_PRIVATE);
		}
		
		api = new HytApi();
		// Order matters: initViewIds sets the content view and ids, initTitleBar uses titleTextId
		// and caches infoLayout, and loadAgenda immediately hides infoLayout.
		initViewIds();
		initTitleBar();
		// confId is assigned before this call: loadAgenda reads the applause cache (the local
		// counts that keep the cap of five) under it.
		confId = UserSession.getInstance(context).getConfId();
		// A launch without extras passes null, which loadAgenda answers with a toast and no
		// content.
		loadAgenda(getIntent().getExtras());
		
		// Stays 0 when no agenda was found, and that 0 is what the visit log records.
		scheduleId = agenda==null ? 0l : agenda.id;
		// Records a visit entry with the conference id, page title and schedule id.
		LogManager.getInstance(context).addLog(confId,title,4,scheduleId,"");
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		LogUtil.info("", "************On New Intent************");
		// The running instance is reused, so loadAgenda runs again over the same views; that is
		// why it clears the speaker list and mention strings before refilling them.
		loadAgenda(intent.getExtras());
		confId = UserSession.getInstance(context).getConfId();
		scheduleId = agenda==null ? 0l : agenda.id;
		LogManager.getInstance(context).addLog(confId,title,4,scheduleId,"");
		super.onNewIntent(intent);
	}
	
	/**
	 * 加载议程并初始化界面
	 * @param bundle
	 */
	private void loadAgenda(Bundle bundle){
		// With no extras the page keeps the state left by initViewIds; the loading view is not
		// shown and nothing else is filled.
		if(bundle==null){
			ToastUtils.showBottomToast(context,StringResourceHelper.getStringByKey(context,"schedule_info_param_error"));
			return;
		}else{
			// Progress views are found lazily in showLoading; infoLayout stays hidden until
			// showLoadResult(true) at the end of a successful load.
			showLoading();
			infoLayout.setVisibility(View.GONE);
			// A serialized bean in the extras takes priority; otherwise the "scid" extra is looked
			// up in the database, and a missing scid is read as 0.
			agenda = (AgendaBean)bundle.getSerializable("AgendaBean");
			String subject = bundle.getString("subjectTxt");
			if(agenda==null){
				long scid = bundle.getLong("scid");
				agenda = new ScheduleDao(activity).getAgenda(scid);
			}
			backCode = bundle.getInt("backCode");//来源（1:我的收藏）
			if(agenda==null){
				// When no agenda is found, the message replaces the loading tip, infoLayout stays
				// hidden and the rest of the page is not built.
				showLoadResult(false,StringResourceHelper.getFormattedString(context,
						"schedule_info_not_schedule",title));
				return;
			}
			scheduleId = agenda==null ? 0l : agenda.id;
			// Configured before speaker rows are built because loadAvatar reads from this loader.
			imageLoader = AsyncImageLoader.getInstance(context);
			imageLoader.configure(AppConstants.tempImageDir, "http://www.meeting.example:8080/hyt/", AppConstants.confDataDir);
			
			//标题
			TextView titleTxv = (TextView)findViewById(titleTextId);
			// title comes from initViewIds, either from the scheduleInfoStr resource or from the
			// fallback key.
			titleTxv.setText(title);
			initBackButton();
			
			Button shareButton = (Button)findViewById(shareButtonId);
			shareButton.setOnClickListener(this);
			
			//主题
			TextView subjectTxv = (TextView)findViewById(subjectTextId);
			// The subject line is shown only for a non-empty "subjectTxt" extra, prefixed with the
			// subject_tag string.
			if(TextUtils.isEmpty(subject)){
				subjectTxv.setVisibility(View.GONE);
			}else{
				subjectTxv.setVisibility(View.VISIBLE);
				subjectTxv.setText(getString(resHelper.getStringId("subject_tag"))+subject);
			}
		}
		
		//议程
		TextView agendaTitleTxv = (TextView)findViewById(agendaTitleTextId);
		// agenda is non-null from here on, because both null cases above return early.
		agendaTitleTxv.setText(getString(resHelper.getStringId("agenda_tag"))+agenda.name);
		//右上角按钮
		favoriteButton = (Button)findViewById(favoriteButtonId);
		//这里收藏按钮命名错误   实际上是参加 
		favoriteButton.setOnClickListener(this);
		collectDao = new FavoritesDao(context);
		// A stored favorite of type 1 for this conference and agenda sets collectStatus 2 and one
		// label; none sets 1 and the other label.
		if(collectDao.getFavorite(agenda.cid,agenda.id,1)!=null){
			collectStatus = 2;
			favoriteButton.setText(resHelper.getStringId("btn_attend_name"));
		} else {
			collectStatus = 1;
			favoriteButton.setText(resHelper.getStringId("btn_attending_name"));
		}
		
		TextView imageTxv = (TextView)findViewById(imageTextId);
		imageTxv.setVisibility(View.GONE);
		
		LinearLayout scheduleTotalLayout = (LinearLayout)findViewById(totalLayoutId);
		// The time and place block is hidden only when both date and venue are empty; otherwise
		// each row decides on its own.
		if(TextUtils.isEmpty(agenda.date)&&TextUtils.isEmpty(agenda.venue)){
			scheduleTotalLayout.setVisibility(View.GONE);
		}else{
			//时间
			TextView timeTxv = (TextView)findViewById(timeTextId);
			if(TextUtils.isEmpty(agenda.date)){
				timeTxv.setVisibility(View.GONE);
			}else{
				// The date is joined with beginTime and with endTime into two strings of pattern
				// yyyy-MM-dd HH:mm, which are formatted as a range in the current language.
				String showTime = DateUtil.formatRange(agenda.date+" "+agenda.beginTime, agenda.date+" "+agenda.endTime,
						"yyyy-MM-dd HH:mm",LanguageHelper.getLanguageCode());
				timeTxv.setVisibility(View.VISIBLE);
				timeTxv.setText(showTime);
				Drawable timeDrawable = getResources().getDrawable(timeIconRes);
				// Bounds must be set by hand because setCompoundDrawables draws nothing for a
				// drawable without bounds.
				timeDrawable.setBounds(0,0,timeDrawable.getMinimumWidth(),timeDrawable.getMinimumHeight());
				timeTxv.setCompoundDrawables(timeDrawable, null, null, null);
			}
			
			//地点
			TextView addressTxv = (TextView)findViewById(addressTextId);
			addressTxv.setOnClickListener(this);
			View lineView = findViewById(lineViewId);
			// With no venue text, the name comes from the booth found by venueId; if that is
			// missing or unnamed, the address row and its separator line are hidden.
			if(TextUtils.isEmpty(agenda.venue)){
				BoothBean booth = new BoothDao(context).getBoothById(agenda.venueId);
				if(booth!=null&&!TextUtils.isEmpty(booth.name)){
					lineView.setVisibility(View.VISIBLE);
					addressTxv.setVisibility(View.VISIBLE);
					Drawable  mapDrawable = getResources().getDrawable(mapIconRes);
					mapDrawable.setBounds(0,0,mapDrawable.getMinimumWidth(),mapDrawable.getMinimumHeight());
					Drawable mapArrowDrawable = getResources().getDrawable(arrowIconRes);
					mapArrowDrawable.setBounds(0,0,mapArrowDrawable.getMinimumWidth(),mapArrowDrawable.getMinimumHeight());
					addressTxv.setCompoundDrawables(mapDrawable, null, mapArrowDrawable, null);
					addressTxv.setText(booth.name);
				}else{
					addressTxv.setVisibility(View.GONE);
					lineView.setVisibility(View.GONE);
				}
			}else{
				lineView.setVisibility(View.VISIBLE);
				addressTxv.setVisibility(View.VISIBLE);
				Drawable mapDrawable = getResources().getDrawable(mapIconRes);
				mapDrawable.setBounds(0,0,mapDrawable.getMinimumWidth(),mapDrawable.getMinimumHeight());
				Drawable arrowDrawable = getResources().getDrawable(arrowIconRes);
				arrowDrawable.setBounds(0,0,arrowDrawable.getMinimumWidth(),arrowDrawable.getMinimumHeight());
				addressTxv.setCompoundDrawables(mapDrawable, null, arrowDrawable, null);
				addressTxv.setText(agenda.venue);
			}
		}
		
		//议程卡片文件
		TextView datumTxv = (TextView)findViewById(resHelper.getViewId("datumTxt"));
		Drawable datumDrawable1 = getResources().getDrawable(resHelper.getDrawableId("icon_ycxq_file"));
		datumDrawable1.setBounds(0,0,datumDrawable1.getMinimumWidth(),datumDrawable1.getMinimumHeight());
		Drawable datumArrowDbl = getResources().getDrawable(arrowIconRes);
		datumArrowDbl.setBounds(0,0,datumArrowDbl.getMinimumWidth(),datumArrowDbl.getMinimumHeight());
		datumTxv.setCompoundDrawables(datumDrawable1, null, datumArrowDbl, null);
		datumTxv.setText(getResources().getString(resHelper.getStringId("datumStr")));
		datumTxv.setOnClickListener(this);
		datumTxv.setVisibility(View.GONE);
		
		//议程记录文件
		TextView recordTxv = (TextView)findViewById(resHelper.getViewId("recordTxt"));
		Drawable datumDrawable2 = getResources().getDrawable(resHelper.getDrawableId("icon_ycxq_shilu"));
		datumDrawable2.setBounds(0,0,datumDrawable2.getMinimumWidth(),datumDrawable2.getMinimumHeight());
		Drawable recordArrowDbl = getResources().getDrawable(arrowIconRes);
		recordArrowDbl.setBounds(0,0,recordArrowDbl.getMinimumWidth(),recordArrowDbl.getMinimumHeight());
		recordTxv.setCompoundDrawables(datumDrawable2, null, recordArrowDbl, null);
		recordTxv.setText(getResources().getString(resHelper.getStringId("recordStr")));
		recordTxv.setOnClickListener(this);
		
		//嘉宾
		LinearLayout guestLayout = (LinearLayout)findViewById(guestLayoutId);
		// Clearing is needed because loadAgenda can run again from onNewIntent; guestName is reset
		// so addSpeakerViews takes the first speaker name again.
		guestLayout.removeAllViews();//清空
		guestName = "";
		sinaAtNames = "";
		qqAtNames = "";
		SpeakerDao speakerDao = new SpeakerDao(context);
		List<SpeakerBean> speakers = speakerDao.getSpeakersByAgenda(agenda.id);
		// A null or empty speaker list hides the whole guest section.
		if( speakers==null || speakers.size()<1 ){
			guestLayout.setVisibility(View.GONE);
		}else{
			guestLayout.setVisibility(View.VISIBLE);
			addSpeakerViews(guestLayout,speakers);
		}
		
		//简介小标题与简介
		TextView intorTxv = (TextView)findViewById(intorTextId);
		// With no note, both the text and its surrounding layout are hidden; otherwise every
		// carriage return is stripped.
		if(TextUtils.isEmpty(agenda.note)){
			intorTxv.setVisibility(View.GONE);
			LinearLayout intorjianjieLayout = (LinearLayout)findViewById(resHelper.getViewId("scheduleInfoIntorLayout"));
			intorjianjieLayout.setVisibility(View.GONE);
		}else{
			intorTxv.setVisibility(View.VISIBLE);
			intorTxv.setText(agenda.note.replaceAll("\r", ""));
		}
		
		// The content is shown before the bottom bar is built, and the fresh applause counts
		// arrive later from the background request.
		showLoadResult(true,null);
		
		//底部栏按钮
		DisplayMetrics dm = new DisplayMetrics();     
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth  = dm.widthPixels; //  屏幕分辨率宽度   
		//两个按钮一半   四舍五入
		BigDecimal bd = new BigDecimal((double)screenWidth/2).setScale(0, BigDecimal.ROUND_HALF_UP);
		int buttonWidth = bd.intValue();
		LogUtil.debug(TAG,  " bottom button width="+buttonWidth+" BigDecimal="+bd );
		
		RelativeLayout.LayoutParams applauseLayoutParams =  new RelativeLayout.LayoutParams(
				buttonWidth, 
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT); 
		applauseButton = (LinearLayout)findViewById(applauseButtonId); //鼓掌按钮
		applauseButton.setLayoutParams(applauseLayoutParams);
		// The rule is added after setLayoutParams, but it still applies because the view holds
		// this same params object.
		applauseLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		applauseButton.setOnClickListener(this);
		applauseText =(TextView)findViewById(applauseTextId);
		applauseText.setOnClickListener(this);
		Drawable applauseDrawable = getResources().getDrawable(applauseIconRes);
		applauseDrawable.setBounds(0,0,applauseDrawable.getMinimumWidth(),applauseDrawable.getMinimumHeight());
		applauseText.setCompoundDrawables(applauseDrawable, null, null, null);
		
		RelativeLayout.LayoutParams shushLayoutParams =  new RelativeLayout.LayoutParams(
				buttonWidth, 
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT); 
		shushButton = (LinearLayout)findViewById(shushButtonId); //嘘按钮
		shushButton.setLayoutParams(shushLayoutParams);
		shushLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); 
		// Places the hiss button right of the applause button so the two share the bottom row.
		shushLayoutParams.addRule(RelativeLayout.RIGHT_OF,applauseButtonId);
		shushButton.setOnClickListener(this);
		shushText = (TextView)findViewById(shushTextId);
		shushText.setOnClickListener(this);
		shushIconRes = resHelper.getDrawableId("icon_ycxq_btn2_unselected");
		Drawable shushDrawable = getResources().getDrawable(shushIconRes);
		shushDrawable.setBounds(0,0,shushDrawable.getMinimumWidth(),shushDrawable.getMinimumHeight());
		shushText.setCompoundDrawables(shushDrawable, null, null, null);
		
		
		ApplauseDao applauseDao = new ApplauseDao(context);
		// Keyed by confId, scheduleId and type 1, the same keys saveApplause writes, so local tap
		// counts and the five-tap cap survive a reopen.
		ApplauseBean applauseCache = applauseDao.queryApplause(confId,scheduleId,1);
        //如果本地有数据
        if( applauseCache != null) {
        	handCount = applauseCache.hand;
        	hissCount = applauseCache.hiss;
        	localHandCount = applauseCache.local_hand;
        	localHissCount = applauseCache.local_hiss;
        } else {
        	handCount = 0;
        	hissCount = 0;
        	localHandCount = 0;
        	localHissCount = 0;
        }
        // Shows the cached or zero counts at once; GET_APPLAUSE_ACTION then asks the task for
        // current counts, since the page keeps no other cache.
        refreshApplauseTexts();
        
		//详情不设缓存  每次进入都更新点呲数      
        newRequestTask().execute(GET_APPLAUSE_ACTION);
        
		RelativeLayout.LayoutParams askLayoutParams =  new RelativeLayout.LayoutParams(
				buttonWidth, 
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT); 
		askButton = (LinearLayout)findViewById(askButtonId); //提问按钮
		// Hidden but still wired and placed right of the hiss button, so showing it only needs a
		// visibility change.
		askButton.setVisibility(View.GONE);
		askButton.setLayoutParams(askLayoutParams);
		askLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); 
		askLayoutParams.addRule(RelativeLayout.RIGHT_OF,shushButtonId);
		askButton.setOnClickListener(this);
		askText = (TextView)findViewById(askTextId);
		askText.setText(StringResourceHelper.getStringByKey(context,"schedule_info_tiwen"));
		int askIconRes = resHelper.getDrawableId("icon_ycxq_btn3_unselected");
		Drawable askDrawable = getResources().getDrawable(askIconRes);
		askDrawable.setBounds(0,0,askDrawable.getMinimumWidth(),askDrawable.getMinimumHeight());
		askText.setCompoundDrawables(askDrawable, null, null, null);
	}
	
	
	/**
	 * 更新详情上的点呲数
	 */
	void refreshApplauseTexts(){
		// Each string's "@N" placeholder is replaced with a count; with handCount 3, "@N" becomes
		// "3".
		String appauseSrc  = getResources().getString(resHelper.getStringId("applauseTxt"));
		String boosTxt = getResources().getString(resHelper.getStringId("boosTxt"));
		String appauseStr = appauseSrc.replace("@N", handCount+"");
		String hissStr = boosTxt.replace("@N", hissCount+"");
		applauseText.setText(appauseStr);
		shushText.setText(hissStr);
	}
	
	/**
	 * 添加嘉宾列表
	 * @param parent
	 * @param speakers
	 */
	void addSpeakerViews(ViewGroup parent, List<SpeakerBean> speakers){
		// One row is inflated per non-null speaker, and each row's click area gets a listener
		// bound to that speaker's bean.
		int speakersLength = speakers.size();
		int guestLayoutItem =  resHelper.getLayoutId("schedule_guest_item"); //嘉宾条目布局
		int guestItemLayout = resHelper.getViewId("guestItemLayout"); //点击区域
		int avatarImg = resHelper.getViewId("avatarImg"); //头像
		int nameTxt = resHelper.getViewId("nameTxt"); //姓名
		int intorTxt = resHelper.getViewId("intorTxt"); //简介
		for(int i = 0; i < speakersLength; i++){
			SpeakerBean speakerBean = speakers.get(i);
			if(speakerBean==null){
				continue;
			}
			// guestName keeps the first non-empty speaker name; the share text uses it.
			if(TextUtils.isEmpty(guestName)){
				guestName = speakerBean.name;
			}
			View speakerView = inflater.inflate(guestLayoutItem,null);
			View.OnClickListener listener = new SpeakerGuestClickListener(this,speakerBean);
			RelativeLayout itemTotalLayout = (RelativeLayout)speakerView.findViewById(guestItemLayout);
			itemTotalLayout.setOnClickListener(listener);
			
			ImageView avatarImgImageView = (ImageView)speakerView.findViewById(avatarImg);
			// isCover false means a cache hit goes into avatarBitmaps, not avatarBitmap.
			loadAvatar(speakerBean.avator,avatarImgImageView,null,false);
			
			TextView nameTxv = (TextView)speakerView.findViewById(nameTxt);
			String showName = speakerBean.name;
			// Speakers with role 1 get the schedule_info_zhuchi string appended to the shown name,
			// and that suffix also reaches the mention strings.
			if(speakerBean.role==1){
				showName += StringResourceHelper.getStringByKey(context,"schedule_info_zhuchi");
			}
			nameTxv.setText(showName);
			
			// 没有QQ昵称时沿用上面得到的名称（可能是新浪昵称）
			String atSinaName = TextUtils.isEmpty(speakerBean.sinaNickName) ? 
					showName : speakerBean.sinaNickName;
			// Mention fallback: the sina nickname, else the shown name; the qq nickname, else the
			// sina choice. Speaker "A" with qqNickName "Aq" adds "@A" and "@Aq".
			sinaAtNames += "@"+atSinaName;
			String atQQName = TextUtils.isEmpty(speakerBean.qqNickName) ? 
					atSinaName : speakerBean.qqNickName;
			qqAtNames   += "@"+atQQName;
			wyNickName = speakerBean.wyNickName;
			
			TextView intorTxv = (TextView)speakerView.findViewById(intorTxt);
			if(!TextUtils.isEmpty(speakerBean.note)){
				// Only "\r\n" pairs are removed here, whereas the agenda note drops every "\r".
				String note = speakerBean.note.replace("\r\n", "");
				intorTxv.setText(note);
				intorTxv.setVisibility(View.VISIBLE);
			}else{
				intorTxv.setVisibility(View.GONE);
				
			}
			parent.addView(speakerView);
		}
	}
	
	private void initViewIds(){
		layoutId =resHelper.getLayoutId("schedule_info");
		// Must run before any findViewById in this class, since every view lookup depends on this
		// layout.
		setContentView(layoutId);
		
		mainLayoutId = resHelper.getViewId("scheduleMainLayout");
		infoLayoutId = resHelper.getViewId("scheduleInfoLayout");
		shareButtonId = resHelper.getViewId("shareBtn");
		titleTextId =  resHelper.getViewId("top_title_Text");
		subjectTextId = resHelper.getViewId("titleTxt");
		agendaTitleTextId = resHelper.getViewId("scheduleTitleTxt");
		
		int scheduleInfoStr = resHelper.getStringId("scheduleInfoStr");
		// -1 marks a name ResourceTool did not find, so the title falls back to the
		// schedule_info_title key.
		if(scheduleInfoStr==-1){
			title = StringResourceHelper.getStringByKey(context,"schedule_info_title");
		}else{
			title = getResources().getString(scheduleInfoStr);
		}
		favoriteButtonId = resHelper.getViewId("favoriteBtn");
		
		imageTextId = resHelper.getViewId("imageTextTxt");
		totalBackgroundRes = resHelper.getDrawableId("bg_ycxq_total");
		arrowIconRes = resHelper.getDrawableId("icon_ycxq_arrow");
		totalLayoutId = resHelper.getViewId("totalLayout");
		timeTextId = resHelper.getViewId("timeTxt");
		timeIconRes = resHelper.getDrawableId("icon_ycxq_time");
		lineViewId = resHelper.getViewId("lineView");
		addressTextId = resHelper.getViewId("addressTxt");
		mapIconRes = resHelper.getDrawableId("icon_ycxq_map");
		guestLayoutId = resHelper.getViewId("guestLayout");
		intorTextId = resHelper.getViewId("scheduleInfoIntorTxt");
		datumLayoutId = resHelper.getViewId("datumlayout");
		applauseButtonId = resHelper.getViewId("applauseBtn");
		applauseTextId = resHelper.getViewId("applauseTxt");
		applauseIconRes = resHelper.getDrawableId("icon_ycxq_btn1_unselected");
		shushButtonId = resHelper.getViewId("shushBtn");
		shushTextId = resHelper.getViewId("shushTxt");
		askTextId = resHelper.getViewId("askTxt");
		askButtonId = resHelper.getViewId("askBtn");
		collectIconRes = resHelper.getDrawableId("icon_ycxq_coll_unselected");
		collectSelectedIconRes = resHelper.getDrawableId("icon_ycxq_coll_selected");
		progressLayoutId = resHelper.getViewId("progressBarLayout");
		progressBarId = resHelper.getViewId("progressBar");
		progressTipId = resHelper.getViewId("progressBarTip");
	}
	
	private void initTitleBar(){
		//设置title
		TextView titleTxv =  (TextView)findViewById(titleTextId);
		titleTxv.setBackgroundResource(resHelper.getDrawableId("bg_top"));
		int topFontColor = resHelper.getColorId("top_font_color");
		// The title colour is changed only when the named colour resource exists.
		if(topFontColor!=-1){
			titleTxv.setTextColor(getResources().getColor(topFontColor));
		}
		// Cached here for loadAgenda and showLoadResult, which toggle its visibility.
		infoLayout = (RelativeLayout) findViewById(infoLayoutId);
	}
	
	/**
	 * 初始化 【关闭按钮】点击事件
	 */
	private void initBackButton(){
		Button backButton = (Button) findViewById(resHelper.getViewId("backBtn"));
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close button saves applause counts just as the Back key does, before
				// finishing.
				saveApplause();
				finish();
			}
		});
	}
	
	/**
	 * 展示加载结果
	 * @param success
	 * @param result
	 */
	synchronized void showLoadResult(boolean success, String result){
		// On failure the progress layout stays visible with the message in place of the spinner;
		// on success it is hidden and the content shown.
		if(progressBar!=null){
			progressBar.setVisibility(View.GONE);
		}
		
		if(!success){
			if(progressTip != null)
				progressTip.setText(result);
		}else{
			if(progressLayout!=null){
				progressLayout.setVisibility(View.GONE);
			}
			infoLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 加载中
	 */
	synchronized void showLoading(){
		// Each progress view is looked up once and reused when loadAgenda runs again.
		if( progressTip == null ){
			progressTip = (TextView)findViewById(progressTipId);
		}
		if( progressBar == null ){
			progressBar = (ProgressBar)findViewById(progressBarId);
		}
		if( progressLayout == null ){
			progressLayout = (LinearLayout)findViewById(progressLayoutId);
		}
		progressLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		progressTip.setText(StringResourceHelper.getFormattedString(context,
				"schedule_info_loading",title));
	}
	
	/***
	 * 加载嘉宾头像
	 * @param url
	 * @param imageView
	 */
	private void loadAvatar(String url, ImageView imageView, View parentView,boolean isCover){
		if(avatarBitmaps == null){
			avatarBitmaps = new ArrayList<Bitmap>();
		}
		// An empty url leaves the image view untouched and hides parentView if one is given.
		if(!TextUtils.isEmpty(url)){
			imageView.setTag(url);
			// A cache hit is returned at once; on a miss the default photo is shown and
			// ScheduleImageCallback receives the view, the cover flag and parentView.
			Bitmap cachedImage = imageLoader.loadBitmap(context,url, 0, new ScheduleImageCallback(this,imageView,isCover,parentView));
            // If the image is cached, set it to imageView
            if (cachedImage != null) {
            	if(parentView!=null){
					parentView.setVisibility(View.GONE);
				}
            	// A recycled cached bitmap is skipped, so the view keeps whatever it showed
            	// before.
            	if(!cachedImage.isRecycled()){
            		imageView.setImageBitmap(cachedImage);
            		if(!isCover){
            			avatarBitmaps.add(cachedImage);
            		}else{
            			avatarBitmap = cachedImage;
            		}
            	}
            } else {
				imageView.setImageResource(resHelper.getDrawableId("photo_default"));
            }
		}else if(parentView!=null){
			parentView.setVisibility(View.GONE);
		}
	}
	
    /*****************************************请求相关**********************************************/
    private LayoutInflater inflater;
    /**
     * Passed as the first execute argument to ScheduleActionTask; ADD_APPLAUSE_ACTION also takes 1
     * for applause or 2 for hiss.
     */
    static final  int GET_APPLAUSE_ACTION = 161;
    static final  int ADD_APPLAUSE_ACTION = 162;
    static final  int ADD_SCHEDULE_COLLECT_ACTION = 164;
    AsyncTask<Object, Integer, Object> newRequestTask(){
        return new ScheduleActionTask(this);
    }
    
    /**
     * Writes the totals and local tap counts as type 1 under confId and scheduleId, which
     * loadAgenda reads back on the next open.
     */
    void saveApplause(){
      //保存起来
	   ApplauseBean appBean = new ApplauseBean();
  	   appBean.cid = confId;
  	   appBean.id = scheduleId;
  	   appBean.hand = handCount;
  	   appBean.hiss = hissCount;
  	   appBean.local_hand = localHandCount;
  	   appBean.local_hiss = localHissCount;
  	   appBean.type = 1;
  	   LogUtil.info(TAG, "update applause bean: "+appBean.toString());
  	   new ApplauseDao(context).saveApplause(appBean);
    }
	
    /****************************************UI事件**********************************************/
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if( id == shareButtonId ){//【分享】 
			// Share text is agenda name, time label, date reformatted from yyyy-MM-dd,
			// "begin~end", then guest label and guestName when one is known.
			StringBuffer sb = new StringBuffer("");
			sb.append(agenda.name);
			sb.append(StringResourceHelper.getStringByKey(context,"schedule_info_time"));
			sb.append(DateUtil.format(agenda.date,"yyyy-MM-dd",
					StringResourceHelper.getStringByKey(context,"schedule_info_time_formate")));
			sb.append(" ");
			sb.append(agenda.beginTime);
			sb.append('~');
			sb.append(agenda.endTime);
			if(!TextUtils.isEmpty(guestName)){
				sb.append(StringResourceHelper.getStringByKey(context,"schedule_info_guest"));
				sb.append(guestName);
			}
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, StringResourceHelper.getStringByKey(context,"schedule_info_share"));
			shareIntent.putExtra(Intent.EXTRA_TEXT,sb.toString());
			// NEW_TASK is set on the share intent; the chooser is titled with this activity's
			// title.
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(shareIntent, getTitle()));
		} else if ( id == favoriteButtonId ){//【参会】
			String sid = UserSession.getInstance(context).getSid();
			// Without a session id the login screen opens; otherwise a progress dialog is shown
			// and the favorite request runs in the background.
			if(TextUtils.isEmpty(sid)){//登录
				Navigator.openLogin(context,1);
			}else{
				progressDialog = new ProgressDialog(context);
		    	progressDialog.setMessage(StringResourceHelper.getStringByKey(context,"loading"));
				progressDialog.show();
	    		newRequestTask().execute(ADD_SCHEDULE_COLLECT_ACTION);
			}
		} else if ( id == addressTextId ){
			LogUtil.info(TAG, "会场描述："+agenda.venue+" 会场ID:"+agenda.venueId);
			Intent intent = new Intent();
			intent.putExtra("cid",agenda.cid);
			intent.putExtra("boothId",agenda.venueId);
			intent.setClass(this, BoothPlanView.class);
			startActivity(intent);
		} else if ( id == applauseButtonId || id == applauseTextId ){//【鼓掌】
			// Five taps bring localHandCount to 5, so the sixth only shows the limit toast; below
			// the cap the counts and labels change before the request is sent.
			if(localHandCount>=5){
				ToastUtils.showBottomToast(context,StringResourceHelper.getStringByKey(context,"schedule_info_guzhan"));
			}else{
				localHandCount++;
				handCount++;
				refreshApplauseTexts();
				newRequestTask().execute(ADD_APPLAUSE_ACTION,1);
			}
			
		} else if ( id == shushButtonId || id == shushTextId ){//【嘘】
			// Same five-tap limit as applause, applied to hiss with its own counters and request
			// type 2.
			if(localHissCount>=5){
				ToastUtils.showBottomToast(context,StringResourceHelper.getStringByKey(context,"schedule_info_xusheng"));
			}else{
				localHissCount++;
				hissCount++;
				refreshApplauseTexts();
				newRequestTask().execute(ADD_APPLAUSE_ACTION,2);
			}
		}else if ( id ==  askButtonId ){ //【提问】发微博
			String nickname = UserSession.getInstance(context).getDefaultWeibo();
			// With no default account stored, every account type for this conference is collected
			// into a name-to-type map, keeping list order, and dialog 11 offers a binding choice.
			if(TextUtils.isEmpty(nickname)){
				dialogMessage = StringResourceHelper.getStringByKey(context,"schedule_info_banding");
				List<WeiboOfficBean> weiboList = new WeiboOfficDao(context).queryWeibosByCid(confId);
				LinkedHashMap<String,Integer> weiboTypeMap = new LinkedHashMap<String,Integer>();
				if(weiboList!=null){
					for(WeiboOfficBean bean : weiboList){
						int bindtype = bean.type;
						String wname = WeiboOfficBean.getWeiboName(bindtype);
						LogUtil.debug(TAG, "weiboName="+wname);
						weiboTypeMap.put(wname, bindtype);
					}
				}
				DialogUtils.setWeiboTypes(weiboTypeMap);
				showDialog(11);
			}else{
				// The first character of the stored default account is its type: 1 selects
				// sinaAtNames, any other type qqAtNames.
				int type = Integer.parseInt(nickname.substring(0, 1));
				String atNames = qqAtNames;
				if(type==1){
					atNames = sinaAtNames;
				}
				WeiboUtils.sendWeiboView(activity,type, "", atNames);
			}
		}else if(id == resHelper.getViewId("datumTxt")){//议程卡片文件
			Intent intent = new Intent();
			intent.putExtra("confId",confId);
			intent.putExtra("scheId",scheduleId);
			intent.setClass(this, ScheduleDatum.class);
			startActivity(intent);
		}else if(id == resHelper.getViewId("recordTxt")){
			Intent conDetailIntent = IntentUtils.createIntent(context, ConfeWebView.class);
		    conDetailIntent.putExtra("title", getResources().getString(resHelper.getStringId("confeShiluStr"))); 
		    conDetailIntent.putExtra("id", scheduleId);
		    conDetailIntent.putExtra("htmloruUrl", 2);
		    conDetailIntent.putExtra("source_page", 2);//区别参加此界面的地方
			startActivity(conDetailIntent);
		}
	}
	
	/**
	 * 点按手机上的Back键时被触发
	 * 保存收藏状态与点呲数
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When opened from favorites (backCode 1), collectStatus is stored in the "hyt"
			// preferences; otherwise the main activity is started if the main screen is not
			// visible.
			if(backCode==1){
				if(prefs==null){
					prefs = context.getSharedPreferences("hyt", MODE_PRIVATE);
				}
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("collectStatus",collectStatus);
				editor.commit();
			}else{
				 if( !MainService.isMainVisible() ) {
			         //彻底关闭以后自动跳转mainView                    
					 Intent mainIntent = new Intent(activity,MainService.getActivity().getClass());
					 startActivity(mainIntent);
			      }
			}
			// The applause counts are saved on the Back key and by the close button, not when the
			// page is destroyed otherwise.
			saveApplause();
		}
		// Returning super's result lets the default Back handling finish the activity after the
		// save.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		
       //回收封面图片
       if(avatarBitmap!=null){
          // Only the cover bitmap is recycled here.
          avatarBitmap.recycle();
       }
		super.onDestroy();
	}
	
	/*******************************************弹框事件相关***********************************************/
    
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog 1 shows the loading message without a callback, 2 and 3 use ScheduleInfoCallback,
		// 11 uses dialogListener, and any other id returns null.
		Dialog dialog = null;
		final ScheduleInfoCallback callback = new ScheduleInfoCallback(this);
		
		switch (id) {
			case 1:
				dialog = DialogUtils.showDialog((Activity)activity, id, AppConstants.loadingMessage, null);
				break;
			case 2:
				dialog = DialogUtils.showDialog((Activity)activity, id, dialogMessage, callback);
				break;
			case 3:
				dialog = DialogUtils.showDialog((Activity)activity, id, dialogMessage, callback);
				break;
			case 11:
				dialog = DialogUtils.showDialog((Activity)activity, id, dialogMessage, dialogListener);
				break;
			default:
				break;
		}
		return dialog;
	}

	/**
	 * 关闭弹框
	 */
	final void dismissDialog(){
		// Clearing the reference makes a second call do nothing.
		if(dialog!=null){
			dialog.dismiss();
			dialog = null;
		}
	}
	
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Keeps the dialog for dismissDialog; for ids 8 and 11 removeDialog drops the managed
		// copy, so the next showDialog builds it again through onCreateDialog with the current
		// message and account types.
		this.dialog = dialog;
		if(id == 8){
			super.removeDialog(id);
		}else if(id == 11){
			super.removeDialog(id);
		}
		super.onPrepareDialog(id, dialog);
	}
}
