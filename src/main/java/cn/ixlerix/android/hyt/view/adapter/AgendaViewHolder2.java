/*
 * Holds the child views of one agenda row, so AgendaAdapter.getView looks them up once per
 * inflated row and then reads them back from the row's tag. The fields are package-private and the
 * adapter writes them directly.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AgendaViewHolder2 {
    /** 时间文本 */
    TextView timeText;
    /** 标题文本 */
    TextView titleText;
    /** 主持人视图 */
    LinearLayout hostLayout;
    /** 主持人文本 */
    LinearLayout hostSubLayout;
    /** 指定会场 */
    TextView meetingPlaceText;
    /** 嘉宾层 */
    LinearLayout guestLayout;
    /** 分讲人文本 */
    LinearLayout guestSubLayout;
    /** 收藏标识 */
    ImageView collectMark;
}
