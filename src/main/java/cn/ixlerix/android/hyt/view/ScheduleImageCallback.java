/*
 * Receives images loaded for ScheduleInfo, shows each in its ImageView and keeps a reference in
 * info: the cover in avatarBitmap, any other image added to avatarBitmaps.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dalroro.android.common.imageloader.ImageLoadedListener;

class ScheduleImageCallback implements ImageLoadedListener {
	final ScheduleInfo info;

	final ImageView imageView;
	final boolean isCover;
	final View hideView;

	ScheduleImageCallback(ScheduleInfo info, ImageView imageView, boolean isCover, View hideView) {
		this.info = info;
		this.imageView = imageView;
		this.isCover = isCover;
		this.hideView = hideView;
	}

	public void setBitmap(Bitmap bitmap, String url) {
		// Null or recycled bitmaps are skipped, leaving the view unchanged.
		if (this.imageView != null && bitmap != null
				&& !bitmap.isRecycled()) {
			this.imageView.setImageBitmap(bitmap);
			if (!this.isCover) {
				info.avatarBitmaps.add(bitmap);
			} else {
				info.avatarBitmap = bitmap;
			}
		}

		// The placeholder view is hidden (8 is View.GONE) whether or not a bitmap arrived.
		if (this.hideView != null) {
			this.hideView.setVisibility(8);
		}

	}

	@Override
	public void imageLoaded(Object bitmap, String url) {
		this.setBitmap((Bitmap) bitmap, url);
	}
}
