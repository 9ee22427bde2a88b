/*
 * Caches the child views of one agenda row so AgendaListAdapter.getView looks them up only when
 * the row is inflated.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.Button;
import android.widget.TextView;

public class AgendaViewHolder
{
    // 日期
    TextView dateView;
    
    // 时间
    TextView timeView;
    
    //标题
    TextView titleView;
    
    // 嘉宾
    TextView speakerView;
    
    // 会场
    TextView placeView;
    
    // 删除按钮
    public Button deleteButton;
}
