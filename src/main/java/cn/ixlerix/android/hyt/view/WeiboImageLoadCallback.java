/*
 * Receives a finished image load for the popup, shows the bitmap and hides the loading view.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dalroro.android.common.imageloader.ImageLoadedListener;

class WeiboImageLoadCallback implements ImageLoadedListener{
	final UserWeiboActivity activity;
	final ImageView imageView;
	final View loadingView;
	WeiboImageLoadCallback(UserWeiboActivity p, ImageView imageView, View loadingView){
		activity = p;
		this.imageView = imageView;
		this.loadingView = loadingView;
	}

	public void setBitmapAndHideLoading(Bitmap bitmap, String path) {
		// A null or recycled bitmap is not shown, but the loading view still goes away; a shown
		// bitmap is also kept in currentBitmap.
		if(imageView != null && bitmap != null && !bitmap.isRecycled()){
			imageView.setImageBitmap(bitmap);
			activity.currentBitmap = bitmap;
		}
		if(loadingView != null){
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void imageLoaded(Object bitmap, String path) {
		setBitmapAndHideLoading((Bitmap)bitmap, path);
	}
}
