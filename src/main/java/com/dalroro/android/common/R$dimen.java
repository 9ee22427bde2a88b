package com.dalroro.android.common;

/**
 * Dimension resource ids. Each value must match the packaged resources.
 */
public final class R$dimen {
    public static final int d_avatar_imgWH=0x7f090006;
    public static final int d_title_btn_font=0x7f090003;
    public static final int d_title_btn_hight=0x7f090001;
    public static final int d_title_btn_padding1=0x7f090005;
    public static final int d_title_btn_padding=0x7f090004;
    public static final int d_title_font=0x7f090002;
    public static final int d_title_hight=0x7f090000;
    public static final int pbar_padding=0x7f090007;
}
