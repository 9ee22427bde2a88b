/*
 * Hosts two embedded screens in tabs under a shared title bar: the conference introduction
 * (CongressIntroView) and the partner list (ConfPartnersView). onCreate requires an Object[] extra
 * with at least two elements, takes the conference id from index 1, then resolves resource ids,
 * sets and themes the layout, and builds the tabs. Each tab's intent passes the id as "cid" along
 * with an ActivityType and merge_mode 2. setTabBackground swaps the tab strip background between
 * two drawables by tab index.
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

import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import com.dalroro.android.common.utils.ToastUtils;

public class ConferenceIntorView extends TabActivity {
	private int layoutResId;
	private int tabItemLayoutResId;
	private int titleTextResId;
	private int introTitleResId;
	private int introTabResId;
	private int partnerTabResId;
	private int tabTextResId;
	private int selectedBgResId;
	private int unselectedBgResId;
	private int tabTextColorResId;

	private ResourceTool resourceIds;
	private Context context;

	private long conferenceId;
	private TextView titleText;

	/**
	 * Both failure paths show a toast and finish without building any UI. Only the valid path
	 * continues to initResourceIds, applyTheme and setupTabs, in that order, because each step
	 * needs ids or views from the one before it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = this;
		resourceIds=ResourceManager.getResourceTool(context);
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			ToastUtils.showBottomToast(this, "参数错误!");
			finish();
		} else {

			Object[] objs = (Object[]) bundle.getSerializable("object");
			if (objs == null || objs.length < 2) {
				ToastUtils.showBottomToast(this, "参数错误!");
				finish();
			} else {
				conferenceId = (Long) objs[1];
				this.initResourceIds();
				applyTheme();
				setupTabs();
			}
		}
	}

	/**
	 * 构建Tab头的View
	 */
	private View createTabView(String lable, int bgResId) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(tabItemLayoutResId, null);

		TextView tabView = (TextView) view.findViewById(tabTextResId);
		tabView.setText(lable);

		tabView.setTextColor(getResources().getColor(tabTextColorResId));
		view.setTag(tabView);
		return view;
	}

	/**
	 * The background is set on the whole TabWidget: index 0 uses the selected drawable, index 1
	 * the unselected one, and any other index leaves it unchanged.
	 */
	void setTabBackground(TabHost tabHost, int curTab) {
		TabWidget tabWidget = tabHost.getTabWidget();
		if (curTab == 0) {
			tabWidget.setBackgroundResource(selectedBgResId);
		} else if (curTab == 1) {
			tabWidget.setBackgroundResource(unselectedBgResId);
		}

	}

	/**
	 * 获取资源Id
	 */
	private void initResourceIds() {
		layoutResId = resourceIds.getLayoutId("tabhost_view");
		titleTextResId = resourceIds.getViewId("top_title_Text");
		introTitleResId = resourceIds.getStringId("confIntroMergerTitle");
		introTabResId = resourceIds.getStringId("conf_introduction");
		partnerTabResId = resourceIds.getStringId("conf_partner");
		tabItemLayoutResId = resourceIds.getLayoutId("tabhost_textview_item");
		tabTextResId = resourceIds.getViewId("text");
		selectedBgResId = resourceIds.getDrawableId("bg_tab_01");
		unselectedBgResId = resourceIds.getDrawableId("bg_tab_02");
		tabTextColorResId = resourceIds.getColorId("c_1c1c1c");

	}

	/**
	 * 设置 Tabs
	 */
	private void setupTabs() {
		// 设置TitleText

		titleText = (TextView) findViewById(titleTextResId);
		titleText.setText(getResources().getString(introTitleResId));

		TabHost tabHost = getTabHost();
		// Tab1 --大会简介
		Intent intent1 = new Intent();
		intent1.putExtra("cid", conferenceId);
		intent1.putExtra("ActivityType", 1);
		// merge_mode 2 makes CongressIntroView keep its own title bar hidden, since it shows that
		// bar only for mode 1, so only this activity's title appears.
		intent1.putExtra("merge_mode", 2);
		intent1.setClass(this, CongressIntroView.class);
		String lable = getResources().getString(introTabResId);
		View tab1 = createTabView(lable, selectedBgResId);
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tab1)
				.setContent(intent1));

		// Tab2-大会合作单位
		Intent intent2 = new Intent();
		intent2.putExtra("cid", conferenceId);
		intent2.putExtra("ActivityType", 2);
		intent2.putExtra("merge_mode", 2);
		intent2.setClass(this, ConfPartnersView.class);
		lable = getResources().getString(partnerTabResId);
		View tab2 = createTabView(lable, unselectedBgResId);
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tab2)
				.setContent(intent2));

		tabHost.setOnTabChangedListener(new ConferenceIntroTabChangeListener(
				this, tabHost));

		// Starts with the first tab's background, matching the tab that TabHost shows first.
		setTabBackground(tabHost, 0);

	}

	/**
	 * Calls setContentView itself, so it must run before setupTabs or anything else that looks up
	 * views.
	 */
	void applyTheme() {
		setContentView(layoutResId);

		int bgTopDrawableId = this.resourceIds.getDrawableId("bg_top");
		int topFontColorId = resourceIds.getColorId("top_font_color");

		TextView titleText = (TextView) findViewById(titleTextResId);

		if (bgTopDrawableId != -1) {
			titleText.setBackgroundResource(bgTopDrawableId);
		}
		if (topFontColorId != -1) {
			titleText.setTextColor(this.getResources().getColor(
					topFontColorId));
		}

	}

}
