package com.dalroro.android.common.imageloader;

/**
 * imageBitmap is null when the load failed or a queue was full. imageUrl is the URL as it was
 * requested.
 */
public interface ImageLoadedListener<T> {
	/**
	 * 图片加载完毕的回调接口
	 * 
	 * @param imageBitmap
	 *            加载完成的图片
	 * @param imageUrl
	 *            图片的Url地址
	 */
	public void imageLoaded(T imageBitmap, String imageUrl);
}
