/*
 * Toggles the adapter's shared enlarged-image popup for one thumbnail, creating the popup on first
 * use. After that, each tap either closes an open popup or shows picUrl anchored at this
 * thumbnail.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.ixlerix.android.hyt.widget.PopWindowBigImage;

class PhotoClickListener implements View.OnClickListener {
	final DynamicLiveAdapter adapter;
	final ImageView imageView;
	final String picUrl;

	PhotoClickListener(DynamicLiveAdapter adapter, ImageView imageView, String picUrl) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.picUrl = picUrl;
	}

	@Override
	public void onClick(View v) {
		// 查看大图
		if (adapter.popupImage == null) {
			adapter.popupImage = new PopWindowBigImage(adapter.context);
		}

		// A tap while the popup is open only closes it, whichever row opened it, so the next tap
		// is needed to show this picture.
		if (adapter.popupImage.isShowing()) {
			adapter.popupImage.dismiss();
		} else {
			adapter.popupImage.show(imageView, picUrl);
		}
	}
}
