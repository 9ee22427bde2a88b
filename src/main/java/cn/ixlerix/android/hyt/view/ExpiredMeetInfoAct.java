/*
 * Shows the photos of one expired meeting one at a time, with a caption and an "n/total" counter,
 * in a ViewFlipper that the user swipes left and right. onCreate reads the conference id, title
 * and meeting id from the extras, measures the screen, builds the title bar and calls loadData.
 * loadData hides the content, limits the image loader to three threads and starts
 * ExpiredMeetInfoLoadTask. Once infos is filled, showCurrentImage reveals the content for the
 * picture at currentIndex. The flipper pages are told apart by two layout ids, and each page owns
 * one ImageTouchView that is created on first use and then gets a new URL on every swipe.
 * currentIndex and count track the position in infos. Every touch reaches the gesture detector
 * through dispatchTouchEvent, and onDestroy releases both image views, resets the loader and
 * empties infos.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.ixlerix.android.hyt.bean.ExpiredMeetInfoBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.view.ImageTouchView;

import java.util.List;

public class ExpiredMeetInfoAct extends Activity implements
		GestureDetector.OnGestureListener {

	private Activity activity;

	private ResourceTool resources;

	private LayoutInflater layoutInflater;

	// 会议ID
	long confId;

	String title = "";

	long meetId = 0l;

	TextView despTitleText;

	TextView imgNumText;

	String subtitle = "";

	TextView descText;

	private ViewFlipper flipper;

	boolean isLoaded = false;

	/**
	 * Copy of infos.size(), set in showCurrentImage; it bounds swipes and the counter text.
	 */
	int count = 0;

	ImageTouchView imageView1;

	ImageTouchView imageView2;

	/**
	 * Index into infos of the picture on screen; onFling moves it.
	 */
	int currentIndex = 0;

	List<ExpiredMeetInfoBean> infos;

	HytApi dataService;

	AsyncImageLoader imageLoader;

	int offset = 0;

	private ProgressBar pageProgressBar;

	// 手势检测
	private GestureDetector gestureDetector;

	/**
	 * screenWidth and screenHeight come from the display; the Px fields below are these values
	 * multiplied by the display density.
	 */
	int screenWidth;
	
	int screenHeight;

	int screenHeightPx;
	
	int screenWidthPx;

	Toast toast;

	// 消息处理
	Handler messageHandler = new ExpiredMeetInfoHandler(this);

	// 最外层的scrollview
	ScrollView scrollView;

	// loading progress relative UI
	LinearLayout progressLayout;
	// 加载&错误提示文本
	TextView progressTip;
	// 进度条
	ProgressBar progressBar;

	Context context;

	private int imageLayout1Id;

	private int imageLayout2Id;

	private int image1Id;

	private int image2Id;

	// 切换刷新进度条和刷新按钮的显示
	void setRefreshState(int state) {
		int id = resources.getViewId("refreshBar");
		if (id != -1) {
			ProgressBar pbar = (ProgressBar) findViewById(id);
			pbar.setVisibility(state);
			int id2 = resources.getViewId("btn_refresh");
			findViewById(id2).setVisibility(state);

		}
	}

	/**
	 * Reuses one long-duration Toast, shown 10 pixels above the bottom, with the root activity as
	 * its context.
	 */
	private void showToast(String msg) {
		if (toast == null) {
			toast = Toast.makeText(activity, msg, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.BOTTOM, 0, 10);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	/**
	 * Configures the ImageTouchView found in the given page layout. It needs initScreenSize to
	 * have run for the sizes, and loadData to have set imageLoader and pageProgressBar, which
	 * every image view shares.
	 */
	ImageTouchView createImageView(LinearLayout layout, int viewId) {
		ImageTouchView v = (ImageTouchView) layout.findViewById(viewId);
		v.setScreenWH(screenWidth, screenHeight);
		v.setImageLoader(context, screenHeightPx, screenWidthPx, imageLoader);
		v.setDefDrawable(getResources().getDrawable(
				resources.getDrawableId("bg_photo_deafult")));
		v.setProgressBar(pageProgressBar);
		return v;
	}

	void initTitleBar() {

		RelativeLayout rl = (RelativeLayout) findViewById(resources.getViewId("tLayout"));
		rl.setVisibility(View.VISIBLE);
		TextView top_title_txt = (TextView) findViewById(resources.getViewId("top_title_Text"));
		top_title_txt.setText(getResources().getString(resources.getStringId("expiredMeetStr")));
		int topBg = resources.getDrawableId("bg_top");
		int fontColor = resources.getColorId("top_font_color");
		if (topBg != -1) {
			rl.setBackgroundResource(topBg);
		}
		if (fontColor != -1) {
			top_title_txt.setTextColor(getResources().getColor(fontColor));
		}
		
		// The refresh button from the shared title layout is hidden here, because this screen has
		// nothing to refresh.
		Button btnRefresh = (Button) findViewById(resources.getViewId("btn_refresh"));
		// 不需要刷新
		btnRefresh.setVisibility(View.GONE);
	}

	/**
	 * On success the whole progress layout is hidden and lv, if not null, is shown. On failure
	 * only the spinner is hidden and errorMsg goes into the tip, which showProgress must have
	 * looked up.
	 */
	synchronized void showLoadResult(boolean loadSuccess, String errorMsg,
			View lv) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (!loadSuccess) {
			progressTip.setText(errorMsg);
		} else {
			if (progressLayout != null) {
				progressLayout.setVisibility(View.GONE);
			}
			if (lv != null) {
				lv.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Content, flipper and page progress bar start hidden and appear in showCurrentImage. The page
	 * layout and image ids are looked up once here so that onFling and showCurrentImage can tell
	 * which flipper page is current.
	 */
	void loadData() {
		scrollView = (ScrollView) findViewById(resources.getViewId("scrollLayout"));
		scrollView.setVisibility(View.GONE);
		pageProgressBar = (ProgressBar) findViewById(resources.getViewId("pbar"));
		pageProgressBar.setVisibility(View.GONE);
		despTitleText = (TextView) findViewById(resources.getViewId("despTitleTxt"));
		imgNumText = (TextView) findViewById(resources.getViewId("imgNumTxt"));
		descText = (TextView) findViewById(resources.getViewId("textDesp"));

		imageLoader = AsyncImageLoader.getInstance(context);
		imageLoader.configure(AppConstants.tempImageDir,
				"http://www.conference.example:8080/app/", AppConstants.confDataDir);

		imageLoader.setMaxThreads(3);

		flipper = (ViewFlipper) findViewById(resources.getViewId("gallery"));
		gestureDetector = new GestureDetector(this);
		flipper.setVisibility(View.GONE);

		currentIndex = 0;

		imageLayout1Id = resources.getViewId("iamgeLayout1");
		imageLayout2Id = resources.getViewId("iamgeLayout2");
		image1Id = resources.getViewId("image1");
		image2Id = resources.getViewId("image2");

		showProgress();
		newLoadTask().execute(161);
	}

	/**
	 * With a null or empty infos it returns early and the progress layout stays up. count must be
	 * set before showCurrentInfo, because that method checks currentIndex against count. The image
	 * view for the current flipper page is created the first time it is needed.
	 */
	void showCurrentImage() {
		if (infos == null || infos.size() < 1) {
			return;
		}
		showLoadResult(true, "", null);
		if (scrollView == null) {
			scrollView = (ScrollView) findViewById(resources.getViewId("scrollLayout"));
		}
		scrollView.setVisibility(View.VISIBLE);
		if (flipper == null) {
			flipper = (ViewFlipper) findViewById(resources.getViewId("gallery"));
		}
		flipper.setVisibility(View.VISIBLE);
		count = infos.size();
		
		// 更新图片导航文字
		showCurrentInfo();
		
		ExpiredMeetInfoBean work = infos.get(currentIndex);
		if (work != null) {
			LinearLayout ll = (LinearLayout) flipper.getCurrentView();
			if (ll.getId() == imageLayout1Id) {
				if (imageView1 == null) {
					imageView1 = createImageView(ll, image1Id);
				}
				imageView1.setImageURL(work.pic);
			} else {
				if (imageView2 == null) {
					imageView2 = createImageView(ll, image2Id);
				}
				imageView2.setImageURL(work.pic);
			}
		}
	}

	/**
	 * Does nothing when currentIndex is out of range. The counter is 1-based, so currentIndex 0
	 * with count 5 shows "1/5". The caption falls back to the activity's title when the bean's
	 * name is empty.
	 */
	void showCurrentInfo() {
		if (currentIndex < 0 || currentIndex >= count) {
			return;
		}
		imgNumText.setText((currentIndex + 1) + "/" + count);
		ExpiredMeetInfoBean bean = infos.get(currentIndex);
		if (TextUtils.isEmpty(bean.name)) {
			despTitleText.setText(title);
		} else {
			despTitleText.setText(bean.name);
		}
		descText.setText(bean.note);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event goes to the gesture detector first, so swipes are seen even when a child
		// view handles the touch. The normal dispatch still runs after that, and the method
		// returns false whatever the child did.
		gestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return false;
	}

	void initScreenSize() {
		// 获取手机尺寸信息
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen size is scaled by density, for example a width of 480 at density 1.5 gives
		// 720.
		screenHeightPx = (int) (screenHeight * dm.density);
		screenWidthPx = (int) (screenWidth * dm.density);

	}

	AsyncTask<Integer, Object, Object> newLoadTask() {
		return new ExpiredMeetInfoLoadTask(this);
	}

	synchronized void showProgress() {
		if (progressTip == null) {
			progressTip = (TextView) findViewById(resources
					.getViewId("progressBarTip"));
		}
		progressTip.setText("正在用力加载数据，请您稍等...");
		if (progressBar == null) {
			progressBar = (ProgressBar) findViewById(resources
					.getViewId("progressBar"));
		}
		progressBar.setVisibility(View.VISIBLE);
		if (progressLayout == null) {
			progressLayout = (LinearLayout) findViewById(resources
					.getViewId("progressBarLayout"));
		}
		progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		resources = ResourceManager.getResourceTool(context);
		setContentView(resources.getLayoutId("wrok_protfolio_view"));
		activity = ActivityUtils.getRootActivity(this);
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Bundle b = getIntent().getExtras();
		// Without extras it shows an error toast and finishes, and none of the setup below runs.
		if (b == null) {
			showToast("参数错误");
			finish();
		} else {
			confId = b.getLong("confid");
			title = b.getString("ExpiredMeetBeanTitle");
			meetId = b.getLong("ExpiredMeetBeanID");
			initScreenSize();
			dataService = new HytApi();
			initTitleBar();
			loadData();
		}
	}

	@Override
	protected void onDestroy() {
		// Calls destroy on the image view of each flipper page that can be found. After that the
		// flipper reference is dropped, the loader's thread limit is set to 10, its cache is
		// cleared, and infos is emptied.
		if (flipper != null) {
			View lv = flipper.findViewById(imageLayout1Id);
			if (lv != null) {
				ImageTouchView img = (ImageTouchView) lv.findViewById(image1Id);
				img.destroy();
			}
			lv = flipper.findViewById(imageLayout2Id);
			if (lv != null) {
				ImageTouchView img = (ImageTouchView) lv.findViewById(image2Id);
				img.destroy();
			}
		}
		flipper = null;
		if (imageLoader != null) {
			imageLoader.setMaxThreads(10);
			imageLoader.clearCache();
		}
		if (infos != null) {
			infos.clear();
		}
		infos = null;
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling counts as a swipe only when the horizontal travel exceeds 120 pixels. For
		// example, a move from x 400 to x 250 is 150 pixels to the left and advances to the next
		// picture. The animations are set before the bounds check.
		if (e1.getX() - e2.getX() > 120) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					resources.getAnimId("push_left_in")));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					resources.getAnimId("push_left_out")));
			// At the last picture the increment is undone and false is returned, so the flipper
			// does not move.
			currentIndex++;
			if (currentIndex >= count) {
				currentIndex--;
				return false;
			} else {
				flipper.showNext();
				ExpiredMeetInfoBean work = infos.get(currentIndex);
				if (work != null) {
					showCurrentInfo();
					// The page now showing may be either layout, so the image view that belongs to
					// it receives the URL.
					LinearLayout ll = (LinearLayout) flipper.getCurrentView();
					if (ll.getId() == imageLayout1Id) {
						if (imageView1 == null) {
							imageView1 = createImageView(ll, image1Id);
						}
						imageView1.setImageURL(work.pic);
					} else {
						if (imageView2 == null) {
							imageView2 = createImageView(ll, image2Id);
						}
						imageView2.setImageURL(work.pic);
					}
				}
				return true;
			}
		} else if (e1.getX() - e2.getX() < -120) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(this,
					resources.getAnimId("push_right_in")));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
					resources.getAnimId("push_right_out")));
			currentIndex--;
			// At the first picture the index is clamped to 0 and the flipper does not move.
			if (currentIndex < 0) {
				currentIndex = 0;
				return false;
			} else {
				flipper.showPrevious();
				ExpiredMeetInfoBean work = infos.get(currentIndex);
				if (work != null) {
					showCurrentInfo();
					LinearLayout ll = (LinearLayout) flipper.getCurrentView();
					if (ll.getId() == imageLayout1Id) {
						if (imageView1 == null) {
							imageView1 = createImageView(ll, image1Id);
						}
						imageView1.setImageURL(work.pic);
					} else {
						if (imageView2 == null) {
							imageView2 = createImageView(ll, image2Id);
						}
						imageView2.setImageURL(work.pic);
					}
				}
				return true;
			}
		} else {
			return false;
		}
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches go only to the page the flipper is showing; getCurrentView returns null when
		// the flipper has no child.
		View v = flipper.getCurrentView();
		if (v != null) {
			v.onTouchEvent(event);
		}
		return false;
	}
}
