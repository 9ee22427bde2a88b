package com.dalroro.api;

/**
 * Style ids. AinmPopBottom keeps the style's own spelling, since renaming the field alone leaves
 * no matching style resource.
 */
public final class R$style {
    public static final int AinmPopBottom=0x7f0b0002;
    public static final int ButtonFontStyle=0x7f0b0007;
    public static final int ButtonLayoutStyle=0x7f0b0006;
    public static final int TitleBtnStyle=0x7f0b0005;
    public static final int TitleStyle=0x7f0b0003;
    public static final int TitleTextStyle=0x7f0b0004;
    public static final int edittext_style=0x7f0b0000;
	public static final int loading_small=0x7f0b0001;
	public static final int listViewStyle=0x7f0b0008;
}
