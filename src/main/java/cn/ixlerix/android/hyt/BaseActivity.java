/*
 * Shared base for the app's screens: a title bar, a loading-tips area with a retry button, two
 * separate waiting-dialog paths, emptiness checks, preferences, keyboard and screen helpers, and
 * async image loading. onCreate sets the activity field, so subclasses must call super.onCreate
 * before using it. The title bar and loading area are built on first use and cached. A retry click
 * goes through BaseActivityRetryListener to onRetryClick. showDialog(DIALOG_LOADING) is built by
 * the framework from loadingText, while showProgressDialog keeps its own dialog field, and each
 * path has its own close method. Images not yet cached are finished later by
 * BaseActivityImageCallback.
 */
package cn.ixlerix.android.hyt;

import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.dalroro.android.common.LoadingTipsView;
import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.android.common.widget.TitleBar;

/**
 * 描述：界面基类。标题栏（TitleBar）、加载提示区（LoadingTipsView，带重试）、等待对话框、异步图片加载等公共方法。
 * 标题栏和加载提示区在第一次使用时才从布局中查找，所以要在 setContentView 之后调用；其他方法与布局无关。
 */
public class BaseActivity extends Activity {

	/** showDialog(1) 打开的等待对话框 */
	public static final int DIALOG_LOADING = 1;

	/** 宿主界面（在 TabActivity 里时是父界面），用于提示、对话框 */
	public Activity activity;
	/** showDialog(1) 等待对话框显示的文字 */
	public String loadingText;

