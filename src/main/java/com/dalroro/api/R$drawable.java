package com.dalroro.api;

/**
 * Drawable ids, all sharing the 0x7f02 prefix that marks one resource type in the app's table. An
 * id copied from another R$ class carries a different prefix and points at a different kind of
 * resource.
 */
public final class R$drawable {
    public static final int bg_edit_bott=0x7f02001a;
    public static final int bg_line=0x7f020029;
    public static final int bg_photo_deafult=0x7f020036;
    /**
	 * toast 
	 */
	public static final int bg_toast_letter=0x7f02003f;
	public static final int bg_weibo_editkua=0x7f020042;
    public static final int bg_zhuanweibo_top=0x7f020054;
    public static final int border_default_bg=0x7f020058;
    public static final int btn_back_selector=0x7f020061;
    public static final int btn_fasong=0x7f020067;
    public static final int btn_fasong_select=0x7f020068;
    public static final int btn_fasong_selector=0x7f020069;
    public static final int btn_index=0x7f020070;
    public static final int btn_login_select=0x7f020075;
    public static final int btn_login_selector=0x7f020076;
    public static final int btn_login_unselect=0x7f020077;
    public static final int btn_send_weibo=0x7f020085;
    public static final int btn_style_alert_dialog_background=0x7f020089;
    /**
	 * 公用的弹出框
	 */
	public static final int btn_style_alert_dialog_button=0x7f02008a;
    public static final int btn_style_alert_dialog_button_normal=0x7f02008b;
    public static final int btn_style_alert_dialog_button_pressed=0x7f02008c;
    public static final int btn_style_alert_dialog_cancel=0x7f02008d;
    public static final int btn_style_alert_dialog_cancel_normal=0x7f02008e;
    public static final int btn_style_alert_dialog_special=0x7f02008f;
    public static final int btn_style_alert_dialog_special_normal=0x7f020090;
    public static final int btn_style_alert_dialog_special_pressed=0x7f020091;
    /**
     * Values are not contiguous: btn_title_selector is 0x7f02016b while its neighbours sit near
     * 0x7f02009x. Never compute an id by offset from another.
     */
    public static final int btn_title_selector=0x7f02016b;
    public static final int edittext_border=0x7f0200ab;
    public static final int ic_arrow_right=0x7f0200b1;
    public static final int ic_edit_01=0x7f0200b9;
    public static final int ic_edit_02=0x7f0200ba;
    public static final int ic_edit_03=0x7f0200bb;
    public static final int ic_edit_04=0x7f0200bc;
    public static final int ic_edit_line=0x7f0200bd;
    public static final int ic_launcher=0x7f0200c2;
    public static final int ic_pulltorefresh_arrow=0x7f0200c9;
    public static final int ic_pulltorefresh_arrow_up=0x7f0200ca;
    public static final int icon=0x7f0200ce;
	public static final int icon_back=0x7f0200d1;
    public static final int icon_renren=0x7f0200fb;
    public static final int icon_sina=0x7f0200ff;
    public static final int icon_souhu=0x7f020100;
    public static final int icon_tencent_weibo=0x7f020106;
    public static final int icon_wy163=0x7f02010f;
	public static final int image_button_select_box=0x7f020125;
    public static final int image_button_selector=0x7f020126;
    public static final int img_error=0x7f02012b;
}
