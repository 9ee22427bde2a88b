/*
 * Hosts three child screens (MyScheduleView, MyAttentionGuestView and MyEventView) inside one
 * activity and swaps the active child's window view into a single container. onCreate reads the
 * user and conference ids from the launching extras, then initViews wires the tab buttons and
 * opens the first tab. Every tab change goes through switchTab, which restyles the three buttons
 * and hands an intent to startTabActivity. The uid and cid fields are read before initViews runs
 * because each child intent copies them.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.core.LogManager;
import com.dalroro.android.common.utils.LogUtil;

public class MySheduleView extends ActivityGroup implements View.OnClickListener {
	
	private Context context;
	private Button myScheduleButton;
	private Button eventButton;
	private Button attentionButton;
	
	private LinearLayout contentContainer;
	private long uid;
	private long cid;
	private TextView titleView;
	
	String TAG = "MySheduleView";
	
	private void initViews(){
		titleView=(TextView)findViewById(R.id.top_title_Text);
		titleView.setText(R.string.myshedule);
		initBackButton();
		myScheduleButton = (Button) findViewById(R.id.myScheduleBtn);
		eventButton = (Button) findViewById(R.id.eventBtn);
		myScheduleButton.setOnClickListener(this);
		eventButton.setOnClickListener(this);
		attentionButton = (Button)findViewById(R.id.attentionBtn);
		attentionButton.setOnClickListener(this);
	
		contentContainer = (LinearLayout)findViewById(R.id.myshedule_content_container);
		
		// Tab 0 opens by default, and this call must come after contentContainer is found because
		// startTabActivity adds the child view to it.
		switchTab(0);
	}
	/**
	 * 初始化返回键按钮及点击事件
	 */
	private void initBackButton() {
		Button backButton = (Button) findViewById(R.id.backBtn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new ScheduleCloseListener(this));
	}

	
	/**
	 * Index 0 opens the schedule, 1 the followed guests and 2 the events; any other value changes
	 * nothing. The guest tab passes the user id under "myguest_uid" with a "title" of 0, while the
	 * other two tabs use "uid".
	 */
	void switchTab(int i){
		Intent intent = null;
		if(i == 0){
			LogUtil.info(TAG, i+" MyScheduleView");
			selectTab(myScheduleButton);
			deselectTab(eventButton);
			deselectTab(attentionButton);
			intent = new Intent();
			intent.putExtra("cid", cid);
			intent.putExtra("uid", uid);
			
			intent.setClass(context, MyScheduleView.class);
			
			startTabActivity(intent, "MyScheduleView");
		}
		else if(i == 1){
			LogUtil.info(TAG, i+" MyAttentionGuestView");
			selectTab(attentionButton);
			deselectTab(myScheduleButton);
			deselectTab(eventButton);
			
			intent = new Intent();
			intent.setClass(context, MyAttentionGuestView.class);
			intent.putExtra("myguest_uid",uid);
			intent.putExtra("title", 0);
			intent.putExtra("cid", cid);
			
			startTabActivity(intent, "MyAttentionGuestView");
		}else if(i == 2){//event
			LogUtil.info(TAG, i+" MyEventView");
			selectTab(eventButton);
			deselectTab(myScheduleButton);
			deselectTab(attentionButton);
			intent = new Intent();
			intent.putExtra("cid", cid);
			intent.putExtra("uid", uid);
			
			intent.setClass(context, MyEventView.class);
			
			startTabActivity(intent, "MyEventView");
		}
	}

	/**
	 * The name is the id under which the local activity manager keeps the child; an empty or null
	 * name falls back to "tag".
	 */
	public void startTabActivity(Intent intent, String name){
		if(TextUtils.isEmpty(name)){
			name = "tag";
		}
		Window wd = getLocalActivityManager().startActivity(name,
								intent);
		View view = wd.getDecorView();
		// The child's decor view sits inside this window instead of having its own, so it is told
		// directly that it has window focus, and FOCUS_AFTER_DESCENDANTS lets its inner views take
		// focus first.
		view.dispatchWindowFocusChanged(true);
		((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		// Clearing the container first keeps exactly one child view shown at a time.
		contentContainer.removeAllViews();
		contentContainer.addView(view);
	}

	/**
	 * Selected and deselected buttons differ in focusability, pressed state, background drawable
	 * and text color, and switchTab always applies one select and two deselects.
	 */
	void selectTab(Button v) {
		v.setFocusable(true);
		v.setPressed(true);
		v.setBackgroundResource(R.drawable.gald_jdrc_2);
		v.setTextColor(getResources().getColor(R.color.tab_state));
	}

	void deselectTab(Button v) {
		v.setFocusable(false);
		v.setPressed(false);
		v.setBackgroundResource(R.drawable.gald_jdrc_1);
		v.setTextColor(getResources().getColor(R.color.tab_default));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		Activity currentActivity = getCurrentActivity();
		if (id == R.id.myScheduleBtn) {
			// A tap on the tab that is already current does nothing, so the child is not restarted
			// and its view is not re-added.
			if(!(currentActivity instanceof MyScheduleView)){
				switchTab(0);
			}
		} else if (id == R.id.attentionBtn) {
			if(!(currentActivity instanceof MyAttentionGuestView)){
				switchTab(1);
			}
		} else if (id == R.id.eventBtn) {
			if(!(currentActivity instanceof MyEventView)){
				switchTab(2);
			}
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		setContentView(R.layout.myshedule_layout);
		Bundle bundle = getIntent().getExtras();
		// Without extras there are no ids to pass to the tabs, so the screen closes instead of
		// building its views.
		if(bundle==null){
			finish();
		}else{
			uid = bundle.getLong("myshedule_uid");
			cid = bundle.getLong("confe_id");
			initViews();
			// Records the visit with LogManager, keyed by the conference id.
			LogManager.getInstance(context).addLog(cid,"我的日程",1,cid,"");
		}
	}
	
}
