/*
 * Receives a finished image load for the guest screen and puts the drawable into the ImageView
 * captured at construction.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalroro.android.common.imageloader.ImageLoadedListener;
import com.dalroro.android.common.utils.LogUtil;

class ImageLoadCallback implements ImageLoadedListener {

    final GuesterInfoView guesterInfoView;
    final ImageView imageView;

    ImageLoadCallback(GuesterInfoView guesterInfoView, ImageView imageView){
        this.guesterInfoView = guesterInfoView;
        this.imageView = imageView;
    }

    public void showImage(Drawable bitmap, String imagepath) {
        ImageView targetView = imageView;
        // A null target skips display entirely, and a null drawable leaves the view's current
        // image and logs the failing URL. The debug log below runs in every case.
        if (targetView != null) {
            if (bitmap != null)
                targetView.setImageDrawable(bitmap);
            else
                LogUtil.log("", "GuesterListAdapter 加载图片失败，url=" + imagepath);
        }
        LogUtil.debug("Image 加载完成", imagepath);
    }

    @Override
    public void imageLoaded(Object bitmap, String imageUrl) {
        // The loader must deliver a Drawable, since the cast here is unchecked.
        showImage((Drawable) bitmap, imageUrl);
    }
}
