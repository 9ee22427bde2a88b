/*
 * A TabActivity with two tabs, each hosting a child activity: ExhibitorTypeView and ExhibitorView,
 * both given the conference id as the "confid" extra. onCreate reads confId from the "object"
 * extra, then builds the title and the tabs. All resource ids are resolved by name through
 * ResourceTool, and -1 is treated as "not found".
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

import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

public class ExhibitorMainView extends TabActivity {

	Context context;
	LayoutInflater inflater;
	HytApi api;
	private long confId;
	private ResourceTool resHelper;

	private View createTabView(String text, int imageResId) {
		// The TextView is also stored as the tab view's tag, so it can be reached from the tab
		// view with getTag.
		View tabview = inflater
				.inflate(resHelper.getLayoutId("tabhost_textview_item"), null);
		TextView tv = (TextView) tabview
				.findViewById(resHelper.getViewId("text"));
		tv.setText(text);
		int textColorRes = resHelper.getColorId("c_1c1c1c");
		// A -1 colour id keeps the layout's default text colour.
		if (textColorRes != -1) {
			tv.setTextColor(getResources().getColor(textColorRes));
		}
		tabview.setTag(tv);
		return tabview;
	}

	/**
	 * Index 0 and 1 choose bg_tab_01 and bg_tab_02 for the whole tab strip; any other index leaves
	 * the background unchanged.
	 */
	void setTabBackground(TabHost host, int index) {
		TabWidget widget = (TabWidget) host.getTabWidget();

		if (index == 0) {
			widget.setBackgroundResource(resHelper.getDrawableId("bg_tab_01"));

		} else if (index == 1) {
			widget.setBackgroundResource(resHelper.getDrawableId("bg_tab_02"));
		}
	}

	void setupTabs() {
		String typeTabText = this.getResources().getString(
				resHelper.getStringId("exhibitorTypeStr"));
		String nameTabText = this.getResources().getString(
				resHelper.getStringId("exhibitorNameStr"));
		TabHost host = getTabHost();
		Intent typeIntent = new Intent();
		typeIntent.putExtra("confid", confId);
		typeIntent.setClass(this, ExhibitorTypeView.class);
		View typeTabView = createTabView(typeTabText,
				resHelper.getDrawableId("bg_tab_01"));
		host.addTab(host.newTabSpec("tab1").setIndicator(typeTabView)
				.setContent(typeIntent));
		// Set by hand because the tab-change listener is attached only after both tabs exist and
		// does not run for the initial tab.
		setTabBackground(host, 0);
		Intent searchIntent = new Intent();
		searchIntent.putExtra("confid", confId);
		searchIntent.setClass(this, ExhibitorView.class);
		View searchTabView = createTabView(nameTabText,
				resHelper.getDrawableId("bg_tab_02"));
		host.addTab(host.newTabSpec("tab2").setIndicator(searchTabView)
				.setContent(searchIntent));
		host.setOnTabChangedListener(new ExhibitorMainViewTabChangeListener(
				this, host));
	}

	void setupTitle() {
		int bgResId = resHelper.getDrawableId("bg_top");
		int titleColorRes = resHelper.getColorId("top_font_color");
		TextView titleView = (TextView) findViewById(resHelper
				.getViewId("top_title_Text"));
		titleView.setText(this.getResources().getString(
				resHelper.getStringId("exhibitorStr")));
		if (bgResId != -1) {
			titleView.setBackgroundResource(bgResId);
		}
		if (titleColorRes != -1) {
			int titleColor = getResources().getColor(titleColorRes);
			titleView.setTextColor(titleColor);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		resHelper = ResourceManager.getResourceTool(this);
		setContentView(resHelper.getLayoutId("tabhost_view"));
		inflater = LayoutInflater.from(this);
		Bundle data = getIntent().getExtras();
		if (data != null) {
			// "object" must hold an Object[] of at least two elements with a Long at index 1, or
			// the cast or unboxing throws. Without extras confId stays 0.
			Object[] args = (Object[]) data.getSerializable("object");
			confId = (Long) args[1];
		}
		api = new HytApi();
		setupTitle();
		setupTabs();
	}
}
