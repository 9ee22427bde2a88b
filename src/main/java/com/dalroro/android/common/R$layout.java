package com.dalroro.android.common;

/**
 * Layout resource ids. Each value must match the packaged resources.
 */
public final class R$layout {
    public static final int about=0x7f030000;
    public static final int dialog_view=0x7f030024;
    public static final int pop_window_bottom_view=0x7f03006a;
    public static final int progressbar_bar=0x7f03006d;
    public static final int pull_listview_footer=0x7f03006f;
    public static final int pull_listview_header=0x7f030070;
    public static final int pull_to_refresh_head=0x7f030071;
    public static final int send_weibo_view=0x7f030083;
    public static final int simple_list_item_single_choice=0x7f030084;
    public static final int title_bar=0x7f03008e;
}
