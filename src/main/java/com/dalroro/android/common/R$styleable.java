package com.dalroro.android.common;

/**
 * Each int[] lists attribute ids in ascending order, as obtainStyledAttributes expects. Each
 * name_attr constant is that attribute's index in its array.
 */
public final class R$styleable {
    public static final int[] CircleFlowIndicator = {
        0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
        0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
        0x7f010009
    };
    public static final int CircleFlowIndicator_activeColor = 0;
    /**
     * Index 8 is the ninth entry, 0x7f010009, which equals R$attr.activeRadius.
     */
    public static final int CircleFlowIndicator_activeRadius = 8;
    public static final int CircleFlowIndicator_activeType = 6;
    public static final int CircleFlowIndicator_circleSeparation = 7;
    public static final int CircleFlowIndicator_centeredCircle = 3;
    public static final int CircleFlowIndicator_fadeOut = 4;
    public static final int CircleFlowIndicator_inactiveColor = 1;
    public static final int CircleFlowIndicator_inactiveType = 5;
    public static final int CircleFlowIndicator_radiusCircle = 2;
    public static final int[] FlowLayout = {
        0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
    };
    public static final int FlowLayout_debugDraw = 3;
    public static final int FlowLayout_horizontalSpacing = 0;
    public static final int FlowLayout_orienta = 2;
    public static final int FlowLayout_verticalSpacing = 1;
    public static final int[] FlowLayout_LayoutParams = {
        0x7f01000e, 0x7f01000f, 0x7f010010
    };
    public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
    public static final int FlowLayout_LayoutParams_layout_newLine = 0;
    public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
    public static final int[] RoundedImageView = {
        0x0101011d, 0x7f010011, 0x7f010012, 0x7f010013,
        0x7f010014, 0x7f010015
    };
    /**
     * Index 0 holds the platform attribute because its id sorts lowest. The rest are R$attr values
     * 0x7f010011 to 0x7f010015.
     */
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_border_color = 3;
    public static final int RoundedImageView_border_width = 2;
    public static final int RoundedImageView_corner_radius = 1;
    public static final int RoundedImageView_is_oval = 5;
    public static final int RoundedImageView_round_background = 4;
    public static final int[] ViewFlow = {
        0x7f010000
    };
    public static final int ViewFlow_sidebuffer = 0;
};
