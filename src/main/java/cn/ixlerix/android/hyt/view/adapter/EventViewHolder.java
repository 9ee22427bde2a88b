/*
 * Holds the title, time, place and favorite views of one event row, kept in the row's tag.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 会议/活动视图holder.
 */
class EventViewHolder {

    TextView titleView;
    TextView timeView;
    TextView placeView;
    Button favoriteButton;
    LinearLayout favoriteLayout;
}
