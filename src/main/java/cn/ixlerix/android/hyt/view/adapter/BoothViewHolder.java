/*
 * Caches the check box and name views of one inflated booth row.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 展位列表 ViewHolder
 */
class BoothViewHolder {
	CheckBox checkBox;
	TextView nameText;
}
