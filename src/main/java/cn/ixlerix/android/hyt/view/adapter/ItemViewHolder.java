/*
 * Groups a progress bar, an image and a text for one row.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ItemViewHolder {
	ProgressBar progressBar;
	ImageView imageView;
	TextView textView;
}
