/*
 * Maps each style and theme resource name to the integer id that Android resource lookups take, so
 * code can pass a style as a constant rather than as a string. Only static final int fields live
 * here, with no methods, shared state or required call order. Fields are sorted by name in
 * character-code order, capitals first, not by value, so the ids do not rise down the list.
 */
package cn.ixlerix.android.hyt.CECCLUB;

public final class R$style {
    /**
     * Each value is a compile-time constant, so Java copies the number into every class that reads
     * it; a class compiled against an older value keeps using that old number until it is rebuilt.
     */
    public static final int AinmPopBottom = 2131427330;
    public static final int ButtonFontStyle = 2131427335;
    /**
     * Worked case of the name ordering: ButtonFontStyle above holds 2131427335 while this later
     * field holds 2131427334, so an id can never be inferred from a neighbour.
     */
    public static final int ButtonLayoutStyle = 2131427334;
    public static final int MyGmicFontBlackStyle = 2131427366;
    public static final int MyGmicFontGrayStyle = 2131427367;
    public static final int MyGmicFontStyle = 2131427365;
    public static final int MyGmicLayoutStyle = 2131427364;
    /**
     * PopUpAnimation and popupAnimation further down differ only in letter case yet hold different
     * ids, 2131427411 and 2131427393, so the exact spelling decides which style a caller gets.
     */
    public static final int PopUpAnimation = 2131427411;
    public static final int PopupStyle = 2131427410;
    public static final int PopwindowStyle = 2131427409;
    public static final int ScrollViewLayoutStyle = 2131427355;
    public static final int ScrollViewStyle = 2131427354;
    public static final int TabHomeTxtStyle = 2131427340;
    public static final int TabTheme = 2131427339;
    public static final int TextInputTagStyle = 2131427398;
    /**
     * The trailing 2 makes a separate resource: 2131427399 here against 2131427398 for
     * TextInputTagStyle, with nothing in this class linking the two.
     */
    public static final int TextInputTagStyle2 = 2131427399;
    public static final int TextViewFontStyle = 2131427351;
    public static final int TextViewMiddleFontStyle = 2131427352;
    public static final int TextViewSmallFontStyle = 2131427353;
    public static final int Theme = 2131427337;
    public static final int TitleBtnStyle = 2131427333;
    public static final int TitleStyle = 2131427331;
    public static final int TitleTextStyle = 2131427332;
    public static final int accountStyle = 2131427408;
    public static final int animStyle = 2131427368;
    public static final int announceStyle = 2131427388;
    public static final int announceTimeStyle = 2131427389;
    public static final int countdownTimeStyle = 2131427407;
    public static final int countdowntipStyle = 2131427406;
    public static final int edittextStyle = 2131427397;
    /**
     * Distinct from edittextStyle above, 2131427328 against 2131427397; the underscore sorts after
     * the capital S, which is why this field comes second.
     */
    public static final int edittext_style = 2131427328;
    public static final int eventStyle = 2131427390;
    public static final int eventStyle2 = 2131427391;
    public static final int eventStyle3 = 2131427392;
    public static final int exhibitorStyle = 2131427401;
    public static final int exhibitorsonStyle = 2131427402;
    public static final int favoriteStyle = 2131427396;
    public static final int fontStyle = 2131427404;
    public static final int guestInfoStyle = 2131427395;
    public static final int horizontalLineStyle = 2131427349;
    public static final int imageViewStyle = 2131427363;
    public static final int index_tab_title = 2131427387;
    public static final int infoCentenPaddingStyle = 2131427403;
    public static final int infoCentenStyle = 2131427405;
    public static final int inforBtnStyle = 2131427362;
    public static final int inforFontStyle = 2131427357;
    public static final int inforHeaderLayoutStyle = 2131427356;
    public static final int inforOtherGrayStyle = 2131427360;
    public static final int inforOtherStyle = 2131427359;
    public static final int inforOtherTAStyle = 2131427361;
    public static final int inforTitleStyle = 2131427358;
    public static final int lineStyle = 2131427350;
    public static final int listFooterStyle = 2131427377;
    public static final int listViewStyle = 2131427336;
    public static final int listviewHeaderStyle = 2131427373;
    public static final int loading_small = 2131427329;
    public static final int loginEditStyle = 2131427348;
    public static final int loginFontStyle = 2131427345;
    public static final int loginKeyEditStyle = 2131427347;
    public static final int loginKeyStyle = 2131427346;
    public static final int loginLayoutStyle = 2131427344;
    public static final int loginStyle = 2131427343;
    public static final int padding = 2131427378;
    public static final int planStyle = 2131427394;
    public static final int popupAnimation = 2131427393;
    public static final int quickStyle = 2131427370;
    public static final int quickStyleBig = 2131427371;
    public static final int quickStyleSmall = 2131427372;
    public static final int scheduleDateTimeStyle = 2131427374;
    public static final int scheduleInfoBtn = 2131427384;
    public static final int scheduleInfoGuestIntor = 2131427386;
    public static final int scheduleInfoGuestStyle = 2131427385;
    public static final int scheduleInfoIntorFont = 2131427380;
    public static final int scheduleInfoIntorStyle = 2131427381;
    public static final int scheduleInfoTitleStyle = 2131427379;
    public static final int schedulleMeetingplaceStyle = 2131427376;
    public static final int schedulleMotifStyle = 2131427375;
    public static final int topTitleStyle = 2131427369;
    public static final int totalStyle = 2131427382;
    public static final int totalTimeStyle = 2131427383;
    public static final int txtBtnStyle = 2131427400;
    public static final int userEditTextStyle = 2131427342;
    public static final int userLoginTextStyle = 2131427341;
    /**
     * Last by name but not by value: PopUpAnimation holds the largest id in this class,
     * 2131427411, and edittext_style the smallest, 2131427328.
     */
    public static final int welcomeTheme = 2131427338;
}
