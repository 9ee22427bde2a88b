package cn.ixlerix.android.hyt.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 商务客视图对应类
 */
class GuestViewHolder {

	ImageView avatarView;//头像

	TextView nameView;//姓名
	TextView companyView;//公司
	TextView summaryView;//简介
	
	ImageView collectView;//收藏标识

	/**
	 * The URL this row currently waits for. It is null while the default photo shows.
	 */
	String avatarUrl;
}
