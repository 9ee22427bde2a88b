/*
 * Turns an image source in HTML text into a drawable; the source must be a decimal resource id, or
 * parsing throws NumberFormatException.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

class AnnounceImageGetter implements Html.ImageGetter
{
    AnnounceListAdapter adapter;
    
    @Override
    public Drawable getDrawable(String source)
    {
        int imgId = Integer.parseInt(source);
        Drawable dr = adapter.context.getResources().getDrawable(imgId);
        // Bounds are set to the drawable's minimum size, since a drawable with empty bounds draws
        // nothing inside the text.
        dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
        return dr;
    }
}
