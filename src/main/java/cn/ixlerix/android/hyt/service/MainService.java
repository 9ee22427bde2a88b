/*
 * Runs as an Android service that turns due agenda items and events from the local database, and
 * notices fetched from the server, into status-bar notifications. onCreate loads settings and
 * resource ids and starts two worker threads whose runnables receive this service.
 * checkNotifications and queryNeedTips build messages and pass each one to showNotification, which
 * picks ticker text and a target screen by notify type. State is shared through static fields: the
 * context, the settings read by loadSettings, the tip counters, and a lock whose waiters are woken
 * by startNotifyThreads and by connection changes. Between notifications the loops wait on
 * wakeCondition, which onDestroy opens so that pending loops stop early.
 */
package cn.ixlerix.android.hyt.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import cn.ixlerix.android.hyt.bean.AgendaBean;
import cn.ixlerix.android.hyt.bean.EventBean;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.EventDao;
import cn.ixlerix.android.hyt.dao.ScheduleDao;
import cn.ixlerix.android.hyt.view.MainStartView;
import cn.ixlerix.android.hyt.view.NoticeListView;
import cn.ixlerix.android.hyt.view.OnsiteActivitie;
import cn.ixlerix.android.hyt.view.OnsiteEventInfo;
import cn.ixlerix.android.hyt.view.ScheduleInfo;

