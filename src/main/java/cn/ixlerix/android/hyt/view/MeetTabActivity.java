/*
 * Shows two tabs, an appointment list and a participant list, each run as its own activity. Their
 * indicators are text views styled from fixed resource ids. After both tabs are added,
 * refreshCurrent hides the title bar of the current tab's activity. MeetTabActivityTabListener is
 * then installed to handle later tab changes.
 */
package cn.ixlerix.android.hyt.view;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import cn.ixlerix.android.hyt.BaseActivity;

import com.dalroro.android.common.utils.IntentUtils;

public class MeetTabActivity extends TabActivity {
	private Context context;

	private TabHost tabHost;
	private LayoutInflater inflater;

	private void initTabs() {
		tabHost = this.getTabHost();
		tabHost.setCurrentTab(0); // 设置默认显示的tab
		// 预约中心
		Intent appointCenterIntent = IntentUtils.createIntent(context, AppointmentListView.class);
		View viAppointCenter = createTabView(2131361885, 2130837653);
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(viAppointCenter).setContent(appointCenterIntent));

		// 与会名单
		Intent participantsListIntent = IntentUtils.createIntent(context, ParticipantList.class);
		View viParticipantsList = createTabView(2131361886, 2130837655);
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(viParticipantsList).setContent(participantsListIntent));

		refreshCurrent();

		// tab选择改变监听器
		tabHost.setOnTabChangedListener(new MeetTabActivityTabListener(this));

	}

	/**
	 * Text comes from a string resource id and the background from a drawable id. The inflated
	 * layout's root must be a TextView for the cast to succeed.
	 */
	View createTabView(int name , int bgResId) {
		TextView view = (TextView) inflater.inflate(2130903177, null);
		view.setText(name);
		view.setBackgroundResource(bgResId);
		return view;
	}
	
	void refreshCurrent() {
		// The current tab activity must extend BaseActivity, because it is cast to that type
		// before its title bar is hidden.
		BaseActivity current = (BaseActivity)getCurrentActivity();    	
    	current.hideTitleBar();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903176);
		
		context = this;
		// The inflater must be set before initTabs, which uses it through createTabView.
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		initTabs();

	}
}
