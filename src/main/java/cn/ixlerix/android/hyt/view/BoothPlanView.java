/*
 * Shows an exhibition's floor plan images with zoom buttons and a floor picker. onCreate looks up
 * layout, view and string ids by name through ResourceTool. loadPlan then reads the cid, boothId
 * and floor extras and, for a non-zero cid, builds the views, shows the progress layout and runs a
 * new BoothPlanTask with 26. showFloorMap picks a booth and shows its plan from the
 * external-storage cache recorded in ImagesDao, or requests it from AsyncImageLoader.
 * showScaledBitmap fits the plan to the screen width using zoomLevels, and every touch is
 * swallowed between startLoading and finishLoading.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import cn.ixlerix.android.hyt.bean.BoothBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.dao.BoothDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.db.ImagesDao;
import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.imageloader.ImagesBean;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.android.common.view.MyImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

public class BoothPlanView extends Activity implements View.OnClickListener {

	Context context;
	private Activity activity;

	/**
	 * Set in loadPlan from the display metrics. Used as the fit target in showScaledBitmap and for
	 * the floor popup width.
	 */
	private int screenWidth;

	private Toast toast;

	private LayoutInflater inflater;
	PopupWindow floorPopup;
	private RelativeLayout topLayout;
	MyImageView mapView;
	TextView floorText;
	private LinearLayout progressLayout;
	private ProgressBar progressBar;
	private TextView progressTip;
	/**
	 * Set by startLoading and cleared by finishLoading; dispatchTouchEvent swallows all input
	 * while it is true.
	 */
	private boolean touchBlocked = false;

	BoothDao boothStore;

	AsyncImageLoader imageLoader;

	long exhibitionId;
	private long boothId;
	private int floor;
	List<BoothBean> booths;
	String currentUrl;
	/**
	 * currentBitmap is the last source bitmap. scaledBitmap is the resized copy shown in mapView,
	 * recycled before each new copy is made and again in onDestroy.
	 */
	Bitmap currentBitmap;
	Bitmap scaledBitmap;

	ZoomControls zoomControls;
	/**
	 * Index into zoomLevels; 6 selects 1.0.
	 */
	int zoomIndex = 6;
	/**
	 * Fourteen ascending factors, indexes 0 to 13. showScaledBitmap relies on the ascending order
	 * because it stops at the first factor larger than the fit ratio.
	 */
	float zoomLevels[] = { (float) 0.3, (float) 0.4, (float) 0.5,
			(float) 0.6, (float) 0.7, (float) 0.8, (float) 1.0, (float) 1.5,
			(float) 1.8, (float) 2.0, (float) 2.3, (float) 2.5, (float) 2.8,
			(float) 3.0 };

	Handler handler = new BoothPlanMapHandler(this);

	/**
	 * Decodes at 2 bytes per pixel (RGB_565). A missing file or a decode error gives null.
	 */
	private Bitmap readBitmap(Context context, String path) {

		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		File file = new File(path);
		if (file.exists()) {
			long fileSize = file.length();
			// 3072 * 1024 is 3,145,728 bytes. Only files above that get a sample size, so
			// sampleSizeFor returns 2 for a 4 MiB file and 5 for an 8 MiB file.
			if (fileSize > 3072 * 1024) {// 大于3MB时按文件大小抽样
				options.inSampleSize = sampleSizeFor(fileSize);
			}
			InputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			} catch (Exception e) {
				Log.e("BoothPlanView", "readBitMap", e);
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
					}
				}
				System.gc();
			}
		}
		return bitmap;
	}

	/**
	 * currentBitmap is replaced even when bitmap is null; nothing is drawn in that case.
	 */
	void showScaledBitmap(Bitmap bitmap, ImageView imageView) {
		currentBitmap = bitmap;
		if (bitmap != null && !bitmap.isRecycled()
				&& imageView != null) {

			if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
				scaledBitmap.recycle();
				scaledBitmap = null;
			}
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();

			// Picks the largest zoom level not above screenWidth / width. With screenWidth 720 and
			// width 1000, the ratio is 0.72: the loop keeps index 4 (0.7), breaks at 0.8, and the
			// plan is drawn at 700 pixels wide. A ratio below 0.3 keeps index 0, and 3.0 or above
			// reaches index 13.
			float levelIndex1 = (float) screenWidth / width;

			int length = zoomLevels.length;
			int index = 0;
			// 取不大于屏宽比例的最大缩放级别
			for (int i = 0; i < length; i++) {
				if (levelIndex1 < zoomLevels[i]) {
					break;
				}
				index = i;
				if (levelIndex1 == zoomLevels[i]) {
					break;
				}
			}
			zoomIndex = index;
			// Zoom buttons are enabled by position: at the last index only zoom-out, at index 0
			// only zoom-in.
			if (zoomIndex == zoomLevels.length - 1) {
				// 如果已显示最大
				zoomControls.setIsZoomInEnabled(false);
				zoomControls.setIsZoomOutEnabled(true);
			} else if (zoomIndex == 0) {
				// 如果已显示最小, 则不能再缩小
				zoomControls.setIsZoomInEnabled(true);
				zoomControls.setIsZoomOutEnabled(false);
			} else {
				zoomControls.setIsZoomInEnabled(true);
				zoomControls.setIsZoomOutEnabled(true);
			}
			float scale = zoomLevels[index];
			int scaleHeight = (int) (height * scale);
			int scaleWidth = (int) (width * scale);
			// newSize is the scaled pixel count. Above 3,145,728 pixels, zoom-in is turned off;
			// for example, 2000 by 6000 at 0.7 gives 1400 by 4200, or 5,880,000 pixels. A count of
			// 0 or less turns zoom-out off.
			int newSize = scaleWidth * scaleHeight;
			if (newSize > 3072 * 1024) {
				zoomControls.setIsZoomInEnabled(false);
			} else {
				if (newSize <= 0) {// 如果不大于0，则使它不能再缩小
					zoomControls.setIsZoomOutEnabled(false);
				}
			}

			// Filter false scales without bilinear smoothing.
			scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth,
					scaleHeight, false);

			imageView.setImageBitmap(scaledBitmap);
		}
	}

	/**
	 * Maps a file size to a decode sample size: up to 1 MiB gives 1, above that up to 5 MiB gives
	 * 2, and above 5 MiB gives 5.
	 */
	int sampleSizeFor(long size) {
		if (size <= 1024 * 1024) {
			return 1;
		} else if (size > 1024 * 1024 && size <= 1024 * 1024 * 5) {
			return 2;
		} else if (size > 1024 * 1024 * 3 && size <= 1024 * 1024 * 5) {
			return 3;
		} else
		return 5;
	}

	/**
	 * Reuses one Toast, so a new message replaces the text of the current one instead of queuing
	 * behind it.
	 */
	private void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 0);

		} else {
			toast.setText(text);
		}
		toast.show();
	}

	/**
	 * Configures the shared loader on every call. A bitmap returned immediately is scaled and
	 * shown at once, ending the loading state. A null imageView requests the image with no
	 * listener, which showFloorMap uses to fetch plans missing from the cache.
	 */
	void loadImage(String url, ImageView imageView) {

		if (imageLoader == null) {
			imageLoader = AsyncImageLoader.getInstance(context);
		}
		imageLoader.configure(AppConstants.tempImageDir,
				"http://www.meeting.example:8080/app/", AppConstants.confDataDir);

		if (!TextUtils.isEmpty(url)) {
			Log.v("--BoothPlanView--", url);
			BoothPlanImageLoadListener listener = null;
			if (imageView != null) {
				listener = new BoothPlanImageLoadListener(this, imageView);
			}
			Bitmap bitmap = imageLoader.loadBitmap(activity, url, 0, listener);
			if (imageView != null) {
				imageView.setTag(url);
				if (bitmap != null) {
					showScaledBitmap(bitmap, imageView);
					finishLoading(true, null);
				}
			}
		}
	}

	/**
	 * For each booth, when external storage is mounted, it checks the cache without decoding and
	 * starts a fetch for each uncached plan. It remembers the first booth with a non-empty url
	 * and, when boothId is positive, the booth with that id. The selected booth wins over the
	 * first one; for example, with booths A (empty url), B (id 7) and C (id 9), boothId 9 shows C
	 * and boothId 0 shows B. A null list changes nothing, and loading stays on.
	 */
	void showFloorMap(List<BoothBean> rawTables) {
		if (rawTables != null) {
			BoothBean selectedBooth = null;
			BoothBean firstBooth = null;
			String url;
			ApiResult<Bitmap> result = null;
			for (BoothBean booth : rawTables) {
				// 预先检查外部存储中是否已缓存平面图
				url = booth.url;
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					result = loadCachedBitmap(url, false);
					if (!result.isSuccess()) {// 读取失败，要尝试从网络获取
						loadImage(url, null);
					}
				}
				if (!TextUtils.isEmpty(url) && firstBooth == null) {
					firstBooth = booth;
				}
				if (boothId > 0) {// 优先查看boothId指定的楼层
					if (booth.id == boothId) {
						selectedBooth = booth;
					}
				} else if (floor > 0) {
					if (selectedBooth == null) {
						// 指定floor时仍显示第一个有平面图的楼层
					}
				}
			}
			if (selectedBooth != null) {
				floorText.setText(selectedBooth.toString());
				url = selectedBooth.url;
				currentUrl = url;
				// 尝试优先从外部文件读取
				result = loadCachedBitmap(url, true);
				if (result.isSuccess()) {
					showScaledBitmap(result.getData(), mapView);
					finishLoading(true, null);
				} else {// 失败则尝试从网络获取
					loadImage(url, mapView);
				}
			} else if (firstBooth != null) {
				floorText.setText(firstBooth.toString());
				url = firstBooth.url;
				currentUrl = url;
				result = loadCachedBitmap(url, true);
				if (result.isSuccess()) {
					showScaledBitmap(result.getData(), mapView);
					finishLoading(true, null);
				} else {
					loadImage(url, mapView);
				}
			} else {
				// No booth with a plan: the bar hides and the progress tip shows the
				// no-distribution-map text.
				finishLoading(false, getString(resources
						.getStringId("boothPlanView_noDistributionMap")));
			}
		}
	}

	/**
	 * Layout and view ids resolved by name through ResourceTool. readResourceIds fills them before
	 * loadPlan uses them.
	 */
	private int layoutId;
	private int progressLayoutId;
	private int progressBarId;
	private int progressTipId;

	ResourceTool resources;

	private void readResourceIds() {
		layoutId = resources.getLayoutId("guide_plan_view");
		progressLayoutId = resources.getViewId("progressBarLayout");
		progressBarId = resources.getViewId("progressBar");
		progressTipId = resources.getViewId("progressBarTip");
	}

	/**
	 * initTopBar and initBackButton come after setContentView because they look up views in that
	 * layout. Missing extras read as 0. A cid of 0 shows a toast and finishes without building the
	 * views or starting the task.
	 */
	private void loadPlan() {
		setContentView(layoutId);

		initTopBar();

		initBackButton();

		progressLayout = (LinearLayout) findViewById(progressLayoutId);
		progressBar = (ProgressBar) findViewById(progressBarId);
		progressTip = (TextView) findViewById(progressTipId);

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			exhibitionId = bundle.getLong("cid");
			boothId = bundle.getLong("boothId");
			floor = bundle.getInt("floor");
		}

		LogManager.getInstance(activity).addLog(exhibitionId,
				"会场分布",
				1, exhibitionId, "");

		if (exhibitionId == 0) {
			ToastUtils.showBottomToast(context,
					getString(resources.getStringId("boothPlanView_noBooth")));
			this.finish();
		} else {
			initViews();
			startLoading();
			createTask().execute(26);
		}
	}

	private void initBackButton() {
		Button btn = (Button) findViewById(resources.getViewId("backBtn"));

		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(new BoothPlanCloseListener(this));
	}

	/**
	 * Reuses topLayout and floorText when initTopBar already found them. It then wires floorText
	 * to onClick and the zoom buttons to their listeners.
	 */
	private void initViews() {
		if (topLayout == null) {
			topLayout = (RelativeLayout) findViewById(resources
					.getViewId("topLayout"));
		}
		if (floorText == null) {
			floorText = (TextView) findViewById(resources
					.getViewId("floorTxtBtn"));
		}
		floorText.setOnClickListener(this);

		mapView = (MyImageView) findViewById(resources.getViewId("imageView"));

		zoomControls = (ZoomControls) findViewById(resources
				.getViewId("zoomControls1"));
		zoomControls.setIsZoomInEnabled(true);
		zoomControls.setIsZoomOutEnabled(true);
		zoomControls.setVisibility(View.VISIBLE);
		zoomControls.setOnZoomInClickListener(new BoothPlanZoomInListener(this));
		zoomControls
				.setOnZoomOutClickListener(new BoothPlanZoomOutListener(this));

	}

	/**
	 * Each view is null-checked before use because it is looked up by a name-resolved id.
	 */
	synchronized void startLoading() {
		touchBlocked = true;
		if (progressTip != null) {
			progressTip
					.setText(getString(resources.getStringId("boothPlanView_loadWait")));
		}

		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * On success the whole progress layout is hidden. On failure only the bar hides, and the
	 * layout stays visible showing failError in the tip.
	 */
	synchronized void finishLoading(boolean success, String failError) {
		touchBlocked = false;
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (!success) {
			progressTip.setText(failError);
		} else {
			if (progressLayout != null) {
				progressLayout.setVisibility(View.GONE);
			}
		}
	}

	void initTopBar() {

		// A returned id of -1 is treated as absent, and the layout's default background and text
		// color are kept.
		int bgId = resources.getDrawableId("bg_top");
		topLayout = (RelativeLayout) findViewById(resources
				.getViewId("topLayout"));
		if (bgId != -1) {
			topLayout.setBackgroundResource(bgId);
		}

		if (floorText == null) {
			floorText = (TextView) findViewById(resources
					.getViewId("floorTxtBtn"));
		}

		int topFontColor = resources.getColorId("top_font_color");
		if (topFontColor != -1) {
			floorText.setTextColor(getResources().getColor(topFontColor));
		}

	}

	/**
	 * The result starts as a failure and succeeds only when storage is mounted, ImagesDao has a
	 * record for url, and the file exists. With autoDecode false, success only means the file
	 * exists and the data stays null. With autoDecode true, the bitmap must also decode: it then
	 * becomes currentBitmap and its read time is updated. A failed read-time update is only logged
	 * and does not undo the success.
	 */
	ApiResult<Bitmap> loadCachedBitmap(String url, boolean autoDecode) {

		ApiResult<Bitmap> result = new ApiResult<Bitmap>(false);

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			ImagesDao imageStore = new ImagesDao(this);

			ApiResult<ImagesBean> imgResult = imageStore.getImage(url);
			if (imgResult.isSuccess()) {
				ImagesBean imageBean = imgResult.getData();
				if (imageBean != null) {
					String path = imageBean.getPath();
					File file = new File(path);
					if (file.exists()) {
						if (autoDecode) {

							Bitmap bitmap = readBitmap(activity, path);

							if (bitmap != null) {
								currentBitmap = bitmap;
								result.setSuccess(true);
								result.setData(bitmap);

								try {
									long id = imageBean.getId();
									imageStore.updateReadTime(id,
											DateUtil.format(new Date()));
								} catch (Exception e) {
									Log.e("ImageLoaderTask run",
											"updateReadTime Exception error", e);
								}
							}
						} else { // 只判断文件是否存在
							result.setSuccess(true);
						}
					}
				}
			}

		}
		return result;

	}

	/**
	 * A new task for every request, since an AsyncTask runs once.
	 */
	AsyncTask<Integer, Object, Object> createTask() {
		return new BoothPlanTask(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true consumes the event, so the zoom, back and floor controls ignore touches
		// while loading.
		if (touchBlocked) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Builds the popup only when booths has at least one entry; otherwise it shows a toast. The
	 * popup is 5/8 of the screen width, for example 450 pixels on a 720-pixel screen, and has a
	 * fully transparent background.
	 */
	private void showFloorPopup() {
		String msg;
		if (booths != null && booths.size() >= 1) {
			View content = inflater.inflate(
					resources.getLayoutId("floor_pop_view"), topLayout, false);
			ListView floorListView = (ListView) content.findViewById(resources
					.getViewId("floorListView"));

			ArrayAdapter<BoothBean> adapter = new ArrayAdapter<BoothBean>(this,
					resources.getLayoutId("floor_item_view"), booths);

			floorListView.setAdapter(adapter);
			floorListView.setOnItemClickListener(new BoothPlanItemClickListener(
					this));
			floorPopup = new PopupWindow(content, 5 * screenWidth / 8,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			ColorDrawable dw = new ColorDrawable(0);
			floorPopup.setBackgroundDrawable(dw);
			floorPopup.setFocusable(true);
			floorPopup.update();
		} else {
			msg = getString(resources.getStringId("boothPlanView_noFloorInfo"));
			showToast(msg);
		}
	}

	@Override
	public void onClick(View v) {
		int imageId = v.getId();

		// The first click builds the popup and shows it; later clicks toggle the same popup. It is
		// placed below the top bar with a 20-pixel gap.
		if (imageId == resources.getViewId("floorTxtBtn")) {
			if (floorPopup != null) {
				if (floorPopup.isShowing()) {
					floorPopup.dismiss();
				} else {
					floorPopup.showAtLocation(floorText,
							Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
							topLayout.getHeight() + 20);
				}
			} else {
				showFloorPopup();
				if (floorPopup != null) {
					floorPopup.showAtLocation(floorText,
							Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
							topLayout.getHeight() + 20);
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which loadPlan calls further
		// down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.context = this;

		// resources must exist before readResourceIds and loadPlan, which resolve every id through
		// it.
		resources = ResourceManager.getResourceTool(this.context);

		this.activity = ActivityUtils.getActivity(this);
		this.inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		readResourceIds();
		loadPlan();
	}

	@Override
	protected void onDestroy() {
		// Both bitmaps are recycled and cleared so their pixel memory is released with the
		// activity.
		if (currentBitmap != null && !currentBitmap.isRecycled()) {
			currentBitmap.recycle();
			currentBitmap = null;
		}
		if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
			scaledBitmap.recycle();
			scaledBitmap = null;
		}
		System.gc();

		super.onDestroy();
	}
}