import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.ConnectionChangeReceiver;
import com.dalroro.android.common.utils.ConnectionListener;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.LogUtil;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainService extends Service implements ConnectionListener{
	/**
	 * Only used by the cancel in onDestroy; notifications posted by showNotification use ids from
	 * createNotifyId instead.
	 */
	private static int notifyId = 10001;
	public static int notifyCounter = 0;
	/**
	 * Static so static helpers can reach it; onCreate sets it to the service, and loadSettings
	 * throws a NullPointerException if neither onCreate nor setContext has run yet.
	 */
	static Context context;
	/**
	 * Monitor shared by startNotifyThreads and onConnectionChanged, both of which call notifyAll
	 * on it.
	 */
	static Object lock=new Object();
	
    private NotificationManager mNM;
    /**
     * Created closed in onCreate, so block(2000) in the notification loops waits two seconds and
     * returns false until onDestroy opens it; after that every block returns true at once.
     */
    ConditionVariable wakeCondition;
    
    private HytApi remoteApiClient;
	private ResourceTool resourceFinder;
	private String appName;
	private int logoResId;
	private int layoutResId;
	private int imageViewId;
	private int textViewId;
    
    private static Activity mainActivity;
    
    /**
     * Running totals shown in the summary notifications of queryNeedTips; each query adds its new
     * count, so the totals only drop when setEventTipCount or setNewTipCount resets them.
     */
    private static int eventTipCount = 0;
    private static int newTipCount = 0;
    public static boolean serviceRunning=false;
    
    private static boolean threadsStarted = false;
    
    /**
     * Set from outside; while true, notify types 5 and 6 go to the handler instead of the status
     * bar.
     */
    private static boolean mainVisible = false;
    boolean stopped=false;
    
    /**
     * Run by notifyingThread and localNotifyThread respectively, both created in onCreate.
     */
    private Runnable notifyRunnable= new ConnectionWorker(this);
    private Runnable localNotifyRunnable = new NoticeQueryTask(this);
    
    
    public static void setEventTipCount(int eventTipCount) {
		MainService.eventTipCount = eventTipCount;
	}
    
    /**
     * Ticker text and target screen both depend on notifyType; types with no branch of their own,
     * including 4 for the ticker, fall back to the system title and, for the target, to
     * MainStartView. The notification id, also used as the PendingIntent request code, comes from
     * createNotifyId(notifyType, bizId), so a later call with the same pair replaces the earlier
     * notification.
     */
    private void showNotification(int logoResId,long bizId,long itemId,int notifyType,String message,String navToUrl) {
    	CharSequence text = message;
        String tickerText = "";
        if(notifyType==2){
        	tickerText = this.appName+StringResourceHelper.getStringByKey(context,"mainserivce_event_title");
        }else if(notifyType==1){
        	tickerText = this.appName+StringResourceHelper.getStringByKey(context,"mainserivce_new_title");
        }else if(notifyType==3){
        	tickerText = this.appName+StringResourceHelper.getStringByKey(context,"mainserivce_agenda_title");
        }else if(notifyType==5 || notifyType==6){
        	tickerText = this.appName;
			// For types 5 and 6 with the main screen visible, the handler gets message 0 and no
			// notification is posted.
			if(MainService.isMainVisible()){
				handler.sendEmptyMessage(0);
				return;
			}
        }else{
            tickerText = this.appName+StringResourceHelper.getStringByKey(context,"mainserivce_system_title");
        }
        // Set the icon, scrolling text and timestamp
        Notification notification = new Notification(logoResId, tickerText,
                System.currentTimeMillis());
        RemoteViews contentView = new RemoteViews(getPackageName(), this.layoutResId);
        contentView.setImageViewResource(this.imageViewId, logoResId);
        contentView.setTextViewText(this.textViewId, text);
        notification.contentView = contentView;
        // Auto-cancel removes it when tapped; lights are always on, and sound and vibration are
        // added from the loaded settings.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_LIGHTS ;
        if(MainService.ringNotify){
        	notification.defaults = notification.defaults | Notification.DEFAULT_SOUND ;
        }
        if(MainService.vibrateNotify){
        	notification.defaults = notification.defaults | Notification.DEFAULT_VIBRATE ;
        }
        // The PendingIntent to launch our activity if the user selects this notification
        PendingIntent contentIntent = null;
        
        // Example: type 3 with agenda id 42 gives id 342, which is also the request code, so each
        // agenda item gets its own PendingIntent.
        int nextNotifyId = createNotifyId(notifyType,bizId);
        if(notifyType==2){
        	Intent intent = new Intent(this, OnsiteActivitie.class);
        	// The conference id travels as the second element of the object extra.
        	Object[] tmlt = new Object[]{"",UserSession.getInstance(context).getConfId()};
        	intent.putExtra("object", tmlt);
        	// FLAG_ONE_SHOT lets each PendingIntent be sent only once.
        	contentIntent = PendingIntent.getActivity(this, nextNotifyId, intent, PendingIntent.FLAG_ONE_SHOT);
        }else if(notifyType==1){
        	Intent intent = new Intent(this, NoticeListView.class);
        	Object[] tmlt = new Object[]{"",UserSession.getInstance(context).getConfId()};
        	intent.putExtra("object", tmlt);
        	contentIntent = PendingIntent.getActivity(this, nextNotifyId, intent, PendingIntent.FLAG_ONE_SHOT);
        }else if(notifyType==3){
        	Intent intent = new Intent(this, ScheduleInfo.class);
        	intent.putExtra("scid", itemId);
        	contentIntent = PendingIntent.getActivity(this, nextNotifyId, intent, PendingIntent.FLAG_ONE_SHOT);
        }else if(notifyType==4){
        	Intent intent = new Intent(this, OnsiteEventInfo.class);
        	intent.putExtra("eid", itemId);
        	contentIntent = PendingIntent.getActivity(this, nextNotifyId, intent, PendingIntent.FLAG_ONE_SHOT);
        }else if(notifyType==5 || notifyType==6){
        	Intent intent = new Intent(this, MainStartView.class);
        	intent.putExtra("tab_index", 2);
        	contentIntent = PendingIntent.getActivity(this, nextNotifyId, intent, PendingIntent.FLAG_ONE_SHOT);
        }else{
        	Intent intent = new Intent(this, MainStartView.class);
        	contentIntent = PendingIntent.getActivity(this, nextNotifyId, intent, PendingIntent.FLAG_ONE_SHOT);
        }
        notification.contentIntent = contentIntent;
        // Send the notification.
        mNM.notify(nextNotifyId, notification);
    }
    
    public static void setActivity(Activity activity) {
		mainActivity = activity;
	}

	public static void setContext(Context context) {
		MainService.context = context;
	}
	
	public static void setMainVisible(boolean visible){
		mainVisible = visible;
	}
	
	public static void setNewTipCount(int newTipCount) {
		MainService.newTipCount = newTipCount;
	}
    
	/**
	 * Reloads settings through context, then under lock starts both threads only if they have not
	 * been started and autoNotify is on. Exceptions from start are swallowed, for instance when
	 * the threads are still null or already started. notifyAll runs whether or not threads were
	 * started, waking any thread waiting on lock.
	 */
	public static void startNotifyThreads() {
		loadSettings();
		synchronized(lock){
			if(!threadsStarted && MainService.autoNotify){
				threadsStarted = true;
				try{
					localNotifyThread.start();
					notifyingThread.start();
				}catch(Exception e){
				}
			}
			lock.notifyAll();
		}
    }

	public static Context getContext() {
		return context;
	}

	public static boolean isMainVisible() {
		return mainVisible;
	}

	public static Activity getActivity() {
		return mainActivity;
	}
	
	/**
	 * Filled by loadSettings; notifyInterval and advanceTime are in milliseconds.
	 */
	static boolean autoNotify;
    static long notifyInterval;
    private static long advanceTime;
    private static boolean ringNotify;
    private static boolean vibrateNotify;
    /**
     * Three flags from the notify_items_set preference, indexed by position.
     */
    static boolean[] notifyItemsEnabled;
    
	private static Thread notifyingThread;
	private static Thread localNotifyThread;
	
	/**
	 * Reads the preference file in mode 0 (private). Both minute values become milliseconds, e.g.
	 * interval "5" gives 5*60*1000 = 300000 and advance "10" gives 600000; a non-numeric value
	 * throws NumberFormatException.
	 */
	private static void loadSettings() {
		SharedPreferences preferences = context.getSharedPreferences("system_set_preferences.xml", 0);
		MainService.autoNotify = preferences.getBoolean("auto_notify", true);
		String notify_check_inteval = preferences.getString("notify_check_inteval", "5");
		MainService.notifyInterval = Integer.valueOf(notify_check_inteval)*60*1000;
		String advance_time = preferences.getString("notify_advance_min", "10");
		MainService.advanceTime = Integer.valueOf(advance_time)*60*1000;
		MainService.ringNotify = preferences.getBoolean("ring_notify", false);
		MainService.vibrateNotify = preferences.getBoolean("vibrate_notify", true);
		// Missing entries count as true, as in the settings dialog. Extra entries are ignored.
		// Only "true", in any case, enables an item.
		String notify_items_set = preferences.getString("notify_items_set", "true,true,true");
		String[] enables = notify_items_set.split(",");
		MainService.notifyItemsEnabled = new boolean[3];
		for(int e=0;e<3;e++){
			// Example: "true,false" has no third entry, which becomes true, giving
			// {true,false,true}; trim lets "true, true" work as well.
			String ce = e<enables.length ? enables[e].trim() : "true";
			MainService.notifyItemsEnabled[e]=Boolean.valueOf(ce);
		}
	}
    
	private final IBinder binder = new ServiceBinder(this);

    private Handler handler = new ServiceHandler(this);

    
    /**
     * Concatenates the decimal digits of type and id, e.g. type 3 and id 42 give "342", which is
     * 342. If the digits exceed int range, parsing as long and casting keeps the low 32 bits; a
     * negative id gives a string like "3-5" that both parses reject, so the exception from
     * Long.parseLong propagates.
     */
    int createNotifyId(int itemType,long itemId){
    	String idstr = ""+itemType+itemId;
    	int nid = 0;
    	try{
    		nid = Integer.parseInt(idstr);
    	}catch(Exception ex){
    		nid = (int)Long.parseLong(idstr);
    	}
    	return nid;
    }
    
    /**
     * Rounds down to whole units, and any gap under one minute, including a target already past,
     * reads as 1 minute. Example: a 150000 ms gap gives 2 minutes, a 7200000 ms gap gives 2 hours.
     */
    String formatTimeGap(long currentTime,long targetTime){
    	long timeGap = targetTime-currentTime;
    	if(timeGap<1000*60){
    		return StringResourceHelper.getFormattedString(context,"mainserivce_Minute", 1);
    	}else if(timeGap<1000*60*60){
    		long minutes = timeGap/(1000*60);
    		return StringResourceHelper.getFormattedString(context,"mainserivce_Minute", minutes);
    	}else if(timeGap<1000*60*60*24){
    		long hours = timeGap/(1000*60*60);
    		return StringResourceHelper.getFormattedString(context,"mainserivce_Hours", hours);
    	}else{
    		long days = timeGap/(1000*60*60*24);
    		return StringResourceHelper.getFormattedString(context,"mainserivce_Day", days);
    	}
    }
    
    /**
     * Looks up the notification layout, its image and text views, the logo and the app name by
     * resource name; showNotification uses these, so this must run before any notification is
     * shown.
     */
    void loadResourceIds(){
    	this.logoResId = resourceFinder.getDrawableId("logo");
        this.imageViewId = resourceFinder.getViewId("notify_image");
        this.textViewId = resourceFinder.getViewId("notify_text");
        this.layoutResId = resourceFinder.getLayoutId("notifylayout");
        this.appName = this.getResources().getString(resourceFinder.getStringId("app_name"));
    }
    
    void checkNotifications(boolean checkAgenda,boolean checkEvents){
    	
    	long cTime = System.currentTimeMillis();
    	long confId = UserSession.getInstance(context).getConfId();
    	// Nothing is checked without a conference id above zero.
    	if(confId<=0){
    		return;
    	}
    	// The search window runs from now to now plus advanceTime at minute precision; with a 10
    	// minute advance at 14:03 it covers 14:03 to 14:13.
    	String bTime = DateUtil.format(cTime,"yyyy-MM-dd HH:mm");
    	String eTime = DateUtil.format(cTime+advanceTime,"yyyy-MM-dd HH:mm");
    	if(checkAgenda){
	    	ScheduleDao scheduleDao = new ScheduleDao(context);
	    	List<AgendaBean> agendaBeans = scheduleDao.getNotifySchedules(confId, bTime, eTime);
	    	if(agendaBeans!=null && agendaBeans.size()>0){
	    		for(AgendaBean agendaBean : agendaBeans){
	    			long sttime = 0l;
	    			// The begin time is rebuilt from the date and time fields; if it cannot be
	    			// parsed, the message leaves out the time gap.
	    			String beginTime = agendaBean.date + " " + agendaBean.beginTime;
	    			Date btm = DateUtil.parse(beginTime, "yyyy-MM-dd HH:mm");
	    			String message = null;
	    			if(btm!=null){
	    				sttime = btm.getTime();
	    				message = StringResourceHelper.getFormattedString(context,"mainserivce_agenda_message",beginTime,agendaBean.name,formatTimeGap(cTime,sttime));
	    			}else{
	    				message = StringResourceHelper.getFormattedString(context,"mainserivce_agenda_message2",beginTime,agendaBean.name);
	    			}
	    			// Type 3 with the agenda id as both biz and item id, so a tap opens
	    			// ScheduleInfo for that item.
	    			showNotification(this.logoResId, agendaBean.id, agendaBean.id, 3, message, null);
	    			// Spaces notifications two seconds apart; a true return means onDestroy opened
	    			// the condition, so the rest of this check, events included, is skipped.
	    			if(wakeCondition.block(2000)){
	    				return;
	    			}
	    		}
	    		
	    	}
    	}
    	
    	if(checkEvents){
        	EventDao eventDao = new EventDao(context);
        	List<EventBean> eventBeans = eventDao.getNotifyEvents(confId, bTime, eTime);
        	if(eventBeans!=null && eventBeans.size()>0){
        		for(EventBean eventBean : eventBeans){
        			long sttime = 0l;
        			String startTime = eventBean.startTime;
        			Date btm = DateUtil.parse(startTime, "yyyy-MM-dd HH:mm");
        			String message = null;
        			
        			if(btm!=null){
        				sttime = btm.getTime();
        				message = StringResourceHelper.getFormattedString(context,"mainserivce_event_message",startTime,eventBean.title,formatTimeGap(cTime,sttime));
        			}else{
        				message = StringResourceHelper.getFormattedString(context,"mainserivce_event_message2",startTime,eventBean.title);
        			}
        			// Type 4 opens OnsiteEventInfo with this event id.
        			showNotification(this.logoResId, eventBean.id, eventBean.id, 4, message, null);
        			if(wakeCondition.block(2000)){
        				return;
        			}
        		}
        		
        	}
    	}
    }

	/**
	 * Listener callback registered in onStart; it wakes every thread waiting on lock.
	 */
	@Override
	public void onConnectionChanged() {
		synchronized(lock){
			lock.notifyAll();
		}
	}
    
    /**
     * Fetches server notices since NOTIFY_LASTTIME, only when the hyt preferences hold a non-empty
     * appid and a confid of at least 1. Result code 0 means nothing new and 1 means data; in both
     * cases the date the result returns as its title, or now if empty, becomes the next
     * NOTIFY_LASTTIME. Any other code only logs, leaving the stored time so the next query repeats
     * the same range.
     */
    void queryNeedTips(){
    	SharedPreferences preferences = this.getSharedPreferences("hyt", 0);
		String appId = preferences.getString("appid", "");
		long confId = preferences.getLong("confid", 0);
    	if(appId!=null && !appId.equals("") && confId>=1){
    		SharedPreferences.Editor editor = preferences.edit();
    		String lastQueryDate = preferences.getString("NOTIFY_LASTTIME", "");
    		// On the first query the start is the current time.
    		if(lastQueryDate==null || lastQueryDate.equals("")){
    			lastQueryDate = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    		}
    		ApiResult<JSONArray> needTips = this.remoteApiClient.getNotifications(appId, confId, lastQueryDate, 1, 15);
    		int tipsCount = needTips.getCode();
    		String queryDate = needTips.getTitle();
    		if(queryDate==null || queryDate.equals("")){
    			queryDate = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
    		}
    		if(tipsCount==0){
    			editor.putString("NOTIFY_LASTTIME", queryDate);
    			editor.commit();
    			LogUtil.debug("queryNeedTips","没有需要提醒的信息！");
    		}else if(tipsCount==1){
    			editor.putString("NOTIFY_LASTTIME", queryDate);
    			editor.commit();
    			
    			JSONArray datas = needTips.getData();
    			
    			int newEventsCount = 0;
    			int newTipsCount = 0;
    			
    			int tipDataSize = datas.length();
    			for(int tdi=0;tdi<tipDataSize;tdi++){
    				JSONObject data = JsonUtils.getObject(datas, tdi);
    				long id = JsonUtils.getLong(data, "id");
    				int siteType = JsonUtils.getInt(data, "sidType");//站点类型
    				// Types 2 and 1 are only counted and shown below as one summary each; every
    				// other type is posted on its own, with the type as notifyType, id as bizId
    				// and sid as itemId.
    				if(siteType == 2){
    	            	newEventsCount++;
    	            	continue;
    	            }else if(siteType == 1){
    	            	newTipsCount++;
    	            	continue;
    	            }
    				
    				long sid = JsonUtils.getLong(data, "sid");
    				String message = JsonUtils.getString(data,"message");
    				String url = JsonUtils.getString(data,"url");
    				
    				showNotification(logoResId,id,sid,siteType,message,url);
    				// Stops posting items once onDestroy has opened the condition; the summaries
    				// below still follow.
    				if(wakeCondition.block(2000)){
    					break;
    				}
    			}
    			
    			if(newEventsCount>0){
                    eventTipCount += newEventsCount;
                    String message = StringResourceHelper.getFormattedString(context,"mainserivce_event_tip",eventTipCount);
                    // bizId 2 with type 2 always gives notification id 22, so the event summary
                    // replaces the previous one; the new-notice summary below likewise always uses
                    // id 11.
                    showNotification(this.logoResId, 2, 0, 2, message, null);
                    wakeCondition.block(2000);
                }
    			
                if(newTipsCount>0){
                	newTipCount += newTipsCount;
                	String message = StringResourceHelper.getFormattedString(context,"mainserivce_new_tip",newTipCount);
                	showNotification(this.logoResId, 1, 0, 1, message, null);
                	wakeCondition.block(2000);
                }
    			
    		}else{
    			LogUtil.error("queryNeedTips","查询需提醒的信息失败！");
    		}
    	}
    }
    

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public void onCreate() {
        // Published statically before loadSettings, which reads preferences through it.
        context = this;
        mNM = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        MainService.loadSettings();
        wakeCondition = new ConditionVariable(false);
        remoteApiClient = new HytApi();
        resourceFinder = ResourceManager.getResourceTool(this);
        loadResourceIds();
        // Fresh threads on each creation; the reset flag lets startNotifyThreads start them later
        // if autoNotify is off now.
        notifyingThread = new Thread(notifyRunnable, "NotifyingThread");
        localNotifyThread = new Thread(localNotifyRunnable, "LocalNotifyThread");
        threadsStarted = false;
        if(autoNotify){
        	threadsStarted = true;
        	localNotifyThread.start();
        	notifyingThread.start();
        }
	}

	@Override
    public void onDestroy() {
		LogUtil.debug("MainService", "MainService be Destroyed!");
		this.stopped=true;
		serviceRunning=false;
		// Removes only the notification with notifyId; those posted under createNotifyId ids stay.
		mNM.cancel(notifyId);
		// Opening the condition makes pending and later block calls return true, ending the
		// notification loops.
		wakeCondition.open();
		ConnectionChangeReceiver.unregister(context);
		super.onDestroy();
    }
	
	@Override
	public void onRebind(Intent intent){
		// Clears the stopped flag set by onDestroy.
		this.stopped=false;
		super.onRebind(intent);
	}
	
    @Override
    public void onStart(Intent intent, int startId) {
    	serviceRunning=true;
    	this.stopped=false;
    	// Registers for connection changes so onConnectionChanged wakes threads waiting on lock;
    	// onDestroy unregisters.
    	ConnectionChangeReceiver.register(context, this);
    	super.onStart(intent, startId);
    }

}
