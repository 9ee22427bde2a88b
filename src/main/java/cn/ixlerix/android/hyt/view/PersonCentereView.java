/*
 * Builds a three-tab personal-centre screen for one conference. onCreate reads the conference id
 * from index 1 of the Object[] extra "object", then runs loadResourceIds, applyLayout and
 * setupTabs in that order, because each step reads fields or views that the step before it set up.
 * setupTabs starts MyScheduleView, MyAttentionGuestView and MyEventView as the tab contents and
 * gives each the id as the long extra "cid". It then hands tab switches to
 * PersonCenterTabListener. Every resource id is looked up by name through ResourceTool rather than
 * taken from generated constants.
 */
package cn.ixlerix.android.hyt.view;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import com.dalroro.android.common.utils.ToastUtils;

public class PersonCentereView extends TabActivity
{
    private Context context;

    private ResourceTool resIds;

    /* 资源定义 */

	//<!--个人中心布局  -->
	private int tabHostLayoutRes;
	
	
	//top布局
	private int  titleTextId;
	
	private int titleStringId;
	
    //tab标题名称
    private int scheduleLabelRes;		//我的日程
    private int attentionLabelRes;		//关注
    private int eventLabelRes;			//我的事件
    private int textViewId;

	
	private int tabItemLayoutRes;		//自定义Tab的布局
	private int tabBg1Res;
	private int tabBg2Res;				//自定义Tab的图片
	private int tabBg3Res;
	
	private int colorRes;
	
	private TextView titleView;
	
    /**
     * Read from params[1] in onCreate, then passed to every tab activity and used for both id
     * arguments of the log entry.
     */
    private long conferenceId; //会议ID

    /** 创建选项卡视图 */
    private View createTabIndicator(String text, int bgRes) //tab上的文本字符型,tab的背景图片
    {
        //导入自定义的标题布局
    	View view = LayoutInflater.from(this).inflate(tabItemLayoutRes, null);
    	
        // All indicator rows share one inflated layout, so the label is found by the id looked up
        // from the name "text" and given the shared colour resource.
        TextView tv = (TextView) view.findViewById(textViewId);
        tv.setText(text);
        tv.setTextColor(getResources().getColor(colorRes));

        // The label is kept as the view's tag so code holding the indicator view can reach it
        // without another findViewById.
        view.setTag(tv);
        return view;
    }

    /** 设置标签背景效果 */
    void setTabBackground(TabHost tabHost, int selectIndex) // 选项卡,选项卡下标
    {
        //获取选项卡控件
        TabWidget tw = tabHost.getTabWidget();
        
        // Indexes 0, 1 and 2 map to tabBg1Res, tabBg2Res and tabBg3Res, and the background is set
        // on the whole TabWidget rather than on a single tab; any other index leaves the current
        // background unchanged.
        if (selectIndex == 0)
		{
			tw.setBackgroundResource(tabBg1Res);
		}
		else if (selectIndex == 1)
		{
			tw.setBackgroundResource(tabBg2Res);
		}
	    else if (selectIndex == 2)
		{
			tw.setBackgroundResource(tabBg3Res);
		}

    }
    
    /**加载资源id*/
    private void loadResourceIds()
	{
    	//导入布局资源
		tabHostLayoutRes = resIds.getLayoutId("tabhost_view");	//获取布局资源ID，R.layout.XX
		titleTextId = resIds.getViewId("top_title_Text"); //获取TextView控件标签
		
		//导入字符型
		titleStringId = resIds.getStringId("personCentereTitle");
		
		//导入字符型
        scheduleLabelRes = resIds.getStringId("mySchedule");
        attentionLabelRes = resIds.getStringId("attentionGuests");
        eventLabelRes = resIds.getStringId("myEventStr");
        
		//导入自定义的标题布局
		tabItemLayoutRes=resIds.getLayoutId("tabhost_textview_item");
		textViewId=resIds.getViewId("text");
		//导入图片
		tabBg1Res =resIds.getDrawableId("bg_tab_03");
		tabBg2Res =resIds.getDrawableId("bg_tab_04");
		tabBg3Res =resIds.getDrawableId("bg_tab_05");
		//导入颜色
		colorRes=resIds.getColorId("c_1c1c1c");
		
	}
	
