package com.dalroro.android.common;

/**
 * Color resource ids. Each value must match the packaged resources.
 */
public final class R$color {
    public static final int black=0x7f080001;
    public static final int c_about_font=0x7f080005;
    public static final int c_dialog_font=0x7f080006;
    public static final int c_dialog_sendweibo=0x7f080007;
    public static final int c_title_btn_font=0x7f080009;
    public static final int c_title_font=0x7f080008;
    public static final int orange=0x7f080003;
    public static final int red=0x7f080002;
    public static final int transparent=0x7f080004;
    public static final int white=0x7f080000;
}
