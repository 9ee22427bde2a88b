package com.dalroro.api;

public final class R {

    /**
     * Ids must equal those in the built resource table. Callers inline them at compile time, so a
     * changed value only takes effect after they are recompiled.
     */
    public static final class anim {
    	public static final int pop_push_bottom_in=0x7f040004;
        public static final int pop_push_bottom_out=0x7f040005;
    }

    /**
     * Each id names a string array. The fileEnding ids are not in declaration order, so never infer a
     * value from a field's position.
     */
    public static final class array {
    	public static final int weibo=0x7f060000;
    	public static final int weiboType=0x7f060001;
        public static final int fileEndingAudio=0x7f060003;
    	public static final int fileEndingExcel=0x7f060009;
        public static final int fileEndingImage=0x7f060002;
        public static final int fileEndingPPT=0x7f06000a;
        public static final int fileEndingPackage=0x7f060005;
        public static final int fileEndingPdf=0x7f06000b;
        public static final int fileEndingText=0x7f060007;
        public static final int fileEndingVideo=0x7f060004;
        public static final int fileEndingWebText=0x7f060006;
        public static final int fileEndingWord=0x7f060008;
    }

    /**
     * Attribute ids are repeated by value in the R$styleable arrays. Changing one here without the
     * matching array entry breaks attribute lookup. For example activeColor 0x7f010001 is
     * CircleFlowIndicator[0].
     */
    public static final class attr {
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

    /**
     * Colour ids compile into callers as constants. translucent2 and semitransparent are separate
     * entries from translucent, each resolving to its own colour resource.
     */
    public static final class color {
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

    /**
     * Dimension ids. The size itself is resolved from the resource at runtime, never from these
     * numbers.
     */
    public static final class dimen {
    	public static final int d_avatar_imgWH=0x7f090006;
    	public static final int d_title_btn_font=0x7f090003;
        public static final int d_title_btn_hight=0x7f090001;
        public static final int d_title_btn_padding=0x7f090004;
        public static final int d_title_btn_padding1=0x7f090005;
        public static final int d_title_font=0x7f090002;
        /**
    	 * 高度 Hight值
    	 */
    	public static final int d_title_hight=0x7f090000;
    	public static final int pbar_padding=0x7f090007;
    }

    /**
     * Drawable ids, all sharing the 0x7f02 prefix that marks one resource type in the app's table. An
     * id copied from another R$ class carries a different prefix and points at a different kind of
     * resource.
     */
    public static final class drawable {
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

    /**
     * View ids looked up in inflated layouts. If the id is absent from the layout that was inflated,
     * findViewById returns null, so callers must match the id to its layout.
     */
    public static final class id {
        public static final int btnName=0x7f070061;
        public static final int btn_back=0x7f07000b;
    	public static final int btn_cancel_id=0x7f07000c;
        public static final int btn_send_id=0x7f07000d;
        public static final int buttonLayoutId=0x7f07000e;
        public static final int company=0x7f070014;
        public static final int content=0x7f070099;
        public static final int contentEdit=0x7f0700ae;
        public static final int copyright=0x7f070013;
        public static final int editLayout=0x7f0700ad;
        public static final int explanation=0x7f070012;
        public static final int fax=0x7f070018;
        public static final int fill=0x7f070001;
        public static final int footer=0x7f07009b;
        public static final int head_arrowImageView=0x7f07018c;
        public static final int head_contentLayout=0x7f07018b;
        public static final int head_lastUpdatedTextView=0x7f07018f;
        public static final int head_progressBar=0x7f07018d;
        public static final int head_tipsTextView=0x7f07018e;
        public static final int horizontal=0x7f070002;
        public static final int leftImge=0x7f070060;
        public static final int message=0x7f07009a;
        public static final int negativeBtn=0x7f07009d;
        public static final int pop_layout=0x7f07017a;
        public static final int positiveBtn=0x7f07009c;
        public static final int progressBar1=0x7f070156;
        public static final int progressImgTip=0x7f07017d;
        public static final int progressRetryBtn=0x7f07017f;
        public static final int progressTips=0x7f07017e;
        public static final int pull_listview_footer_content=0x7f070182;
        public static final int pull_listview_footer_hint_textview=0x7f070183;
        public static final int pull_listview_footer_progressbar=0x7f070184;
        public static final int pull_listview_header_arrow=0x7f070189;
        public static final int pull_listview_header_content=0x7f070185;
        public static final int pull_listview_header_hint_textview=0x7f070187;
        public static final int pull_listview_header_progressbar=0x7f07018a;
        public static final int pull_listview_header_text=0x7f070186;
        public static final int pull_listview_header_time=0x7f070188;
        public static final int rightImge=0x7f070062;
        public static final int sendBtn=0x7f070058;
        public static final int servicephone=0x7f070017;
        public static final int shareImg=0x7f070179;
        public static final int softNameTxt=0x7f070010;
    	public static final int softVersionTxt=0x7f070011;
        public static final int stroke=0x7f070000;
        public static final int technicalSupport=0x7f070016;
        public static final int tipWords=0x7f0700af;
        public static final int tipsLayout=0x7f07002c;
        public static final int tipsTxt=0x7f07012e;
    	public static final int title=0x7f070098;
    	public static final int title_Layout=0x7f070004;
        public static final int title_btn_left1=0x7f070005;
        /**
         * Field names must equal the layout's id names exactly, spelling included. Renaming the field
         * alone leaves it pointing at nothing the layouts declare.
         */
        public static final int title_btn_reight1=0x7f070008;
        public static final int title_btn_reight2=0x7f070009;
        public static final int title_left_LinearLayout=0x7f070007;
        public static final int title_right_LinearLayout=0x7f070006;
        public static final int title_text=0x7f07000a;
        public static final int vertical=0x7f070003;
        public static final int website=0x7f070015;
        public static final int weiboContent=0x7f0701b9;
        public static final int weiboEdit=0x7f0701c5;
        public static final int weiboTitleText=0x7f0701c4;
        public static final int weiboWebView=0x7f070055;
    }

