package cn.ixlerix.android.hyt.view.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalroro.android.common.imageloader.ImageLoadedListener;
import com.dalroro.android.common.utils.LogUtil;

class MyGuestImageCallback implements ImageLoadedListener {

	final MyGuestAdapter owner;

	final ImageView imageView;

	MyGuestImageCallback(MyGuestAdapter theOwner, ImageView theImageView) {
		owner = theOwner;
		imageView = theImageView;
	}

	/**
	 * Sets the image on the view captured at creation, only while its tag still holds the image URL. A null image
	 * only logs.
	 */
	public void applyImage(Drawable image, String imageUrl) {
		ImageView v = imageView;
		if (v != null) {
			if (image != null) {
				if (imageUrl != null && imageUrl.equals(v.getTag())) {
					v.setImageDrawable(image);
				}
			}
			else {
				LogUtil.error("", "GuesterListAdapter " + "加载图片失败，url=" + imageUrl);
			}
		}

		LogUtil.debug("Image 加载完成", imageUrl);
	}

	@Override
	public void imageLoaded(Object image, String imageUrl) {
		applyImage((Drawable) image, imageUrl);
	}
}
