/*
 * Lists questionnaires and opens the matching screen for each one. onCreate resolves the title,
 * styles the top bar, shows the loading state and runs WenJuanLoadTask with action 26. A tap on an
 * unfinished questionnaire (doning 0 or less) opens QuestionInfoExplain with the bean, and a tap
 * on any other opens WenJuanCertificateView with its id. Both taps set needsReload, so onResume
 * shows the loading state and loads the list again when the user returns.
 */
package cn.ixlerix.android.hyt.view;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.wenjuan.WenJuanBean;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.utils.LogUtil;

public class WenJuanListView extends ListActivity
{
	View footerView;

    Context context;

    //resource init
	private LinearLayout progressBarLayout;
	private ProgressBar progressBar;
	private TextView progressText;
	
	private ResourceTool resources;
	
	/**
	 * The handler is built with this activity as its owner.
	 */
	Handler handler = new WenJuanHandler(this);
	
	/**
	 * 是否需要重新加载
	 */
	private int needsReload = 0;
	
	/**
	 * Paging values start at the first page, with 50 items per page.
	 */
	int pageIndex = 1;
	int pageSize = 50;

	String pageTitle = "";

	boolean isLoading = false;
	
	/**
	 * 标题控件的id
	 */
	private int titleId;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context = WenJuanListView.this;
		resources = ResourceManager.getResourceTool(context);		 
		setContentView(resources.getLayoutId("wenjuan_list_view"));

		// initTitle must run first because applyTopBarStyle and initAndLoad both read titleId and
		// pageTitle from it.
		initTitle();
		applyTopBarStyle();
		initAndLoad();
		final UserSession session = UserSession.getInstance(context);
	    final long cid = session.getConfId();
	    LogManager logManager = LogManager.getInstance(context);
		logManager.addLog(cid, "问卷列表", 1, cid, "");
	}

	
	/**
	 * 初始化资源加载
	 */
	private void initAndLoad()
	{
			// The progress views are cached here so that showLoading and finishLoading can reach
			// them later.
			progressBarLayout = (LinearLayout) findViewById(resources.getViewId("progressBarLayout"));
			progressBar = (ProgressBar) findViewById(resources.getViewId("progressBar"));
			progressText = (TextView) findViewById(resources.getViewId("progressBarTip"));
			TextView titleText = (TextView) this.findViewById(this.titleId);
			titleText.setText(this.pageTitle);
			this.getListView().setDivider(null);
			this.showLoading();
			this.createLoadTask().execute(26);
	}
	/**
	 * A new task is created for every load because an AsyncTask instance can be executed only
	 * once.
	 */
	private AsyncTask<Integer, Object, Object> createLoadTask()
	{
		return new WenJuanLoadTask(this);
	}
	/**
	 * 初始化标题
	 * 默认显示
	 * 问卷调查
	 */
	void initTitle()
	{
		// A string id of -1 means the title resource is missing, so the default title is used
		// instead.
		titleId = resources.getViewId("top_title_Text");
		int resourceId = resources.getStringId("wenjuanList");
		if (resourceId != -1) {
			pageTitle = getResources().getString(resourceId);
		} else {
			pageTitle = "问卷调查";
		}

	}
	/**
	 * On success the whole progress area is hidden; on failure it stays visible with the message.
	 * Any footerView that was set is removed from the list and cleared.
	 */
	synchronized void finishLoading(final boolean loadData, final String message)
	{
		if (this.progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (loadData) {
			if (this.progressBarLayout != null) {
				progressBarLayout.setVisibility(View.GONE);
			}
		} else {
			progressText.setText(message);
		}

		if (this.footerView != null) {
			this.getListView().removeHeaderView(footerView);
			footerView = null;
		}
	}

	void applyTopBarStyle()
	{
		int titleBgId = resources.getDrawableId("bg_top");
		int textColorId = resources.getColorId("top_font_color");
		TextView titleText = (TextView) this.findViewById(titleId);
		if (titleBgId != -1) {
			titleText.setBackgroundResource(titleBgId);
		}
		if (textColorId != -1) {
			titleText.setTextColor(getResources().getColor(textColorId));
		}

	}
	
	/**
	 * 显示加载中信息
	 */
	synchronized void showLoading()
	{
		
		if (this.progressText != null) {
			this.progressText.setText("问卷加载中，请稍等.....");
		}
		if (this.progressBar != null) {
			this.progressBar.setVisibility(View.VISIBLE);
		}
		if (this.progressBarLayout != null) {
			this.progressBarLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onListItemClick(final ListView lv, final View v, final int position, final long id)
	{
		// getItemAtPosition counts header rows too, so a null result skips the click.
		final WenJuanBean bean = (WenJuanBean) lv.getItemAtPosition(position);
		if (bean != null)
		{
			if (bean.doning <= 0) { 
				needsReload = 1;
				final Intent intent = new Intent();

				intent.setClass(this, QuestionInfoExplain.class);
				intent.putExtra("wenJuan", bean);
				this.startActivity(intent);
			} else {
				needsReload = 1;
				final Intent intent = new Intent();
				intent.putExtra("id", bean.id);
				intent.setClass(this, WenJuanCertificateView.class);
				this.startActivity(intent);
			}
		}
	}
	@Override
	protected void onResume()
	{
		// On the first resume after onCreate the flag is still 0, so the list is not loaded twice.
		if (needsReload == 1) {
			LogUtil.d("adapter is not null", "onResume");
			this.showLoading();
			this.createLoadTask().execute(26);
		}
		super.onResume();
	}
}
