/*
 * Holds the six child views of a comment row. CommentAdapter keeps one instance in each row's tag
 * and reuses it when the row is recycled.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
    /** 名称 */
    TextView nameText;
    /** 时间 */
    TextView timeText;
    /** 头像 */
    ImageView avatar;
    /** 内容 */
    TextView contentText;
    /** 回复 */
    TextView replyText;
    /** 删除 */
    TextView deleteText;
}
