/*
 * Caches the one text view used by both header and subject rows.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.TextView;

/**
 * 主题列表ViewHolder
 */
class SubjectViewHolder {
	TextView titleText;
}
