/*
 * Applies an asynchronously loaded drawable to an exhibitor avatar. imageLoaded casts the loaded
 * object to Drawable and passes it to onImageLoaded. The drawable is set only when the view's tag
 * still equals the loaded URL, so a recycled row that has since been bound to another URL keeps
 * its own image; a null drawable is only logged.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalroro.android.common.imageloader.ImageLoadedListener;
import com.dalroro.android.common.utils.LogUtil;

/**
 * 参展商头像加载回调，图片异步加载完成后显示到对应的ImageView上.
 */
class ExhibitorImageCallback implements ImageLoadedListener {

    /**UI*/
    private ImageView imageView;
    /**外部类*/
    private ExhibitorListAdapter adapter;

    ExhibitorImageCallback(ExhibitorListAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    /**
     * 
     * @param imageDrawable
     *        加载的图片
     * @param imageUrl
     *        图片的URL
     */
    public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
        if (imageView != null && imageUrl != null && imageUrl.equals(imageView.getTag())) {
            if (imageDrawable != null) {
                imageView.setImageDrawable(imageDrawable);
            } else {
                LogUtil.log("GuesterListAdapter ", "加载图片失败，url="+imageUrl);
            }
        }
        LogUtil.debug("Image 加载完成", imageUrl);
    }

	@Override
	public void imageLoaded(Object image, String imageUrl) {
		// An image that is not a Drawable throws ClassCastException at this cast.
		onImageLoaded((Drawable)image, imageUrl);
	}
}
