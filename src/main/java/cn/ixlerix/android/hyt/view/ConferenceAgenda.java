/*
 * Shows one conference's subject schedule as a list under a row of date tabs, with a loading panel
 * until the list is ready. onCreate looks up every layout, view, string, drawable and colour id by
 * name through ResourceTool, sets the layout, themes the title bar and then runs initData.
 * initData reads the conference id and date from an Object[] extra, logs the visit, sets the title
 * and starts two ConferenceAgendaLoadTask instances. renderDateTabs builds one button per day
 * returned by SubjectDao, and onLoadFinished either hides the loading panel and shows the list or
 * leaves an error message in it.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.bean.ConferenceBean;
import cn.ixlerix.android.hyt.bean.SubjectBean;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.dao.SubjectDao;
import cn.ixlerix.android.hyt.view.adapter.SubjectAdapter;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.List;

public class ConferenceAgenda extends Activity {

	private ResourceTool resourceIds;

	/**
	 * These fields are package-private, so the listener, handler and task classes that are handed
	 * this activity can reach them.
	 */
	SubjectAdapter adapter = null;

	List<SubjectBean> subjects;
	Button selectedTab;
	ListView listView;
	int subjectNameResId;
	SubjectDao dateDao;
	String conferenceDate;

	String title = "";
	long conferenceId;
	private LinearLayout progressLayout;
	private ProgressBar progressBar;
	private TextView progressTip;
	Context context;
	private int layoutResId;
	private int listViewResId;
	private int parentLayoutResId;
	private int titleTextResId;

	private int progressLayoutResId, progressBarResId, progressTipResId;

	/**
	 * Built together with the activity object, before onCreate runs, so at that point it holds
	 * only the activity reference.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ConferenceAgendaItemClickListener(
			this);

	Handler handler = new ConferenceAgendaHandler(this);

	/**
	 * 设置标题栏返回按钮功能
	 */
	private void initBackButton() {
		Button backBtn = (Button) findViewById(resourceIds.getViewId("backBtn"));
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new ConferenceAgendaCloseListener(this));
	}

	void initResourceIds() {
		layoutResId = resourceIds.getLayoutId("listview_subject_schedule");
		listViewResId = resourceIds.getViewId("listView");
		parentLayoutResId = resourceIds.getViewId("parentLayout");
		titleTextResId = resourceIds.getViewId("top_title_Text");
		subjectNameResId = resourceIds.getStringId("subjectNameStr");

		progressLayoutResId = resourceIds.getViewId("progressBarLayout");
		progressBarResId = resourceIds.getViewId("progressBar");
		progressTipResId = resourceIds.getViewId("progressBarTip");
	}

	void selectTab(Button tab) {
		tab.setFocusable(true);
		tab.setPressed(true);
		tab.setBackgroundResource(resourceIds.getDrawableId("btn_tab_sel"));
		tab.setTextColor(getResources().getColor(
				resourceIds.getColorId("selBtn_color")));
	}

	/**
	 * Fills the "layout1" row with one inflated tab button per subject day and selects the first
	 * one.
	 */
	void renderDateTabs(ConferenceBean conference) {
		LinearLayout layout = (LinearLayout) findViewById(resourceIds
				.getViewId("layout1"));
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Created lazily, so the DAO exists only once tabs are first rendered.
		if (dateDao == null) {
			dateDao = new SubjectDao(context);
		}

		List<String> days = dateDao.getSubjectDays(conferenceId);

		// With no days, the whole tab row is hidden instead of being left as an empty strip.
		if (days == null || days.size() <= 0) {
			layout.setVisibility(View.GONE);
			return;
		}

		int size = days.size();

		// 不超过3个标签时平分屏幕宽度
		if (size != 0 && size <= 3) {
			int width = (int) Math.ceil(getWindowManager().getDefaultDisplay()
					.getWidth()
					/ size);
			params.weight = 1f / size;
			params.width = width;
		}

		String dateStr;
		for (int i = 0; i < size; i++) {
			Button button = (Button) inflater.inflate(
					resourceIds.getLayoutId("subject_schedule_tab_btn"), null);
			// The same LayoutParams object is shared by every button, so all tabs get identical
			// sizing.
			button.setLayoutParams(params);
			dateStr = days.get(i);
			button.setText(DateUtil.convert(dateStr, "yyyy-MM-dd",
					getString(resourceIds.getStringId("conferenceAgenda_month_day"))));
			// The tag keeps the raw yyyy-MM-dd day, while the visible label is reformatted with
			// the localized month-day pattern.
			button.setTag(dateStr);

			button.setOnClickListener(new ConferenceAgendaButtonListener(this,
					button));
			// Only index 0 starts as selected and is remembered in selectedTab; every other tab is
			// styled as deselected.
			if (i == 0) {
				selectedTab = button;
				selectTab(button);

			} else {
				deselectTab(button);
			}
			layout.addView(button);
		}
	}

	/**
	 * Runs when a load ends: it always hides the spinner, and on failure it keeps the panel
	 * visible with the message in place of the loading text.
	 */
	synchronized void onLoadFinished(boolean isSuccess, String message) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}

		if (!isSuccess) {

			if (progressTip != null) {
				progressTip.setText(message);
			}

		} else {
			if (progressLayout != null) {
				progressLayout.setVisibility(View.GONE);
			}

			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads extras, sets up the title and list, then starts loading. It finishes the activity at
	 * once when no extras were passed.
	 */
	void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			ToastUtils.showBottomToast(context, StringResourceHelper
					.getStringByKey(context, "conferenceAgenda_param_error"));
			finish();
			return;
		}
		Object[] objs = (Object[]) bundle.getSerializable("object");
		// Index 4 is read, so at least five elements are required; with fewer, conferenceId stays
		// 0 and conferenceDate stays null.
		if (objs != null && objs.length > 4) {
			conferenceId = (Long) objs[1];
			conferenceDate = (String) objs[4];
		}

		// -1 is treated as the missing-resource value, the same check applyTheme uses, and a
		// default title string is used in that case.
		if (subjectNameResId == -1) {
			title = StringResourceHelper.getStringByKey(context,
					"conferenceAgenda_default_title");
		} else {
			title = getResources().getString(subjectNameResId);
		}

		// 日志
		LogManager.getInstance(context).addLog(conferenceId, title, 1,
				conferenceId, "");

		((TextView) findViewById(titleTextResId)).setText(title);
		initBackButton();

		listView = (ListView) findViewById(listViewResId);
		listView.setOnItemClickListener(itemClickListener);
		listView.setSelector(android.R.color.transparent);

		// This must follow the title assignment, because showLoading puts the title into the
		// loading text.
		showLoading();

		// 按任务类型异步加载
		AsyncTask<Object, Integer, Object> task = createLoadTask();
		// Each AsyncTask instance can execute only once, so a fresh task is created for each of
		// the two loads, and each is given a different integer argument.
		task.execute(Integer.valueOf(43));

		// The time part is dropped here, after the first task has started and before the second,
		// leaving only yyyy-MM-dd.
		conferenceDate = DateUtil.convert(conferenceDate, "yyyy-MM-dd HH:mm:ss",
				"yyyy-MM-dd");
		task = createLoadTask();
		task.execute(Integer.valueOf(26));
	}

	void deselectTab(Button tab) {
		tab.setFocusable(false);
		tab.setPressed(false);
		tab.setBackgroundResource(resourceIds.getDrawableId("btn_tab_unsel"));
		tab.setTextColor(getResources().getColor(
				resourceIds.getColorId("unselBtn_color")));
	}

	/**
	 * Applies the optional title bar background and colour, skipping either one when its id is -1.
	 * It also resolves listView early because it runs before initData.
	 */
	void applyTheme() {
		int bgTopDrawableId = this.resourceIds.getDrawableId("bg_top");
		int topFontColorId = resourceIds.getColorId("top_font_color");
		TextView titleText = (TextView) findViewById(titleTextResId);
		if (bgTopDrawableId != -1) {
			titleText.setBackgroundResource(bgTopDrawableId);
		}
		if (topFontColorId != -1) {
			titleText.setTextColor(getResources().getColor(topFontColorId));
		}
		if (listView == null) {
			listView = (ListView) findViewById(listViewResId);
		}

		int lineDrawableId = resourceIds.getDrawableId("bg_hyyc_line");
		if (lineDrawableId != -1) {
			getResources().getDrawable(lineDrawableId);
		}
	}

	/**
	 * Resolves the three progress views lazily on first use. They are then used without null
	 * checks, so the layout must contain all three.
	 */
	synchronized void showLoading() {
		if (progressTip == null) {
			progressTip = (TextView) findViewById(progressTipResId);
		}
		if (progressBar == null) {
			progressBar = (ProgressBar) findViewById(progressBarResId);
		}
		if (progressLayout == null) {
			progressLayout = (LinearLayout) findViewById(progressLayoutResId);
		}

		progressLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		progressTip.setText(StringResourceHelper.getFormattedString(context,
				"conferenceAgenda_loading", title));
	}

	/**
	 * One factory for both loads, so each call returns a new, not-yet-executed task bound to this
	 * activity.
	 */
	AsyncTask<Object, Integer, Object> createLoadTask() {
		return new ConferenceAgendaLoadTask(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, and the layout id has to
		// be resolved by initResourceIds before that call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		resourceIds = ResourceManager.getResourceTool(context);
		initResourceIds();
		setContentView(layoutResId);
		applyTheme();
		initData();
	}

}