    /**
     * Layout ids for inflation. Each must match a layout resource of that name, or inflation throws
     * Resources.NotFoundException at runtime.
     */
    public static final class layout {
    	public static final int about=0x7f030000;
        public static final int bind_weibo_view=0x7f03000e;
    	public static final int button_view=0x7f030014;
        public static final int dialog_view=0x7f030024;
        public static final int pop_share_weibo_view=0x7f030069;
        public static final int pop_window_bottom_view=0x7f03006a;
        public static final int progressbar_bar=0x7f03006d;
        public static final int pull_listview_footer=0x7f03006f;
        public static final int pull_listview_header=0x7f030070;
        public static final int pull_to_refresh_head=0x7f030071;
        public static final int send_weibo_alert_view=0x7f030082;
        public static final int send_weibo_view=0x7f030083;
        public static final int simple_list_item_single_choice=0x7f030084;
        public static final int title_bar=0x7f03008e;
    }

    /**
     * String ids. The text comes from the locale-matched string resources at runtime. Field names keep
     * the resource spelling, such as dialog_btn_cancle and weibo_bind_163_auth_faile, because they
     * must equal the names in the string resources.
     */
    public static final class string {
        /**
         * Resource names are case-sensitive, so Btn_OK_name and a lowercase variant would be two
         * distinct strings with two ids.
         */
        public static final int Btn_OK_name=0x7f0a003f;
        public static final int Btn_back_name=0x7f0a003e;
    	public static final int Title_Weibo_banding=0x7f0a003b;
        public static final int Title_Weibo_send=0x7f0a003c;
        public static final int Title_nearby=0x7f0a003d;
        public static final int about_company=0x7f0a000c;
        public static final int about_copyright=0x7f0a000b;
        public static final int about_explanation=0x7f0a000a;
        public static final int about_fax=0x7f0a0010;
        public static final int about_servicephone=0x7f0a000f;
        public static final int about_technicalSupport=0x7f0a000e;
        public static final int about_version=0x7f0a0009;
        public static final int about_website=0x7f0a000d;
        public static final int app_name=0x7f0a002e;
        public static final int app_sn=0x7f0a003a;
        public static final int browserKernel=0x7f0a0039;
        public static final int builderNumber=0x7f0a0036;
        public static final int dialog_btn_cancle=0x7f0a0015;
        public static final int dialog_btn_checkupdate=0x7f0a0018;
        public static final int dialog_btn_colse=0x7f0a0019;
    	public static final int dialog_btn_ok=0x7f0a0014;
        public static final int dialog_btn_quit=0x7f0a0016;
        public static final int dialog_btn_selector=0x7f0a001a;
        public static final int dialog_btn_update=0x7f0a0017;
    	public static final int dialog_title_about=0x7f0a0013;
        public static final int dialog_title_tip=0x7f0a0011;
        public static final int dialog_title_update=0x7f0a0012;
        public static final int dialog_turn=0x7f0a001b;
        public static final int dialog_unsupported=0x7f0a001c;
        public static final int firmwareConfiguationVersion=0x7f0a0037;
        public static final int isTouch=0x7f0a0034;
        public static final int kernelVersion=0x7f0a0035;
    	public static final int login_sina_weibo=0x7f0a0040;
        public static final int login_tencent_weibo=0x7f0a0041;
    	public static final int mobileResolution=0x7f0a0033;
        public static final int photo_alertTitle=0x7f0a0028;
        public static final int photo_cancelName=0x7f0a0029;
        public static final int photo_chooseCamera=0x7f0a002b;
        public static final int photo_chooseGrallery=0x7f0a002a;
        public static final int photo_choosePhoto=0x7f0a0027;
        public static final int photo_not_load_sdcard=0x7f0a002c;
        public static final int popwindow_Cancel=0x7f0a0020;
    	public static final int please_wait=0x7f0a0021;
        public static final int progressTip=0x7f0a0022;
        public static final int progress_loadError=0x7f0a0025;
        public static final int progress_netError=0x7f0a0026;
        public static final int progress_notResult=0x7f0a0024;
        public static final int progress_retryBtnName=0x7f0a0023;
        public static final int publishChannel=0x7f0a0032;
        public static final int pull_footer_hint_normal=0x7f0a0004;
    	public static final int pull_footer_hint_ready=0x7f0a0005;
        public static final int pull_to_refresh_dateformat=0x7f0a0008;
        public static final int pull_to_refresh_footer_pull_label=0x7f0a0006;
        public static final int pull_to_refresh_notmore=0x7f0a0007;
        public static final int pull_to_refresh_pull_label=0x7f0a0000;
        public static final int pull_to_refresh_refreshing_label=0x7f0a0002;
    	public static final int pull_to_refresh_release_label=0x7f0a0001;
        public static final int pull_to_refresh_update=0x7f0a0003;
        public static final int softwareName=0x7f0a002f;
        public static final int softwareVersion=0x7f0a0030;
        public static final int softwareVersionCode=0x7f0a0031;
        public static final int supportNetwork=0x7f0a0038;
        public static final int title_weibo_share=0x7f0a0051;
        public static final int weibo_Saysomething=0x7f0a001d;
        public static final int weibo_bind_163_auth_cancle=0x7f0a004b;
        public static final int weibo_bind_163_auth_faile=0x7f0a004c;
        public static final int weibo_bind_163_auth_sucess=0x7f0a004a;
        public static final int weibo_bind_Authorize_error=0x7f0a0044;
        public static final int weibo_bind_auth_faile=0x7f0a004d;
        public static final int weibo_bind_error=0x7f0a0042;
    	public static final int weibo_bind_error_not=0x7f0a0043;
        public static final int weibo_bind_sina_auth_cancle=0x7f0a0046;
        public static final int weibo_bind_sina_auth_faile=0x7f0a0047;
        public static final int weibo_bind_sina_auth_sucess=0x7f0a0045;
        public static final int weibo_bind_tencent_auth_faile=0x7f0a0049;
        public static final int weibo_bind_tencent_auth_sucess=0x7f0a0048;
        public static final int weibo_binding_failed=0x7f0a0057;
        public static final int weibo_btn_send=0x7f0a001f;
        public static final int weibo_characters=0x7f0a001e;
    	public static final int weibo_content_share_failed=0x7f0a0056;
        public static final int weibo_content_share_sucess=0x7f0a0055;
        public static final int weibo_content_tip=0x7f0a004e;
    	public static final int weibo_content_infor_tip=0x7f0a0054;
        public static final int weibo_input_content_hint=0x7f0a004f;
        public static final int weibo_please_input_content=0x7f0a0050;
    	public static final int weibo_share_content_enter=0x7f0a0053;
        public static final int weibo_share_content_outride=0x7f0a0052;
        public static final int wx_interactiveTip=0x7f0a002d;
    }

    /**
     * Style ids. AinmPopBottom keeps the style's own spelling, since renaming the field alone leaves
     * no matching style resource.
     */
    public static final class style {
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

    /**
     * Each int[] lists attribute ids in ascending order, as obtainStyledAttributes expects. Each
     * Name_attr constant is an index into that array, not an attribute id.
     */
    public static final class styleable {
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
}
