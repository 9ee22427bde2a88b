/*
 * Caches the views of one certificate row, including the feedback text and its toggle.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CertificateViewHolder
{
    //报名时填写的姓名和电话
    TextView nameTelView;
    
    TextView emailView;
    
    TextView viewEmailView;
    
    //申请时间
    TextView applyTimeView;
    
    //反馈整体布局
    RelativeLayout feedbackLayout;
    
    //反馈内容
    TextView feedbackView;
    
    //切换大小
    TextView feedbackToggle;
    
    /**
     * line1, line2 and line3 separate the name, email and apply-time rows and follow their
     * visibility.
     */
    View line1;
    
    View line2;
    
    View line3;
}
