/*
 * Runs the app's four-tab main screen. Each tab's content is another activity started from an
 * intent, and each tab's indicator is an inflated view with an icon and a hidden badge. onCreate
 * starts MainService when it is not running, registers this activity with it, reads the starting
 * tab from the "tab_index" extra and builds the tabs. onNewIntent uses the same extra to switch
 * tabs on a running instance. The back key returns to the first tab from any other tab; on the
 * first tab it opens a confirmation dialog instead of leaving.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.service.MainService;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.IntentUtils;
import com.dalroro.android.common.utils.LogUtil;

public class MainStartView extends TabActivity {

	private Context		context;
	private Activity 	hostActivity;
	private LayoutInflater inflater ;
	
	/**
	 * Static so that showBadge can reach them without an instance. Both stay null until initTabs
	 * has run.
	 */
	static TextView   unreadBadge;
	static TabHost	  tabHost ;
	
	/**
	 * Reveals the unread marker on the third tab (index 2) unless that tab is already showing.
	 * Does nothing before initTabs has set both static fields.
	 */
	public static void showBadge(){
		if(tabHost!= null && unreadBadge!=null){
			if(tabHost.getCurrentTab() != 2 ) 
				unreadBadge.setVisibility(View.VISIBLE);
		}
	}
	
	
	/*创建TAB的view*/
	View createTabView(int name ,int imgId){
		
    	// Inflated without a parent because the TabHost attaches it as the indicator. Uses the
    	// inflater set in onCreate, so this must not run earlier.
    	View view = inflater.inflate(2130903132, null);
    	ImageView img = (ImageView) view.findViewById(2131165534);
    	// A zero or negative id keeps the layout's default image.
    	if(imgId>0){
    		img.setImageResource(imgId);
    	}
    	
    	View badge = view.findViewById(2131165211);//未读消息提示
    	// Every badge starts hidden. Only the third tab's badge is kept, in unreadBadge, for
    	// showBadge to reveal.
    	badge.setVisibility(View.GONE);

    	return view;
    }
	/**
	 * Adds the tabs in a fixed order, so indexes 0 to 3 are what tab_index, selectTab and
	 * showBadge refer to. The tab given by index is selected only after all four tabs exist.
	 */
	void initTabs(int index)
    {
    	tabHost = getTabHost();

    	Intent mainIntent = IntentUtils.createIntent(context, MainView.class);
    	View mainView = createTabView(2131361881, 2130837610);
    	tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(mainView).setContent(mainIntent));

    	Intent broadcastIntent = IntentUtils.createIntent(context, DynamicBroadcast.class);
    	View broadcastView = createTabView(2131361882, 2130837612);
    	tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(broadcastView).setContent(broadcastIntent));
    	
    	Intent meetIntent = IntentUtils.createIntent(context, MeetTabActivity.class);
    	View meetView = createTabView(2131361883, 2130837611);
    	// This is the tab at index 2, the one showBadge tests against the current tab.
    	unreadBadge = (TextView) meetView.findViewById(2131165211);
    	tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(meetView).setContent(meetIntent));
    	
    	Intent gmicIntent = IntentUtils.createIntent(context, MyGMIC.class);
    	View gmicView = createTabView(2131361884, 2130837625);
    	tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(gmicView).setContent(gmicIntent));
    	
    	tabHost.setCurrentTab(index);
    	
    	// Replaces the click listener that TabWidget gives each indicator, so a tap on the third
    	// tab is handled by MainTabClickListener and not by the default tab switch.
    	getTabWidget().getChildAt(2).setClickable(true);
    	getTabWidget().getChildAt(2).setOnClickListener(new MainTabClickListener(this));
    	
    	
    }
	/**
	 * Lets other code switch tabs; initTabs must have run first.
	 */
	public void selectTab(int index){
		tabHost.setCurrentTab(index);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		LogUtil.verbose("MainStartView", "dispatchKeyEvent");
		// Only the first key-down of back is intercepted. Key repeats, key-ups and other keys go
		// to the default dispatch.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount()==0) {
			 // 把按返回键的操作事件屏蔽掉
			Activity current = getCurrentActivity(); 
			// From any tab whose activity is not MainView, back returns to the first tab and
			// consumes the event.
			if (!(current instanceof MainView)){
				tabHost.setCurrentTab(0);
				return true;
			}
			
			
			// If MainView reports its tips view as visible, the dialog shows the
			// mainview_suer_quit text instead of the plain quit prompt.
			int tipVisble = ((MainView)current).getTipsVisibility();
			
			String title  = StringResourceHelper.getStringByKey(this.context, "app_quit"); //正常的quit提示词
	
			String msg=title;
			if(tipVisble==View.VISIBLE){
				msg =StringResourceHelper.getStringByKey(this.context, "mainview_suer_quit");
			}
 
            AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
            
            builder.setIcon(android.R.drawable.ic_dialog_info);
            
            builder.setTitle(StringResourceHelper.getStringByKey(hostActivity,"dialog_title_tip"));
            builder.setMessage(msg);
            builder.setPositiveButton(StringResourceHelper.getStringByKey(hostActivity, "dialog_btn_ok"), new ExitDialogConfirmListener(this));
            builder.setNegativeButton(StringResourceHelper.getStringByKey(hostActivity, "dialog_btn_cancle"),new DialogDismissListener(this) );
            builder.show();
            
			// The event is consumed in both branches, so the default back handling never finishes
			// this activity.
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903133);
        context = this;
        hostActivity = ActivityUtils.getActivity(this);
        inflater = LayoutInflater.from(context);

    	// Starts the service if either check says it is down: the system's list of running
    	// services or the service's own static flag.
    	if (!ActivityUtils.isServiceRunning(hostActivity, MainService.class.getName()) || !MainService.serviceRunning) { 
    		LogUtil.warn("MainView", "启动MainService服务");
    		Intent service = new Intent(hostActivity, MainService.class);
    	    startService(service);
    	}
    	
    	MainService.setMainVisible(true);
    	MainService.setActivity(this);
        
        // Falls back to the first tab when there are no extras or no tab_index.
        int index = 0;
        Bundle extras = this.getIntent().getExtras();
        if(extras != null){
        	index = extras.getInt("tab_index", 0);
        }
        LogUtil.debug("MainStartView", "index:"+index);
        
        // Tabs are built last, after the service has been handed this activity.
        initTabs(index);
    }
    
    @Override
    protected void onDestroy() {

    	AsyncImageLoader imgLoader = AsyncImageLoader.getInstance(this);
    	imgLoader.release();
		
    	// Ends the app's whole process once the image loader has been released.
    	int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);

    	MainService.setMainVisible(false);   	
		
		super.onDestroy();
	}
    
    
    @Override
    protected void onNewIntent(Intent intent) {
    	
    	super.onNewIntent(intent);

        int index = 0;
    	if(intent != null){
        	// A missing extra selects tab 0.
        	index = intent.getIntExtra("tab_index", 0);
        }
        LogUtil.debug("MainStartView", "onNewIntent idx:"+index);
        // tabHost is set only by initTabs, so it is checked before use.
        if(tabHost!=null)
        	tabHost.setCurrentTab(index);
    }
    
}
