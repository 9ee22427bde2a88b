/*
 * Receives the result of an asynchronous image load for one list row, puts the drawable into that
 * row's ImageView and hides the row's progress view, even when no drawable arrived.
 */
package com.dalroro.android.common;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dalroro.android.common.imageloader.ImageLoadedListener;

class AdapterImageCallback implements ImageLoadedListener {
	final BaseListAdapter adapter;
	final ImageView imageView;
	final View placeholderView;

	AdapterImageCallback(BaseListAdapter adapter, ImageView imageView,
			View placeholderView) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.placeholderView = placeholderView;
	}

	public void setDrawable(Drawable drawable, String url) {
		if (drawable != null) {
			// Rows are reused, so the image is set only if the view is still tagged with this URL.
			if (imageView != null && url != null && url.equals(imageView.getTag())) {
				imageView.setImageDrawable(drawable);
			}
		}
		if (placeholderView != null) {
			placeholderView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void imageLoaded(Object drawable, String imageUrl)
	{
		setDrawable((Drawable)drawable, imageUrl);
	}
}
