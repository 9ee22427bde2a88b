package com.dalroro.api;

/**
 * Colour ids compile into callers as constants. translucent2 and semitransparent are separate
 * entries from translucent, each resolving to its own colour resource.
 */
public final class R$color {
	public static final int black=0x7f080001;
    public static final int blue=0x7f08000c;
    public static final int c_about_font=0x7f080005;
    public static final int c_border_img=0x7f08000e;
    public static final int c_border_line=0x7f08000d;
	public static final int c_dialog_font=0x7f080006;
    public static final int c_dialog_sendweibo=0x7f080007;
    public static final int c_gray_font=0x7f08000b;
	public static final int c_title_btn_font=0x7f080009;
    public static final int c_title_font=0x7f080008;
    public static final int light_black=0x7f08000f;
    public static final int light_gray=0x7f08000a;
    public static final int orange=0x7f080003;
    /**
	 * red--红色
	 */
	public static final int red=0x7f080002;
    public static final int semitransparent=0x7f080011;
    /**
	 * 透明色
	 */
	public static final int transparent=0x7f080004;
    /**
	 * 半透明色
	 */
	public static final int translucent=0x7f080010;
	public static final int translucent2=0x7f080012;
    /**
	 * 白色
	 */
	public static final int white=0x7f080000;
}
