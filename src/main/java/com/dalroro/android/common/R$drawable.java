package com.dalroro.android.common;

/**
 * Drawable ids. They are listed out of id order, which is fine because lookup is by name. Each
 * value must match the packaged resources.
 */
public final class R$drawable {
    public static final int bg_line=0x7f020029;
    public static final int bg_photo_deafult=0x7f020036;
    public static final int bg_toast_letter=0x7f02003f;
    public static final int btn_back_selector=0x7f020061;
    public static final int ic_pulltorefresh_arrow=0x7f0200c9;
    public static final int bg_zhuanweibo_top=0x7f020054;
    public static final int btn_index=0x7f020070;
    public static final int btn_style_alert_dialog_background=0x7f020089;
    public static final int btn_style_alert_dialog_button=0x7f02008a;
    public static final int btn_style_alert_dialog_button_normal=0x7f02008b;
    public static final int btn_style_alert_dialog_button_pressed=0x7f02008c;
    public static final int btn_style_alert_dialog_cancel=0x7f02008d;
    public static final int btn_style_alert_dialog_cancel_normal=0x7f02008e;
    public static final int btn_style_alert_dialog_special=0x7f02008f;
    public static final int btn_style_alert_dialog_special_normal=0x7f020090;
    public static final int btn_style_alert_dialog_special_pressed=0x7f020091;
    public static final int ic_pulltorefresh_arrow_up=0x7f0200ca;
    public static final int edittext_border=0x7f0200ab;
    public static final int ic_launcher=0x7f0200c2;
    public static final int icon_back=0x7f0200d1;
    public static final int img_error=0x7f02012b;
}
