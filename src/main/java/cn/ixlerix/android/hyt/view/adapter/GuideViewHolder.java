/*
 * Holds the name view of one guide row, kept in its tag.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.TextView;

/**
 * 导览视图holder.
 */
class GuideViewHolder {

    TextView nameView;

}
