/*
 * Caches the views of one schedule row so ScheduleListAdapter.getView looks them up only at
 * inflation.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ScheduleViewHolder2
{
    //背景
    RelativeLayout scheduleLayout;
    
    //日期时间
    TextView dateTimeView;
    
    //题目
    TextView motifView;
    
    //会场
    TextView meetingPlaceView;
    
    //嘉宾
    TextView guesterView;
    
    //嘉宾公司
    TextView guesterCompView;
    
    /**
     * Favourite mark, shown only when a favourite record exists for the row's agenda.
     */
    ImageView collectMarkView;
}
