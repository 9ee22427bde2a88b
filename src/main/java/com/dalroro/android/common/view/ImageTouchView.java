/*
 * An ImageView that shows a default drawable, loads a bitmap for a URL through AsyncImageLoader,
 * scales it to a set pixel width and lets the user drag it around. On release it slides the view
 * back inside the screen bounds. setImageURL recycles the previous bitmap and handles both a
 * bitmap returned at once and one delivered later by callback. A callback for a URL that is no
 * longer current is discarded. Screen size must come from the three-argument constructor or
 * setScreenWH before the release clamping means anything.
 */
package com.dalroro.android.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalroro.android.common.R;
import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.imageloader.ImageLoadedListener;

@Deprecated
public class ImageTouchView extends ImageView {

	int imagepxW;
	private int imagepxH;
	private float beforeX;
	private float beforeY;
	private float afterX;
	private float afterY;
	private float scale = 0.8f;
	Bitmap currentBitmap;
	int leftLocation;
	int topLocation;
	int rightLocation;
	int bottomLocation;
	int initLocaction = 0;
	ProgressBar progressBar;
	String currentUrl;
	private Context context;

	public ImageTouchView(Context context, int screenW, int screenH) {
		super(context);
		this.setPadding(0, 0, 0, 0);
		this.screenW = screenW;
		this.screenH = screenH;
		this.context = context;
		defDrawable = getResources().getDrawable(R.drawable.bg_photo_deafult);
	}

	private Drawable defDrawable;
	