	/**
	 * Null until the first getTitleBar call, then reused for every title method.
	 */
	private TitleBar titleBar;
	/**
	 * Null until the first getLoadingTipsView call.
	 */
	private LoadingTipsView loadingTipsView;
	/**
	 * The dialog opened by showProgressDialog, or null once dismissProgressDialog has run.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Fetched on the first loadImage call that has a URL.
	 */
	private AsyncImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getParentActivity climbs the getParent() chain to its top, so a plain screen gets itself
		// and a tab page gets its host.
		activity = ActivityUtils.getParentActivity(this);
	}

	/**
	 * 子类的加载任务，默认没有
	 */
	protected AsyncTask<Object, Integer, Object> createTask() {
		// The base creates no task, so a subclass that does not override this has none.
		return null;
	}

	// ------------------------------------------------------------ 标题栏

	TitleBar getTitleBar() {
		if (titleBar == null) {
			titleBar = new TitleBar(this);
		}
		return titleBar;
	}

	/**
	 * 设置并显示标题
	 */
	public void showTitle(String title) {
		getTitleBar().showHeaderTitle(title);
	}

	/**
	 * 左边的返回按钮，点击关闭界面
	 */
	public void setBackButtonText() {
		getTitleBar().createBackBtn();
	}

	/**
	 * 返回按钮，ID 为 R.id.title_back_button（点击由调用者处理，默认关闭界面）
	 */
	public Button createBackButton() {
		// The ID is set here so a click handler can compare the view against
		// R.id.title_back_button.
		Button btn = getTitleBar().createBackBtn();
		btn.setId(R.id.title_back_button);
		return btn;
	}

	/**
	 * 标题栏文字按钮，按钮的 ID 就是文字的资源ID（onClick 里用它区分按钮）
	 *
	 * @param textResId 文字
	 * @param bgResId   背景
	 * @param position  1:左, 2:右
	 */
	public Button createTitleButton(int textResId, int bgResId, int position) {
		Button btn = getTitleBar().createTitleBtn(textResId, bgResId, position);
		btn.setText(textResId);
		return btn;
	}

	/**
	 * 标题栏图标按钮
	 *
	 * @param viewId   按钮ID
	 * @param imgResId 图标
	 * @param position 1:左, 2:右
	 */
	public Button createImageButton(int viewId, int imgResId, int position) {
		return getTitleBar().createImgeBtn(viewId, imgResId, position);
	}

	/**
	 * 隐藏标题栏（作为 Tab 页显示时）
	 */
	public void hideTitleBar() {
		getTitleBar().hideTitle();
	}

	// ------------------------------------------------------------ 加载提示区

	LoadingTipsView getLoadingTipsView() {
		if (loadingTipsView == null) {
			// The listener is bound to this activity, so a retry click reaches onRetryClick,
			// including any subclass override.
			loadingTipsView = new LoadingTipsView(this, new BaseActivityRetryListener(this));
		}
		return loadingTipsView;
	}

	/**
	 * 显示正在加载
	 */
	public void showLoading() {
		getLoadingTipsView().showLoading();
	}

	/**
	 * 加载结果：ok 为 true 时隐藏提示区，否则显示 msg 和重试按钮
	 */
	public void setLoadingVisible(boolean ok, String msg) {
		getLoadingTipsView().setStatus(ok, msg);
	}

	/**
	 * Alias of setLoadingVisible, with the same behaviour.
	 */
	public void showLoadResult(boolean ok, String msg) {
		setLoadingVisible(ok, msg);
	}

	/**
	 * Alias of setLoadingVisible, with the same behaviour.
	 */
	public void showLoadState(boolean ok, String msg) {
		setLoadingVisible(ok, msg);
	}

	/**
	 * 点击重试：重新显示正在加载，子类接着重新加载数据
	 */
	public void onRetryClick(View v) {
		// An override that does not call super loses this switch back to the loading state.
		showLoading();
	}

	// ------------------------------------------------------------ 等待对话框

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only DIALOG_LOADING is built here; any other id falls through to Activity's default.
		if (id == DIALOG_LOADING) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(loadingText);
			dialog.setIndeterminate(true);
			return dialog;
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// 每次 showDialog(1) 都显示当前的 loadingText
		if (id == DIALOG_LOADING) {
			((ProgressDialog) dialog).setMessage(loadingText);
		}
	}

	/**
	 * 关闭 showDialog(1) 打开的等待对话框
	 */
	public void dismissDialog() {
		// removeDialog also drops the cached dialog, so the next showDialog(1) builds a fresh one
		// through onCreateDialog. This no-argument method is separate from
		// Activity.dismissDialog(int).
		removeDialog(DIALOG_LOADING);
	}

	/**
	 * 显示等待对话框
	 */
	public void showProgressDialog(Context context, String msg) {
		// Any dialog already open is closed first, because replacing the field would otherwise
		// leave it on screen with nothing holding it to dismiss.
		dismissProgressDialog();
		// The caller picks the context the dialog attaches to, for example the activity field when
		// the screen is a tab page.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(msg);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}

	/**
	 * Alias of showProgressDialog.
	 */
	public void showProgress(Context context, String msg) {
		showProgressDialog(context, msg);
	}

	/**
	 * 关闭等待对话框
	 */
	public void dismissProgressDialog() {
		// The field is cleared whether or not the dialog was still showing, so a second call does
		// nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	public void dismissProgress() {
		dismissProgressDialog();
	}

	public void hideProgress() {
		dismissProgressDialog();
	}

	/**
	 * Closes only the dialog from showProgressDialog. The loading-tips area and the showDialog(1)
	 * dialog stay as they are.
	 */
	public void hideLoading() {
		dismissProgressDialog();
	}

	// ------------------------------------------------------------ 判断

	public boolean isEmptyString(String str) {
		return StringUtils.isEmpty(str);
	}

	public boolean isBlank(String str) {
		return StringUtils.isBlank(str);
	}

	public boolean isEmptyArray(Object[] array) {
		return StringUtils.isEmpty(array);
	}

	/**
	 * Same result as isEmptyArray.
	 */
	public boolean isInvalid(Object[] array) {
		return isEmptyArray(array);
	}

	/**
	 * Same result as isEmptyArray.
	 */
	public boolean hasInvalidArgs(Object[] array) {
		return isEmptyArray(array);
	}

	public boolean isEmptyList(List<?> list) {
		// A null list and a list with no elements both count as empty.
		return list == null || list.size() < 1;
	}

	/**
	 * 同 isEmptyString：路径为空时返回 true。UserRegisterTask2 在返回 false（有图片路径）时上传头像，
	 * 与 UserInfoTask 的 !isEmptyString(cachedPhone) 相同
	 */
	public boolean isFileExists(String path) {
		return isEmptyString(path);
	}

	// ------------------------------------------------------------ 其他

	public void showToast(Context context, String msg) {
		ToastUtils.showBottomToast(context, msg);
	}

	/**
	 * 应用的 "hyt" 配置
	 */
	public SharedPreferences getPrefs() {
		// Every caller gets the same private "hyt" file, so all keys share one namespace.
		return getSharedPreferences("hyt", Context.MODE_PRIVATE);
	}

	/**
	 * 隐藏软键盘
	 */
	public void hideSoftInput() {
		// peekDecorView gives null when the window has no decor yet, and in that case no keyboard
		// can be attached to it.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flags 0 sets no limit such as HIDE_IMPLICIT_ONLY, so the keyboard is hidden however
			// it was opened.
			methodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Pixel width of the default display in its current orientation.
		return dm.widthPixels;
	}

	public String getFormattedString(int resId, Object... args) {
		// The args fill the resource's format placeholders: "%1$d" with 5 gives "5".
		return getString(resId, args);
	}

	public String format(String fmt, Object... args) {
		return String.format(fmt, args);
	}

	/**
	 * 异步加载图片，未加载完时显示默认图片（同 BaseListAdapter.loadImage）
	 */
	public void loadImage(String url, ImageView imgView, View progressBar, int defaultImgId) {
		// A negative id becomes 0, so setImageResource leaves the view with no image rather than
		// failing on -1.
		if (defaultImgId < 0) {
			defaultImgId = 0;
		}
		// With no URL the loader is never touched: the default shows and the progress bar goes
		// away.
		if (TextUtils.isEmpty(url)) {
			imgView.setImageResource(defaultImgId);
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
		} else {
			imgView.setTag(url);
			if (imageLoader == null) {
				imageLoader = AsyncImageLoader.getInstance(this);
			}
			// A non-null result is a drawable already available and is shown at once. With null,
			// the default image stays until the callback sets the loaded one and hides the
			// progress bar.
			Drawable cachedImage = imageLoader.loadDrawable(this, url,
					new BaseActivityImageCallback(imgView, progressBar));
			if (progressBar != null) {
				// The progress bar is visible only while the image is still pending.
				progressBar.setVisibility(cachedImage != null ? View.GONE : View.VISIBLE);
			}
			if (cachedImage != null) {
				imgView.setImageDrawable(cachedImage);
			} else {
				LogUtil.log("BaseActivity", "loadImage " + url);
				imgView.setImageResource(defaultImgId);
			}
		}
	}
}
