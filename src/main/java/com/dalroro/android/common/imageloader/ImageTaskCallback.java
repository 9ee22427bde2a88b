package com.dalroro.android.common.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * The state of one pending load, shared by every request for the same URL. Its fields are read and
 * written under synchronized (AsyncImageLoader.pendingRequests).
 */
class ImageTaskCallback {
	/** 图片地址 */
	final String url;
	/** 1 Drawable, 2 Bitmap */
	final int type;
	/** 0 加载中, 1 完成, -1 失败 */
	int status = 0;
	Bitmap bitmap;
	Drawable drawable;

	ImageTaskCallback(String url, int type) {
		this.url = url;
		this.type = type;
	}
}
