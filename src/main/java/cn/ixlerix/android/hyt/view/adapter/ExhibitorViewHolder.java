package cn.ixlerix.android.hyt.view.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 参展商视图holder.
 */
class ExhibitorViewHolder {

    // 每条列表项
    RelativeLayout itemLayout;
    // 分割字母的视图
    TextView indexView;
    // 参展商头像
    ImageView photoView;
    // 参展商的名字
    TextView nameView;
    // 参展商的展位号
    TextView serialNumberView;
    // 是否显示参展商为已收藏标签
    ImageView favoriteTagView;
}
