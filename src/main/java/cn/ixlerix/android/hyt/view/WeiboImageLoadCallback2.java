/*
 * Receives a loaded preview image. When the bitmap exists and is not recycled, it is put into the
 * image view and kept in the activity's bitmap field. The progress view is hidden whether or not a
 * usable bitmap arrived.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dalroro.android.common.imageloader.ImageLoadedListener;

class WeiboImageLoadCallback2 implements ImageLoadedListener {
	final WeiboWallActivity activity;
	final ImageView imageView;
	final View progressView;
	
	WeiboImageLoadCallback2(WeiboWallActivity activity, 
			ImageView imageView, View progressView) {
		this.activity = activity;
		this.imageView = imageView;
		this.progressView = progressView;
	}

	public void showBitmap(Bitmap bitmap, String tag_Url) {
		if (imageView != null && bitmap != null 
				&& !bitmap.isRecycled()) {
			imageView.setImageBitmap(bitmap);
			activity.bitmap = bitmap;
		}
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}

	@Override
	public void imageLoaded(Object obj, String tag_Url) {
		showBitmap((Bitmap) obj, tag_Url);
	}
}
