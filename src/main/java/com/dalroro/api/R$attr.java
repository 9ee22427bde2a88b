package com.dalroro.api;

/**
 * Attribute ids are repeated by value in the R$styleable arrays. Changing one here without the
 * matching array entry breaks attribute lookup. For example activeColor 0x7f010001 is
 * CircleFlowIndicator[0].
 */
public final class R$attr {
	public static final int activeColor=0x7f010001;
    public static final int activeRadius=0x7f010009;
    public static final int activeType=0x7f010007;
    public static final int background=0x7f010016;
    public static final int centeredCircle=0x7f010004;
    public static final int circleSeparation=0x7f010008;
    public static final int debugDraw=0x7f01000d;
    public static final int fadeOut=0x7f010005;
    public static final int horizontalSpacing=0x7f01000a;
    public static final int inactiveColor=0x7f010002;
    public static final int inactiveType=0x7f010006;
    public static final int is_oval=0x7f010015;
    public static final int orienta=0x7f01000c;
    public static final int packageName=0x7f010019;
    public static final int radiusCircle=0x7f010003;
    public static final int rightImageName=0x7f01001a;
    public static final int round_background=0x7f010014;
    public static final int sidebuffer=0x7f010000;
    public static final int textColor=0x7f010017;
    public static final int textSize=0x7f010018;
    public static final int verticalSpacing=0x7f01000b;
	public static final int border_color=0x7f010013;
    public static final int border_width=0x7f010012;
    public static final int corner_radius=0x7f010011;
    public static final int layout_horizontalSpacing=0x7f01000f;
    public static final int layout_newLine=0x7f01000e;
    public static final int layout_verticalSpacing=0x7f010010;
}
