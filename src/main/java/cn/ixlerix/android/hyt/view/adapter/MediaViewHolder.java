/*
 * Holds the title text view of one row.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.TextView;

/**
 * 宣传片列表项视图对等类
 */
class MediaViewHolder {
    TextView   titleView;  // 名称
}
