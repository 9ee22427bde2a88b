/*
 * Sets a loaded image on one ImageView when its tag still equals the URL, and hides the paired
 * progress bar.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalroro.android.common.imageloader.ImageLoadedListener;

class ProgressImageCallback implements ImageLoadedListener {

	final ExpiredMeetListAdapter owner;
	
	final ImageView imageView;
	final ProgressBar progressBar;
	
	ProgressImageCallback(ExpiredMeetListAdapter theOwner, ImageView theImageView, ProgressBar theProgressBar) {
		owner = theOwner;
		imageView = theImageView;
		progressBar = theProgressBar;
	}
	
	public void applyDrawable(Drawable drawable, String imageUrl) {
		if (imageView != null && drawable != null && imageUrl != null && imageUrl.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);			
		}
		
		// The progress bar is hidden on every completion, including a null image or a view rebound
		// to another URL, so loading ends visibly even when the image is dropped.
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void imageLoaded(Object image, String imageUrl) {
		applyDrawable((Drawable) image, imageUrl);
	}

}
