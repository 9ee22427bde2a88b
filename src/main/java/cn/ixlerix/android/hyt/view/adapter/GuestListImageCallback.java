/*
 * Receives a loaded avatar and puts it on a GuestListAdapter row, but only while that row's holder
 * still records the same URL, since the holder may have been rebound to another guest meanwhile.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalroro.android.common.imageloader.ImageLoadedListener;
import com.dalroro.android.common.utils.LogUtil;

/**
 * 商务客头像
 */
class GuestListImageCallback implements ImageLoadedListener {

	final GuestListAdapter owner;
	
	final GuestViewHolder holder;
	
	GuestListImageCallback(GuestListAdapter theOwner, GuestViewHolder theHolder) {
		owner = theOwner;
		holder = theHolder;
	}
	
	public void applyImage(Drawable image, String imageUrl) {
		//只有在ListView没有被复用时才正确显示Image，否则就不显示
		if (holder.avatarUrl != null && imageUrl.equals(holder.avatarUrl)) {
			ImageView v = holder.avatarView;
			if (v != null) {
				if (image != null) {
					v.setImageDrawable(image);
				}
				else {
					LogUtil.error("GuesterListAdapter ", "加载图片失败，url=" + imageUrl);
				}
			}

			LogUtil.debug("Image 加载完成", imageUrl);
		}
		else {
			LogUtil.debug("Image 加载完成,但ImageView被复用", imageUrl);
		}
		
	}
	@Override
	public void imageLoaded(Object image, String imageUrl) {
		applyImage((Drawable) image, imageUrl);
	}
}
