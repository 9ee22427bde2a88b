/*
 * Receives the result of an image load started by WeiboAdapter.loadImage. The result is applied to
 * the target ImageView only if the view's tag still equals the loaded URL, so a recycled row that
 * now shows another status is left untouched. A null result restores the default bitmap and logs a
 * warning, and every call logs completion.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalroro.android.common.imageloader.ImageLoadedListener;
import com.dalroro.android.common.utils.LogUtil;

class WeiboImageLoadCallback implements ImageLoadedListener {
    final WeiboAdapter adapter;
    final Bitmap defaultBitmap;
    final ImageView imageView;

    WeiboImageLoadCallback(WeiboAdapter adapter, ImageView imageView, Bitmap defaultBitmap) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.defaultBitmap = defaultBitmap;
    }

    public void applyDrawable(Drawable imageDrawable, String imageUrl) {
        ImageView imageView = this.imageView;
        // For example, if a row was rebound from URL A to URL B before A finished loading, the tag
        // holds B, the result for A fails this check and is dropped.
        if (imageView != null && imageUrl != null && imageUrl.equals(imageView.getTag())) {
            if (imageDrawable != null) {
                imageView.setImageDrawable(imageDrawable);
            } else {
                imageView.setImageBitmap(defaultBitmap);
                LogUtil.warn("loadDrawable", "加载图片失败，url=" + imageUrl);
            }
        }
        LogUtil.debug("Image 加载完成", imageUrl);
    }

    @Override
    public void imageLoaded(Object imageDrawable, String imageUrl) {
        applyDrawable((Drawable) imageDrawable, imageUrl);

    }
}
