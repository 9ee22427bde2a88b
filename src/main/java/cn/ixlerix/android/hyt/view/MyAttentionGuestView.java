/*
 * Lists the guests a user follows in a ListActivity. onCreate sets the layout, then initList hides
 * the list and shows the loading panel. When the intent carries extras, it reads the uid, cid and
 * title theme and starts a MyGuestLoadTask; without extras only a status message appears.
 * showLoading and showStatus toggle the shared progress views, a tap on a row opens
 * GuesterInfoView for that GuestBean, and onResume consumes the collectStatus preference.
 */
package cn.ixlerix.android.hyt.view;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.dao.FavoritesDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.view.adapter.MyGuestAdapter;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.view.OnListItemPartClickListener;

public class MyAttentionGuestView extends ListActivity {
	FavoritesDao guestStore;
	SharedPreferences prefs;
	Context context;
	private ResourceTool resources;
	ListView listView;
	long cid;
	private long guestUid;

	AsyncImageLoader imageLoader;
	MyGuestAdapter guestAdapter;

	private LinearLayout loadingLayout;

	private ProgressBar progressBar;

	private TextView progressTip;

	Handler handler = new GuestListHandler2(this);

	OnListItemPartClickListener itemPartClickListener = new GuestFavoriteClickListener(this);

	private int selectedPosition = 0;

	private void initBackButton() {
		int backBtnId = resources.getViewId("backBtn");
		Button backBtn = (Button) findViewById(backBtnId);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new GuestBackClickListener(this));
	}

	/**
	 * The progress views must be bound before showLoading, since each of its steps is skipped
	 * while its view is null. A dotted_line id of -1 leaves the default divider in place.
	 */
	private void initList() {
		listView = getListView();
		listView.setSelector(android.R.color.transparent);
		int dottedLineId = resources.getIntegerId("dotted_line");
		if (dottedLineId != -1) {
			Drawable d = getResources().getDrawable(dottedLineId);
			listView.setDivider(d);
		}
		listView.setVisibility(View.GONE);
		bindProgressViews();
		showLoading();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras nothing is loaded and initTitle never runs, so the title bar keeps
		// whatever state the layout gives it.
		if (bundle == null) {
			showStatus(false, StringResourceHelper.getStringByKey(context,
					"myguest_params"));
		} else {
			guestUid = bundle.getLong("myguest_uid");
			this.cid = bundle.getLong("cid");
			// A missing title extra reads as 0, which hides the title bar; 1 shows and styles it;
			// any other value leaves it as laid out.
			int themeId = bundle.getInt("title", 0);
			initTitle(themeId);
			imageLoader = AsyncImageLoader.getInstance(context);
			imageLoader.configure(AppConstants.tempImageDir,
					"http://conference.example:8080/hyt/", AppConstants.confDataDir);
			AsyncTask<Object, Integer, Object> vt = createLoadTask();
			vt.execute(Integer.valueOf(26));
		}
	}

	private void bindProgressViews() {

		loadingLayout = (LinearLayout) findViewById(resources
				.getViewId("progressBarLayout"));
		progressBar = (ProgressBar) findViewById(resources
				.getViewId("progressBar"));
		progressTip = (TextView) findViewById(resources
				.getViewId("progressBarTip"));
	}

	void setNoTitleLayout() {
		setContentView(resources.getLayoutId("listview_no_title"));
	}

	/**
	 * Background and colour ids of -1 are skipped. The back button is shown and wired only in
	 * theme 1.
	 */
	void initTitle(int themeId) {
		int top_title_bg_resId = resources.getIntegerId("bg_top");
		int top_title_font_color = resources.getColorId("top_font_color");

		RelativeLayout title = null;
		title = (RelativeLayout) findViewById(resources.getViewId("titleLayout"));
		if (themeId == 0) {
			title.setVisibility(View.GONE);
		} else if (themeId == 1) {
			title.setVisibility(View.VISIBLE);
			TextView top_title_Text = (TextView) findViewById(resources
					.getViewId("top_title_Text"));
			top_title_Text.setText(getResources().getString(
					resources.getStringId("title_attend_guester")));
			if (top_title_bg_resId != -1) {
				title.setBackgroundResource(top_title_bg_resId);
			}
			if (top_title_font_color != -1) {
				top_title_Text.setTextColor(getResources().getColor(
						top_title_font_color));
			}
			// 隐藏刷新按钮
			ProgressBar progressBar = (ProgressBar) findViewById(resources
					.getViewId("refreshBar"));
			Button btnRefresh = (Button) findViewById(resources
					.getViewId("btn_refresh"));
			btnRefresh.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			initBackButton();
		}
	}

	/**
	 * Both branches stop the spinner. With showList false the loading panel stays up and shows the
	 * message; progressTip has no null check here, so bindProgressViews must have run first. With
	 * showList true the panel is hidden.
	 */
	synchronized void showStatus(boolean showList, String str) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (!showList) {
			progressTip.setText(str);
		} else {
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
			}
		}
	}

	AsyncTask<Object, Integer, Object> createLoadTask() {
		return new MyGuestLoadTask(this);
	}

	synchronized void showLoading() {
		if (progressTip != null) {
			progressTip.setText(StringResourceHelper.getStringByKey(context,
					"myguest_loading"));
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		resources = ResourceManager.getInstance(context);
		prefs = context.getSharedPreferences("hyt", 0);
		setNoTitleLayout();
		initList();
		// cid is still 0 here when the intent had no extras, because initList sets it only from
		// the bundle.
		LogManager.getInstance(context).addLog(cid, "收藏嘉宾", 1, cid, "");
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		GuestBean guestBean = (GuestBean) l.getItemAtPosition(position);
		// Rows whose item is null are ignored; otherwise the position is remembered and the bean
		// goes to the detail screen with backCode 1.
		if (guestBean != null) {
			this.selectedPosition = position;
			Intent intent = new Intent();
			intent.putExtra("GuestBean", guestBean);
			intent.putExtra("backCode", 1);
			intent.setClass(this, GuesterInfoView.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() {
		// collectStatus is a one-shot flag. It is removed on return and a loaded list is reloaded.
		int collectStatus = prefs.getInt("collectStatus", -1);
		if (collectStatus != -1) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("collectStatus");
			editor.commit();
			// A reload starts only once guestAdapter has been assigned. If it is still null, the
			// flag is removed anyway and any load already running is left to finish.
			if (guestAdapter != null) {
				listView.setVisibility(View.GONE);
				showLoading();
				createLoadTask().execute(Integer.valueOf(26));
			}
		}
		super.onResume();
	}
}
