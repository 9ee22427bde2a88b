/*
 * Supplies drawables for images in Html text shown by NoticeListView, reading each image source as
 * an integer resource id.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

class NoticeImageGetter implements Html.ImageGetter {

	final NoticeListView listView;
	
	NoticeImageGetter(NoticeListView listView){
		this.listView = listView;
	}
	
	@Override
	public Drawable getDrawable(String source) {
        // A non-numeric source throws NumberFormatException.
        int id = Integer.parseInt(source);
        Drawable drawable = listView.getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                .getMinimumHeight());
        return drawable;
    }
}