	/**
	 * Must run after applyLayout, since both the title lookup and getTabHost depend on the content
	 * view set there.
	 */
	private void setupTabs()
	{
		/* 设置顶部 */
		titleView = (TextView) findViewById(titleTextId);
		titleView.setText(getResources().getString(titleStringId));
		/* 设置tab */

	        TabHost tabHost = getTabHost(); //获取选项卡视图

	        // Each tab's content is an Intent rather than a view, so the TabHost starts that
	        // activity inside the tab; the "cid" extra is the only data the tab receives.
	        Intent scheduleIntent = new Intent();
	        scheduleIntent.putExtra("cid", conferenceId);
	        scheduleIntent.setClass(this,MyScheduleView.class);
	        View scheduleView = createTabIndicator(
	        		getResources().getString(
	        				scheduleLabelRes),tabBg1Res);
	        tabHost.addTab(tabHost.newTabSpec("tab1")
	            .setIndicator(scheduleView)
	            .setContent(scheduleIntent));

	        Intent guestIntent = new Intent();
	        guestIntent.putExtra("cid", conferenceId);
	        guestIntent.setClass(this,MyAttentionGuestView.class);
	        View guestView = createTabIndicator(
	        		getResources().getString(
	        				attentionLabelRes),tabBg2Res);
	        tabHost.addTab(tabHost.newTabSpec("tab2")
		    	    .setIndicator(guestView)
		    	    .setContent(guestIntent));


		    Intent eventIntent = new Intent();
		    eventIntent.putExtra("cid", conferenceId);
		    eventIntent.setClass(this,MyEventView.class);
		    View eventView = createTabIndicator(
		        	getResources().getString(
		        			eventLabelRes),tabBg3Res);
		    // The first tab added becomes the current one, which is why the background is set for
		    // index 0 once all three tabs exist; later switches go through the listener.
		    tabHost.addTab(tabHost.newTabSpec("tab3")
		        .setIndicator(eventView)
			    .setContent(eventIntent));
		    
		    //为选项卡视图设置选项卡改变监听器
		    tabHost.setOnTabChangedListener(new PersonCenterTabListener(this, tabHost));

	      //设置标签背景
	      setTabBackground(tabHost, 0);
	}

	void applyLayout()
	{
		setContentView(tabHostLayoutRes);//设置布局
		
		/* 应用主题  ‘比较 顶部栏设置*/
		int bodyBgResId = resIds.getDrawableId("bg_top"); //顶部背景
		int bodyfontColorResId = resIds.getColorId("top_font_color"); //顶部字体颜色
		TextView titleView = (TextView) findViewById(titleTextId); //顶部标题
		// A lookup result of -1 is treated as no such resource, so the top bar keeps the layout's
		// own background or text colour when a theme resource is absent.
		if (bodyBgResId != -1)
		{
			titleView.setBackgroundResource(bodyBgResId);
		}
		if (bodyfontColorResId != -1)
		{
			titleView.setTextColor(getResources().getColor(bodyfontColorResId));
		}
		
		
	}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // requestWindowFeature below still comes before setContentView, which applyLayout calls
        // later in this method, as Android requires.
        super.onCreate(savedInstanceState);
        // 处理标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        context = this; //上下文

        resIds = ResourceManager.getInstance(context); //资源id

        /* 接收参数 */
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no conference id, so the screen shows an error toast and closes
        // before any layout is set.
        if (bundle == null)
        {
            ToastUtils.showBottomMessage(this,"参数错误!");
            finish();
            return;
        }

        //获取参数数组
        Object[] params = (Object[]) bundle.getSerializable("object");
        // The id sits at index 1, so the array needs at least two elements; index 0 is not read
        // here.
        if (params == null || params.length < 2)
        {
            ToastUtils.showBottomMessage(this,"参数错误!");
            finish();
            return;
        }

        // Unboxing expects params[1] to be a non-null Long.
        this.conferenceId = (Long) params[1]; //缓存数据 <参数数据>

        loadResourceIds(); //导入资源id
        applyLayout(); //设置布局
        setupTabs(); //设置选项卡

        // Records one visit to this screen, labelled 个人中心, against the conference.
        LogManager logManager = LogManager.getInstance(context);
    	logManager.addLog(conferenceId, "个人中心", 1, conferenceId,"");
    }
}
