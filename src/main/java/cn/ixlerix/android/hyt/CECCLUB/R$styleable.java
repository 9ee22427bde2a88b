/*
 * Describes custom view attributes for reading from layouts. Each int array lists the attribute
 * ids one view declares, and each int constant prefixed with that array's name gives one
 * attribute's position in it. A view passes the array to obtainStyledAttributes and reads the
 * returned TypedArray at those positions, so an index and its array's order must change together.
 */
package cn.ixlerix.android.hyt.CECCLUB;

public final class R$styleable {
    /**
     * Indexes 0 through 8 each appear once for the nine-entry CircleFlowIndicator array;
     * activeRadius, at 8, reads CircleFlowIndicator[8], which is 2130771977.
     */
    public static final int CircleFlowIndicator_activeColor = 0;
    public static final int CircleFlowIndicator_activeRadius = 8;
    public static final int CircleFlowIndicator_activeType = 6;
    public static final int CircleFlowIndicator_centeredCircle = 3;
    public static final int CircleFlowIndicator_circleSeparation = 7;
    public static final int CircleFlowIndicator_fadeOut = 4;
    public static final int CircleFlowIndicator_inactiveColor = 1;
    public static final int CircleFlowIndicator_inactiveType = 5;
    public static final int CircleFlowIndicator_radiusCircle = 2;
    /**
     * These index the separate three-entry FlowLayout_LayoutParams array, not FlowLayout, so
     * layout_newLine at 0 reads 2130771982.
     */
    public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 1;
    public static final int FlowLayout_LayoutParams_layout_newLine = 0;
    public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 2;
    public static final int FlowLayout_debugDraw = 3;
    public static final int FlowLayout_horizontalSpacing = 0;
    public static final int FlowLayout_orienta = 2;
    public static final int FlowLayout_verticalSpacing = 1;
    public static final int LoginView_background = 0;
    public static final int LoginView_packageName = 3;
    public static final int LoginView_rightImageName = 4;
    public static final int LoginView_textColor = 1;
    public static final int LoginView_textSize = 2;
    /**
     * Index 0 matches the platform attribute android.R.attr.scaleType, which sits first in the
     * RoundedImageView array ahead of the five custom ids.
     */
    public static final int RoundedImageView_android_scaleType = 0;
    public static final int RoundedImageView_border_color = 3;
    public static final int RoundedImageView_border_width = 2;
    public static final int RoundedImageView_corner_radius = 1;
    public static final int RoundedImageView_is_oval = 5;
    public static final int RoundedImageView_round_background = 4;
    public static final int ViewFlow_sidebuffer = 0;
    public static final int[] CircleFlowIndicator = {2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
    public static final int[] FlowLayout = {2130771978, 2130771979, 2130771980, 2130771981};
    public static final int[] FlowLayout_LayoutParams = {2130771982, 2130771983, 2130771984};
    public static final int[] LoginView = {2130771990, 2130771991, 2130771992, 2130771993, 2130771994};
    public static final int[] RoundedImageView = {android.R.attr.scaleType, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989};
    /**
     * ViewFlow declares one attribute, read through ViewFlow_sidebuffer at index 0.
     */
    public static final int[] ViewFlow = {2130771968};
}
