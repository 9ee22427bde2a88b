package com.dalroro.android.common.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts an asynchronously loaded drawable into an ImageView. A null drawable leaves the current
 * image in place.
 */
public class ImageViewCallback implements ImageLoadedListener<Drawable> {
	final ImageView imageView;

	public ImageViewCallback(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void imageLoaded(Drawable drawable, String imageUrl) {
		if (drawable != null && imageView != null) {
			imageView.setImageDrawable(drawable);
		}
	}
}
