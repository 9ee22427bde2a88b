/*
 * Plain field holder for the image and text views of one live or ordinary list row; it has no
 * behaviour of its own.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 直播及普通类型条目视图holder.
 */
class DynamicLiveViewHolder {

    ImageView photoView;

    TextView nameView;
    TextView dateView;
    TextView placeView;
    TextView timeView;
    TextView statusView;
    ImageView logoView;
    TextView titleView;
    TextView subtitleView;
    TextView countView;
    ImageView iconView;
}