	public ImageTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		defDrawable = getResources().getDrawable(R.drawable.bg_photo_deafult);
	}

	// 清除
	final void clearBtimap(final Bitmap map) {
		// Recycles only a non-null bitmap that is not yet recycled, so repeated calls on the same
		// bitmap do nothing after the first.
		if (map != null) {
			if (!map.isRecycled()) {
				map.recycle();
				System.gc();
			}
		}
	}

	// 移动
	private void setLocation(int deltaX, int deltaY) {
		// Shifts all four edges by the same delta, so the size stays fixed while setFrame moves
		// the view.
		int l = getLeft() + deltaX;
		int t = getTop() + deltaY;
		int r = getRight() + deltaX;
		int b = getBottom() + deltaY;
		setFrame(l, t, r, b);
	}

	// 伸缩
	private void setScale(float scale, int action) {

		// For BIGGER each side moves out by scale times the current size: with 0.8 and a width of
		// 100, left moves 80 left and right 80 right, giving 260. SMALLER restores the frame
		// recorded on first touch.
		int distanceX = (int) (scale * getWidth());
		int distanceY = (int) (scale * getHeight());

		if (action == BIGGER) {
			setFrame(getLeft() - distanceX, getTop() - distanceY, getRight()
					+ distanceX, getBottom() + distanceY);
		} else if (action == SMALLER) {
			setFrame(leftLocation, topLocation, rightLocation, bottomLocation);
		}
	}

	int countClick = 0;
	long firstTime = 0;

	public void destroy() {

		countClick = 0;
		firstTime = 0;
		defDrawable = null;
		this.clearBtimap(currentBitmap);
	}

	private TranslateAnimation trans;

	int bigCount = 0;

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The frame at the first touch is kept as the home position that setScale SMALLER returns
		// to.
		if (initLocaction == 0) {
			float x = event.getX();
			float y = event.getY();
			int deltaX = (int) (x - x);
			int deltaY = (int) (y - y);
			leftLocation = getLeft() + deltaX;
			topLocation = getTop() + deltaY;
			rightLocation = getRight() + deltaX;
			bottomLocation = getBottom() + deltaY;
			initLocaction = 1;
		}

		int distanceY = 0;
		int distanceX = 0;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Dragging only happens while bigCount is non-zero. The previous point is advanced
			// each time, so every move applies only the step since the last event.
			if (bigCount != 0) {
				afterX = event.getX();
				afterY = event.getY();
				int moveX = (int) (afterX - beforeX);
				int moveY = (int) (afterY - beforeY);
				setLocation(moveX, moveY);
				beforeX = afterX;
				beforeY = afterY;
			}
			break;
		case MotionEvent.ACTION_UP:
			// 自动调整
			if (getHeight() <= screenH || getTop() < 0) { // 上\下部超出
				// A top above the screen is pinned to 0. distanceY keeps the old negative top (for
				// example -50), so the animation starts from where the view was.
				if (getTop() < 0) {
					int oldH = getTop();
					layout(getLeft(), 0, getRight(), 0 + this.getHeight());
					distanceY = oldH - getTop();
				} else if (getBottom() > screenH) {
					// d is how far the bottom overran the screen: height 300, top 600 and screenH
					// 800 give d = 100, and the view is laid out with top 500.
					int d = getHeight() - screenH + getTop();
					layout(getLeft(), screenH - getHeight(), getRight(),
							screenH);
					distanceY = d;
				}
			}

			if (getWidth() <= screenW) { // 左 \ 右 部超出
				if (getLeft() < 0) {
					// The old negative left becomes the animation's starting x offset.
					distanceX = getLeft();
					layout(0, getTop(), 0 + getWidth(), getBottom());
				} else if (getRight() > screenW) {
					int d2 = getWidth() - screenW + getLeft();
					layout(screenW - getWidth(), getTop(), screenW, getBottom());
					distanceX = d2;
				}
			}

			// Animates from the old offset to zero, so the snap appears as a 500 ms slide instead
			// of a jump.
			if (distanceX != 0 || distanceY != 0) {
				trans = new TranslateAnimation(distanceX, 0, distanceY, 0);
				trans.setDuration(500);
				ImageTouchView.this.startAnimation(trans);
			}
			break;
		}
		// Consuming every event, including ACTION_DOWN, keeps the later move and up events coming
		// to this view.
		return true;
	}

	// Scale Image Fixed
	Bitmap resizeImage(Bitmap originBitmap) {
		Matrix matrix = new Matrix();
		int w = originBitmap.getWidth();
		int h = originBitmap.getHeight();
		int newWidth = imagepxW > 0 ? imagepxW : w;
		// Height keeps the aspect ratio with integer division: 400x300 with imagepxW 200 gives
		// 200x150, a scale of 0.5 on both axes.
		int newHeight = newWidth * h / w;
		float scaleWidth = ((float) newWidth) / w;
		float scaleHeight = ((float) newHeight) / h;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizeBmp = Bitmap.createBitmap(originBitmap, 0, 0, w, h,
				matrix, true);
		// The source is recycled only when createBitmap returned a new bitmap.
		if (resizeBmp != originBitmap) {
			clearBtimap(originBitmap);
		}
		return resizeBmp;
	}

	public void setDefDrawable(Drawable defDrawable) {
		this.defDrawable = defDrawable;
	}

	public void setImageLoader(Context context, int imagepxH, int imagepxW,
			AsyncImageLoader imageLoader) {
		// Note the argument order, height before width. A null context keeps the one from the
		// constructor.
		if (context != null)
			this.context = context;
		this.imageLoader = imageLoader;
		this.imagepxH = imagepxH;
		this.imagepxW = imagepxW;
	}

	AsyncImageLoader imageLoader;

	public void setImageURL(String url) {
		currentUrl = url;
		// The default drawable is shown and the old bitmap recycled before the new load starts.
		setImageDrawable(defDrawable);
		if (currentBitmap != null) {
			clearBtimap(currentBitmap);
			currentBitmap = null;
		}
		if (!TextUtils.isEmpty(url)) {
			// Asynchronous loading
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			if (imageLoader == null) {
				imageLoader = AsyncImageLoader.getInstance(context);
			}
			Bitmap imageBitmap = imageLoader.loadBitmap(context, url, 1,
					new ImageLoadedListener<Bitmap>() {
						@Override
						public void imageLoaded(Bitmap data, String imageUrl) {
							// If another URL was set after this request, the bitmap and its cache
							// entry are dropped.
							if (!TextUtils.equals(currentUrl, imageUrl)) {
								clearBtimap(data);
								imageLoader.removeCachedDrawable(imageUrl);
								return;
							}
							if (data != null && !data.isRecycled()) {
								currentBitmap = resizeImage(data);
								setImageBitmap(currentBitmap);
								if (progressBar != null) {
									progressBar.setVisibility(View.GONE);
								}
								if (data != currentBitmap) {
									clearBtimap(data);
								}
								imageLoader.removeCachedDrawable(imageUrl);
							}
						}
					});
			// Handles a bitmap returned immediately the same way as the callback does, including
			// removing its cache entry.
			if (imageBitmap != null && !imageBitmap.isRecycled()) {
				currentBitmap = resizeImage(imageBitmap);
				setImageBitmap(currentBitmap);
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				if (imageBitmap != currentBitmap) {
					clearBtimap(imageBitmap);
				}
				imageLoader.removeCachedDrawable(currentUrl);
			}

		}
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	private int screenW;
	private int screenH;

	public void setScreenWH(int width, int heigth) {
		this.screenW = width;
		this.screenH = heigth;
	}

	// Special labels
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	static final int BIGGER = 3;
	static final int SMALLER = 4;
}
