/*
 * Hosts two tabs, a microblog wall and a question-and-answer list, for one conference. The
 * conference id comes from the second element of the intent's "object" array. initResources
 * resolves layout, view, drawable and colour ids and the three labels, using fixed Chinese text
 * when a string lookup gives -1. initViews then sets the layout, styles the top bar and routes the
 * refresh and send buttons to this activity. onClick passes those clicks on to whichever tab
 * activity is current. Missing or short extras close the screen with a toast before any tab is
 * built.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.ToastUtils;

/**
 * 会议问答和微博墙界面
 *
 */
public class MeetInteractiveView extends TabActivity implements View.OnClickListener {

	private Activity activity;
	private ResourceTool dataManager;
	
	private int layoutId;
	private int titleId;
	private int tabItemLayoutId;
	private int textId;
	private int tabBgId1;
	private int tabBgId2;
	private int tabTextColor;	
	private int refreshButtonId;
	private int sendButtonId;
	
	String title = "";
	String weiboTitle = "";
	String questionTitle = "";
	
	TabHost tabHost;
	private long confId;
	
	/**
	 * Backgrounds are set on the whole TabWidget by setTabBackground, not on each indicator. The
	 * text view is also stored as the indicator's tag.
	 */
	private View createTabView(String text, int bgId){
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(tabItemLayoutId, null);
		TextView tv = (TextView) v.findViewById(textId);
		tv.setText(text);
		tv.setTextColor(getResources().getColor(tabTextColor));
		v.setTag(tv);
		return v;
	}
	
	/**
	 * Sets the strip background to match the selected tab. Any index other than 0 or 1 leaves it
	 * unchanged.
	 */
	void setTabBackground(TabHost tabHost, int index){
		TabWidget tw = tabHost.getTabWidget();
		if(index==0){
			tw.setBackgroundResource(tabBgId1);
		}else if(index ==1){
			tw.setBackgroundResource(tabBgId2);
		}
	}
	
	private void initResources(){
		layoutId = dataManager.getLayoutId("meet_interactive_view");
		titleId = dataManager.getViewId("top_title_Text"); 
		tabItemLayoutId = dataManager.getLayoutId("tabhost_textview_item");
		textId = dataManager.getViewId("text");
		
		int resId_1=dataManager.getStringId("meetInteraStr");
		// A lookup result of -1 means the string resource was not found, so the built-in label is
		// used. The same applies to the other two labels.
		if(resId_1==-1)title="会议互动";
		else title = getResources().getString(resId_1);
		int resId_2=dataManager.getStringId("weiboQiangStr");
		if(resId_2==-1)weiboTitle="微博墙";
		else weiboTitle = getResources().getString(resId_2);
		int resId_3=dataManager.getStringId("meetQuestionStr");
		if(resId_3==-1)questionTitle="会议问答";
		else questionTitle = getResources().getString(resId_3);
		tabBgId1 = dataManager.getDrawableId("bg_tab_01");
		tabBgId2 = dataManager.getDrawableId("bg_tab_02");
		tabTextColor = dataManager.getColorId("c_1c1c1c");
		refreshButtonId = dataManager.getViewId("btn_refresh");
		sendButtonId = dataManager.getViewId("btn_send"); 
	}
	
	void initViews(){
		setContentView(layoutId);
		int bgId = dataManager.getDrawableId("bg_top");
		int colorId = dataManager.getColorId("top_font_color");
		TextView title = (TextView) findViewById(titleId);
		if(bgId!=-1)title.setBackgroundResource(bgId);
		if(colorId!=-1)title.setTextColor(getResources().getColor(colorId));
		
		// Both title-bar buttons report to this activity's onClick, not to the tab contents.
		findViewById(refreshButtonId).setOnClickListener(this);
		findViewById(sendButtonId).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Index 1 is the question tab, so index 0 goes to the wall activity. The casts depend on
		// the tab order set in onCreate.
		int pos = tabHost.getCurrentTab();
		Activity current = getCurrentActivity(); 
		if(pos == 1){
			((QuestionAnswersView) current).onClick(view);
		}else{
			((WeiboWallActivity) current).onClick(view);
		}
	}
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity = ActivityUtils.getActivity(this);
        dataManager = ResourceManager.getInstance(activity);
        // initResources must come first, because initViews uses the ids it resolves.
        initResources();
        initViews();
        Bundle extras = this.getIntent().getExtras();
        if(extras==null){
			ToastUtils.showBottomMessage(this, "参数错误!");
        	finish();
        	return;
        }
        Object[] args = (Object[])extras.getSerializable("object");
        // At least two elements are required, because the id is read from index 1.
        if(args==null || args.length<2){
			ToastUtils.showBottomMessage(this, "参数错误!");
        	finish();
        	return;
        }
        // The cast needs a Long in that slot.
        confId = (Long) args[1];
        TextView tv = (TextView) findViewById(titleId);
        tv.setText(title);
        tabHost = getTabHost();
        //微博墙
        Intent intent = new Intent();
        intent.putExtra("confid", confId);
        // 微博墙从 "object" 读会议id；标题栏的刷新、发送由本界面转给它 (from 2: 不显示它自己的标题栏)
        intent.putExtra("object", args);
        intent.putExtra("from", 2);
        intent.setClass(this, cn.ixlerix.android.hyt.view.WeiboWallActivity.class);
        View tabv = createTabView(weiboTitle, tabBgId1);
        tabHost.addTab(tabHost.newTabSpec("tab1")
        		.setIndicator(tabv)
                .setContent(intent));
        //会议问答
        intent = new Intent();
        // The question tab receives only confid, not the "object" and "from" extras the wall gets.
        intent.putExtra("confid", confId);
        intent.setClass(this, cn.ixlerix.android.hyt.view.QuestionAnswersView.class);
        tabv = createTabView(questionTitle, tabBgId2);
        tabHost.addTab(tabHost.newTabSpec("tab2")
				.setIndicator(tabv)
				.setContent(intent));
        
        tabHost.setOnTabChangedListener(new MeetInteractiveTabListener(this));

        // The first tab's background is applied directly in the next step instead of being left to
        // the change listener.
        tabHost.setCurrentTab(0);
        
        setTabBackground(tabHost, 0);
        
    }
    
}
