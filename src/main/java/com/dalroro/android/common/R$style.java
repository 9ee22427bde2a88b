package com.dalroro.android.common;

/**
 * Style resource ids. Each value must match the packaged resources.
 */
public final class R$style {
    public static final int AinmPopBottom=0x7f0b0002;
    public static final int TitleBtnStyle=0x7f0b0005;
    public static final int TitleStyle=0x7f0b0003;
    public static final int TitleTextStyle=0x7f0b0004;	
    public static final int edittext_style=0x7f0b0000;
    public static final int loading_small=0x7f0b0001;
}
