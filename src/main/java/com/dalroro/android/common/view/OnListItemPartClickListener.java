package com.dalroro.android.common.view;

import android.view.View;

/**
 * 列表项中某个部件 (按钮, 图片等) 被点击时的回调.
 */
public interface OnListItemPartClickListener {

	/**
	 * @param v 被点击的部件
	 * @param item 该列表项的数据
	 * @param position 位置 (或部件约定的编号)
	 */
	void onListItemPartClick(View v, Object item, int position);
}
