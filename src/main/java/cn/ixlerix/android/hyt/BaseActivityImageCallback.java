/*
 * Finishes one loadImage request. When the loader reports back, a non-null drawable replaces the
 * default image, and the progress view is hidden whether the load succeeded or failed; either view
 * may be null.
 */
package cn.ixlerix.android.hyt;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dalroro.android.common.imageloader.ImageLoadedListener;

/**
 * BaseActivity.loadImage 的回调：图片加载完后放进 ImageView，并隐藏进度条
 */
class BaseActivityImageCallback implements ImageLoadedListener<Drawable> {

	final ImageView imageView;
	final View progressView;

	BaseActivityImageCallback(ImageView imageView, View progressView) {
		this.imageView = imageView;
		this.progressView = progressView;
	}

	@Override
	public void imageLoaded(Drawable drawable, String imageUrl) {
		// 加载失败时保留默认图片
		if (drawable != null && imageView != null) {
			imageView.setImageDrawable(drawable);
		}
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}
}
