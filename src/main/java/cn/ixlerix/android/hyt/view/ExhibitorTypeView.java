/*
 * Lists product types for one conference. onCreate resolves resources by name and sets the layout,
 * and initViews shows progress, reads "confid", binds a GuideListAdapter and starts
 * ExhibitorTypeViewTask with 161. Without extras the progress bar is hidden and the tip shows an
 * error instead. Item clicks go to ExhibitorTypeViewItemClickListener.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.TypesBean;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.view.adapter.GuideListAdapter;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.LogUtil;

import java.util.List;

public class ExhibitorTypeView extends ListActivity {

	Context context;
	long confId;
	/**
	 * No method here assigns it, so GuideListAdapter receives 0.
	 */
	private int mode;
	private ListView listView;
	public GuideListAdapter adapter;
	public List<TypesBean> types;
	Activity activity;
	private LinearLayout progressLayout;
	private ProgressBar progressBar;
	private TextView progressTip;// 显示信息
	private ResourceTool resHelper;
	/**
	 * Created during field initialisation, so it is bound to the thread that constructs the
	 * activity.
	 */
	Handler handler = new ExhibitorTypeViewHandler(this);

	private void initViews() {
		listView = (ListView) getListView();
		listView.setDivider(null);
		this.setupListeners();
		Bundle data = getIntent().getExtras();
		// Runs before the extras check so that progressTip is already looked up when
		// hideProgress(false, …) writes the error text into it.
		this.showProgress();
		if (data == null) {
			LogUtil.log("************ExhibitorTypeView**************",
					"Bundle is null ");
			this.hideProgress(false, "参数错误！");
		} else {
			confId = data.getLong("confid");
			bindAdapter();
			createLoadTask().execute(161);
		}
	}

	final void bindAdapter() {
		// Built from types as it stands at this point, before the load task is started.
		adapter = new GuideListAdapter(types, activity, mode);
		listView.setAdapter(adapter);
	}

	AsyncTask<Integer, Object, Object> createLoadTask() {
		return new ExhibitorTypeViewTask(this);
	}

	/**
	 * needdel false keeps the progress layout visible and shows msg in the tip, which requires
	 * showProgress to have cached progressTip. needdel true hides the whole layout and ignores
	 * msg.
	 */
	synchronized void hideProgress(boolean needdel, String msg) {
		// 隐藏进度条
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (!needdel) {
			progressTip.setText(msg);
		} else {
			if (progressLayout != null) {
				progressLayout.setVisibility(View.GONE);
			}
		}
	}

	protected void setupListeners() {
		listView.setOnItemClickListener(new ExhibitorTypeViewItemClickListener(
				this));
	}

	synchronized void showProgress() {
		if (this.progressLayout == null) {
			this.progressLayout = (LinearLayout) findViewById(resHelper
					.getViewId("progressBarLayout"));
		}

		this.progressLayout.setVisibility(View.VISIBLE);
		if (this.progressTip == null) {
			this.progressTip = (TextView) findViewById(resHelper
					.getViewId("progressBarTip"));
		}
		this.progressTip.setText("正在加载产品类型，请稍等.....");
		if (progressBar == null) {
			progressBar = (ProgressBar) findViewById(resHelper
					.getViewId("progressBar"));
		}
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		resHelper = ResourceManager.getResourceTool(this);
		this.setContentView(resHelper.getLayoutId("listview_no_title"));
		activity = ActivityUtils.getActivity(this);
		initViews();
	}
}
