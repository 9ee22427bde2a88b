/*
 * Shows details for one exhibitor. onCreate resolves layout, view, string and colour ids by name
 * through ResourceTool, creates HytApi, then initViews reads the serialized ExhibitorsBean
 * "exhibean", shows progress and runs ExhibitorInforTask with "INIT_EXHIBITORINFO" and the bean's
 * cid. loadExhibitor calls getExhibitorInfo and reports the outcome only through a Message posted
 * to ExhibitorInforHandler. onDestroy recycles the held bitmaps and clears the image loader cache;
 * the back key closes an open popup before it finishes the activity.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixlerix.android.hyt.bean.ExhibitorsBean;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.LogUtil;

import java.util.List;

public class ExhibitorInfor extends Activity implements View.OnClickListener {

	TextView exhibitorNameView;
	TextView retractView;
	private Context context;
	private HytApi api = null;
	private Activity activity;
	private LayoutInflater inflater;
	private LinearLayout progressLayout;
	private ProgressBar progressBar;
	private TextView progressTip;// 显示信息
	/**
	 * Passed as the last argument of getExhibitorInfo; no method here assigns it, so it holds its
	 * default 0 unless it is set elsewhere.
	 */
	private long sessionId;// 保留参数
	private int accentColor;// 强调的颜色
	private int titleColor;// 标题的颜色
	ResourceTool resHelper;
	private LinearLayout contentLayout;
	private ExhibitorInforHandler handler = new ExhibitorInforHandler(this,this);
	private PopupWindow popupWindow;
	/**
	 * -1 means no button is selected.
	 */
	private int selectedIndex = -1;// 标示选择的按钮
	private RelativeLayout parentLayout;// 根Layout
	private Toast toast;
	private AsyncImageLoader imageLoader = null;
	private Bitmap logoBitmap; // logo
	private List<Bitmap> bitmaps;// 销毁时要回收的图片

	private boolean loading = false;

	/**
	 * Uses getTotal() as a status code and maps it to a message: code 1 posts what 100001 with the
	 * bean as obj. Codes -400 and -100 share one error text, while 0 and any other code share
	 * another, all with what 4. api must already exist, which onCreate guarantees by calling
	 * initDataStore before initViews.
	 */
	void loadExhibitor(long exhibitorId) {
		UserSession session = UserSession.getInstance(activity);
		ApiResult<ExhibitorsBean> result = api.getExhibitorInfo(
				session.getAppId(), exhibitorId, sessionId);
		int code = result.getTotal();
		LogUtil.log("ExhibitorInfor", "code=" + code + "");
		// Message.obtain takes a message from the shared pool instead of allocating; it is handed
		// to the handler exactly once on every path.
		Message msg = Message.obtain();
		switch (code) {
		case 1:
			msg.what = 100001;
			msg.obj = result.getData();
			handler.sendMessage(msg);
			break;
		case -400:
		case -100:
			msg.what = 4;
			msg.obj = "\u5f88\u62b1\u6b49\uff0c\u52a0\u8f7d\u53c2\u5c55\u4fe1\u606f\u5931\u8d25,\u7f51\u7edc\u51fa\u9519";
			handler.sendMessage(msg);
			break;
		case 0:
			msg.what = 4;
			msg.obj = "\u5f88\u62b1\u6b49\uff0c\u6682\u65f6\u6ca1\u6709\u6b64\u53c2\u5c55\u5546\u8be6\u7ec6\u4fe1\u606f!";
			handler.sendMessage(msg);
			break;
		default:
			msg.what = 4;
			msg.obj = "\u5f88\u62b1\u6b49\uff0c\u6682\u65f6\u6ca1\u6709\u6b64\u53c2\u5c55\u5546\u8be6\u7ec6\u4fe1\u606f!";
			handler.sendMessage(msg);
			break;
		}
	}

	/**
	 * Reuses one Toast, so repeated calls replace its text instead of queuing several toasts.
	 */
	private void showToast(String str) {
		if (toast == null) {
			toast = Toast.makeText(ExhibitorInfor.this, str, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
		} else {
			toast.setText(str);
		}
		toast.show();
	}

	private void initDataStore() {
		api = new HytApi();
	}

	private void initViews() {
		TextView txtView = (TextView) findViewById(resHelper.getViewId("includeLayout"));
		txtView.setText(getResources().getString(
				resHelper.getStringId("exhibitorInforStr")));// 设置标题
		contentLayout = (LinearLayout) findViewById(resHelper
				.getViewId("cententLayout"));
		// Content stays hidden while the exhibitor info loads.
		contentLayout.setVisibility(View.GONE);// 隐藏内容
		parentLayout = (RelativeLayout) findViewById(resHelper
				.getViewId("parentlayout"));// activity最跟目的Layout
		exhibitorNameView = (TextView) findViewById(resHelper
				.getViewId("exNameTxt"));
		retractView = (TextView) findViewById(resHelper.getViewId("retractTxt"));
		this.initHook();
		Bundle data = getIntent().getExtras();
		// When extras exist, "exhibean" must be present too, because participant.cid is read with
		// no null check.
		if (data == null) {
			// UI提示
			showToast("参数传递错误!");
		} else {
			// 得到页面的参数
			ExhibitorsBean participant = (ExhibitorsBean) data
					.getSerializable("exhibean");
			// 显示进度条
			this.showProgress();
			// The task receives an action string and the exhibitor cid boxed as a Long.
			this.createLoadTask().execute("INIT_EXHIBITORINFO",
					Long.valueOf(participant.cid));
		}
	}

	private void initHook() {

	}

	/**
	 * Each view is looked up on first use and cached, so later calls skip findViewById.
	 */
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
		this.progressTip.setText("正在加载参展商信息，请稍等...");
		if (progressBar == null) {
			progressBar = (ProgressBar) findViewById(resHelper
					.getViewId("progressBar"));
		}
		progressBar.setVisibility(View.VISIBLE);
	}

	public AsyncTask<Object, Integer, Object> createLoadTask() {
		return new ExhibitorInforTask(this);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android rejects it once
		// content has been added.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		resHelper = ResourceManager.getResourceTool(context);
		setContentView(resHelper.getLayoutId("exhibitor_infor_view"));
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		activity = ActivityUtils.getActivity(this);
		this.accentColor = getResources().getColor(
				resHelper.getColorId("c_db6506"));
		this.titleColor = Color.rgb(0x0E, 0x46, 0x85);
		// api must exist before initViews starts the load, since loadExhibitor dereferences it.
		initDataStore();
		initViews();
	}

	@Override
	protected void onDestroy() {
		// recycle the bitmap
		if (logoBitmap != null && !logoBitmap.isRecycled()) {
			logoBitmap.recycle();
			logoBitmap = null;
		}
		// 释放imageview的图片
		if (bitmaps != null && bitmaps.size() > 0) {
			for (Bitmap bitmap : bitmaps) {

				if (!bitmap.isRecycled()) {
					bitmap.recycle();

				}

			}
		}
		if (imageLoader != null) {
			imageLoader.clearCache();
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean h = false;
		// Back closes an open popup and consumes the event by returning true. popupWindow is
		// cleared so the next back press reaches the default handling and finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null
				&& popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
			h = true;
		} else {
			h = super.onKeyDown(keyCode, event);
		}
		return h;
	}

}
