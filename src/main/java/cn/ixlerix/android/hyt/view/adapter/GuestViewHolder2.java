/*
 * Holds the views of one guest row so getView can rebind them without searching the row's view
 * tree again.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 嘉宾列表ViewHolder
 */
class GuestViewHolder2 {
	CheckBox checkBox;
	TextView nameText;
	LinearLayout weiboLayout;
	ImageView sinaIcon;
	TextView sinaText;
	ImageView tecentIcon;
	TextView tecentText;
}
