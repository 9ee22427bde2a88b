package com.dalroro.android.common.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives the result of one load task (BitmapLoadTask / ImageLoaderTask). The image is null when
 * the load failed.
 */
public interface ImageLoadListener {

	/** 位图加载完毕 */
	void onBitmapLoaded(Bitmap bitmap, String url);

	/** Drawable 加载完毕 */
	void onDrawableLoaded(Drawable drawable, String url);

	/** 任务回调位图结果 */
	default void onImageLoaded(Bitmap bitmap, String url) {
		onBitmapLoaded(bitmap, url);
	}

	/** 任务回调 Drawable 结果 */
	default void onImageLoaded(Drawable drawable, String url) {
		onDrawableLoaded(drawable, url);
	}
}
