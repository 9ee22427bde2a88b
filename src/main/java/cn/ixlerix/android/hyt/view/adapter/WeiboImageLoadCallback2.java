package cn.ixlerix.android.hyt.view.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalroro.android.common.imageloader.ImageLoadedListener;
import com.dalroro.android.common.utils.LogUtil;

/**
 * Receives the AsyncImageLoader result for one ImageView. It applies the drawable only if the view
 * is still tagged with the same URL, and falls back to a default bitmap when loading returned
 * nothing.
 */
class WeiboImageLoadCallback2 implements ImageLoadedListener{
	final WeiboListAdapter adp;
	final ImageView imageView;
	final Bitmap fallbackBitmap;
	final String source;
	
	WeiboImageLoadCallback2(WeiboListAdapter adapter, ImageView imageView, Bitmap fallbackBitmap, String source){
		this.adp = adapter;
		this.imageView = imageView;
		this.fallbackBitmap = fallbackBitmap;
		this.source = source;
	}
	
	public void showLoadedImage(Drawable drawable, String url) {
		// WeiboListAdapter.loadImage tags the view with the URL it last requested. A reused row
		// that now shows a different URL therefore ignores this late result.
		if(imageView != null && url != null && url.equals(imageView.getTag())){

			if(drawable != null){
				imageView.setImageDrawable(drawable);
			}else{
				// The source label passed in by the adapter is added to the warning so the failing
				// post's origin can be identified.
				imageView.setImageBitmap(fallbackBitmap); // 图片加载失败，加载默认图片
				LogUtil.warn("loadDrawable", "加载图片失败，url=" + url + " 微博来源：" + source);
			}
		}
		// Logged whether or not the view was updated.
		LogUtil.info("Image 加载完成", url);
	}

	@Override
	public void imageLoaded(Object arg0, String arg1) {
		// The loader reports the image as an Object, which is cast to Drawable before it is
		// applied.
		showLoadedImage((Drawable)arg0, arg1);
	}
	

	
	
}
