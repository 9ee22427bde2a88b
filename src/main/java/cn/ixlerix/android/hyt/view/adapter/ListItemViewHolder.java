/*
 * Groups references to a list row's name, time, avatar and content views as package-private
 * fields.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemViewHolder {
    /** 名称 */
    TextView nameText;
    /** 时间 */
    TextView timeText;
    /** 头像 */
    ImageView avatar;
    /** 内容 */
    TextView contentText;
}
