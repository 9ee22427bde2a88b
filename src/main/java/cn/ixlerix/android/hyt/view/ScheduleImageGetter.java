/*
 * Resolves image sources in HTML text shown by ScheduleList to drawables from the app's resources.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Html.ImageGetter which loads the associated image by its resourceId.
 */
class ScheduleImageGetter implements Html.ImageGetter {
	final ScheduleList list;

	ScheduleImageGetter(ScheduleList list) {
		this.list = list;
	}

	public Drawable getDrawable(String source) {
		// The source must be a decimal resource id; any other text throws NumberFormatException.
		int resourceId = Integer.parseInt(source);
		Drawable drawable = list.getResources().getDrawable(resourceId);
		// Html needs bounds to draw the image inline; the drawable's minimum size is used.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		return drawable;
	}
}
