/*
 * Applies a loaded image to one ImageView when the view's tag still equals the image URL, which
 * shows whether the view still wants that image.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalroro.android.common.imageloader.ImageLoadedListener;
import com.dalroro.android.common.utils.LogUtil;

class ImageLoadCallback implements ImageLoadedListener {

	final SoftListAdapter owner;
	
	final ImageView imageView;
	
	ImageLoadCallback(SoftListAdapter theOwner, ImageView theImageView) {
		owner = theOwner;
		imageView = theImageView;
	}
	
	public void applyImage(Drawable image, String imageUrl) {
		ImageView v = imageView;
		// A tag mismatch or null URL leaves the view alone; the completion is logged either way.
		if (v != null && imageUrl != null && imageUrl.equals(v.getTag())) {
			if (image != null) {
				v.setImageDrawable(image);
			}
			else {
				LogUtil.error("GuesterListAdapter ", "加载图片失败，url=" + imageUrl);
			}
		}

		LogUtil.debug("Image 加载完成", imageUrl);
		
	}
	@Override
	public void imageLoaded(Object image, String imageUrl) {
		applyImage((Drawable) image, imageUrl);
	}
}
