package com.dalroro.api;

/**
 * Each int[] lists attribute ids in ascending order, as obtainStyledAttributes expects. Each
 * Name_attr constant is an index into that array, not an attribute id.
 */
public final class R$styleable {
    public static final int[] CircleFlowIndicator={ 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009 };
    /**
     * Index 0 of CircleFlowIndicator, which holds R$attr.activeColor 0x7f010001.
     */
    public static final int CircleFlowIndicator_activeColor=0x00000000;
    public static final int CircleFlowIndicator_activeRadius=0x00000008;
    public static final int CircleFlowIndicator_activeType=0x00000006;
    public static final int CircleFlowIndicator_centeredCircle=0x00000003;
    public static final int CircleFlowIndicator_circleSeparation=0x00000007;
    public static final int CircleFlowIndicator_fadeOut=0x00000004;
    public static final int CircleFlowIndicator_inactiveColor=0x00000001;
    public static final int CircleFlowIndicator_inactiveType=0x00000005;
    public static final int CircleFlowIndicator_radiusCircle=0x00000002;
    public static final int[] FlowLayout={ 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d };
    /**
	 * Attributes that can be used with a FlowLayout_LayoutParams.
	 */
	public static final int[] FlowLayout_LayoutParams={ 0x7f01000e, 0x7f01000f, 0x7f010010 };
	/**
	 * Indices follow id order, not declaration order: layout_newLine is index 0 because 0x7f01000e
	 * is the smallest id in the array.
	 */
	public static final int FlowLayout_LayoutParams_layout_horizontalSpacing=1;
    public static final int FlowLayout_LayoutParams_layout_newLine=0;
    public static final int FlowLayout_LayoutParams_layout_verticalSpacing=2;
    public static final int FlowLayout_debugDraw=3;
    public static final int FlowLayout_horizontalSpacing=0;
    public static final int FlowLayout_orienta=2;
    public static final int FlowLayout_verticalSpacing=1;
    public static final int[] LoginView={ 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a };
    public static final int LoginView_background=0x00000000;
    public static final int LoginView_packageName=0x00000003;
    public static final int LoginView_rightImageName=0x00000004;
    public static final int LoginView_textColor=0x00000001;
    public static final int LoginView_textSize=0x00000002;
    /**
     * Index 0 holds a framework attribute with the 0x01 package prefix, so it sorts before the
     * app's 0x7f ids and shifts every app attribute up by one.
     */
    public static final int[] RoundedImageView={ 0x0101011d, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015 };
    /**
	 * The image's scale type.
	 */
	public static final int RoundedImageView_android_scaleType=0x00000000;
    public static final int RoundedImageView_border_color=0x00000003;
    public static final int RoundedImageView_border_width=0x00000002;
    public static final int RoundedImageView_corner_radius=0x00000001;
    public static final int RoundedImageView_is_oval=0x00000005;
    public static final int RoundedImageView_round_background=0x00000004;
    public static final int[] ViewFlow={ 0x7f010000 };
    public static final int ViewFlow_sidebuffer=0x00000000;
}
