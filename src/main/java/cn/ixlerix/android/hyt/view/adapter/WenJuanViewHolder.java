package cn.ixlerix.android.hyt.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches the background layout, name, description and in-progress mark views of one survey row.
 */
class WenJuanViewHolder{

	RelativeLayout mainLayout;
	TextView nameText,descText;
	ImageView inputMark;
	
}
