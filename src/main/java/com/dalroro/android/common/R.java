package com.dalroro.android.common;

public final class R {

    /**
     * Animation resource ids. Each value must match the packaged resources.
     */
    public static final class anim {
        public static final int pop_push_bottom_in=0x7f040004;
        public static final int pop_push_bottom_out=0x7f040005;
    }

    /**
     * Array resource ids. A value that does not match the packaged resources loads the wrong array or
     * none.
     */
    public static final class array {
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
        public static final int weibo=0x7f060000;
        public static final int weiboType=0x7f060001;
    }

    /**
     * Attribute ids. The R$styleable arrays repeat these values, so a change here must also be made
     * there. For example, activeColor 0x7f010001 is entry 0 of CircleFlowIndicator.
     */
    public static final class attr {
        public static final int activeColor=0x7f010001;
        public static final int activeRadius=0x7f010009;
        public static final int activeType=0x7f010007;
        public static final int border_color=0x7f010013;
        public static final int border_width=0x7f010012;
        public static final int centeredCircle=0x7f010004;
        public static final int circleSeparation=0x7f010008;
        public static final int corner_radius=0x7f010011;
        public static final int debugDraw=0x7f01000d;
        public static final int fadeOut=0x7f010005;
        public static final int horizontalSpacing=0x7f01000a;
        public static final int inactiveColor=0x7f010002;
        public static final int inactiveType=0x7f010006;
        public static final int is_oval=0x7f010015;
        public static final int layout_horizontalSpacing=0x7f01000f;
        public static final int layout_newLine=0x7f01000e;
        public static final int layout_verticalSpacing=0x7f010010;
        public static final int orienta=0x7f01000c;
        public static final int radiusCircle=0x7f010003;
        public static final int round_background=0x7f010014;
        public static final int sidebuffer=0x7f010000;
        public static final int verticalSpacing=0x7f01000b;
    }

    /**
     * Color resource ids. Each value must match the packaged resources.
     */
    public static final class color {
        public static final int black=0x7f080001;
        public static final int c_about_font=0x7f080005;
        public static final int c_dialog_font=0x7f080006;
        public static final int c_dialog_sendweibo=0x7f080007;
        public static final int c_title_btn_font=0x7f080009;
        public static final int c_title_font=0x7f080008;
        public static final int orange=0x7f080003;
        public static final int red=0x7f080002;
        public static final int transparent=0x7f080004;
        public static final int white=0x7f080000;
    }

    /**
     * Dimension resource ids. Each value must match the packaged resources.
     */
    public static final class dimen {
        public static final int d_avatar_imgWH=0x7f090006;
        public static final int d_title_btn_font=0x7f090003;
        public static final int d_title_btn_hight=0x7f090001;
        public static final int d_title_btn_padding1=0x7f090005;
        public static final int d_title_btn_padding=0x7f090004;
        public static final int d_title_font=0x7f090002;
        public static final int d_title_hight=0x7f090000;
        public static final int pbar_padding=0x7f090007;
    }

    /**
     * Drawable ids. They are listed out of id order, which is fine because lookup is by name. Each
     * value must match the packaged resources.
     */
    public static final class drawable {
        public static final int bg_line=0x7f020029;
        public static final int bg_photo_deafult=0x7f020036;
        public static final int bg_toast_letter=0x7f02003f;
        public static final int btn_back_selector=0x7f020061;
        public static final int ic_pulltorefresh_arrow=0x7f0200c9;
        public static final int bg_zhuanweibo_top=0x7f020054;
        public static final int btn_index=0x7f020070;
        public static final int btn_style_alert_dialog_background=0x7f020089;
        public static final int btn_style_alert_dialog_button=0x7f02008a;
        public static final int btn_style_alert_dialog_button_normal=0x7f02008b;
        public static final int btn_style_alert_dialog_button_pressed=0x7f02008c;
        public static final int btn_style_alert_dialog_cancel=0x7f02008d;
        public static final int btn_style_alert_dialog_cancel_normal=0x7f02008e;
        public static final int btn_style_alert_dialog_special=0x7f02008f;
        public static final int btn_style_alert_dialog_special_normal=0x7f020090;
        public static final int btn_style_alert_dialog_special_pressed=0x7f020091;
        public static final int ic_pulltorefresh_arrow_up=0x7f0200ca;
        public static final int edittext_border=0x7f0200ab;
        public static final int ic_launcher=0x7f0200c2;
        public static final int icon_back=0x7f0200d1;
        public static final int img_error=0x7f02012b;
    }

    /**
     * View ids passed to findViewById. LoadingTipsView needs tipsLayout, progressBar1, progressTips,
     * progressImgTip and progressRetryBtn in the layout it is shown with.
     */
    public static final class id {
        public static final int btn_back=0x7f07000b;
        public static final int company=0x7f070014;
        public static final int content=0x7f070099;
        public static final int copyright=0x7f070013;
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
        public static final int message=0x7f07009a;
        public static final int negativeBtn=0x7f07009d;
        public static final int pop_layout=0x7f07017a;
        public static final int positiveBtn=0x7f07009c;
        public static final int progressBar1=0x7f070156;
        public static final int progressImgTip=0x7f07017d;
        /**
         * At run time this id is also given to the tip image.
         */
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
        public static final int sendBtn=0x7f070058;
        public static final int servicephone=0x7f070017;
        public static final int softNameTxt=0x7f070010;
        public static final int softVersionTxt=0x7f070011;
        public static final int stroke=0x7f070000;
        public static final int technicalSupport=0x7f070016;
        public static final int tipsLayout=0x7f07002c;
        public static final int tipsTxt=0x7f07012e;
        public static final int title=0x7f070098;
        public static final int title_Layout=0x7f070004;
        public static final int title_btn_left1=0x7f070005;
        public static final int title_btn_reight1=0x7f070008;
        public static final int title_btn_reight2=0x7f070009;
        public static final int title_left_LinearLayout=0x7f070007;
        public static final int title_right_LinearLayout=0x7f070006;
        public static final int title_text=0x7f07000a;
        public static final int vertical=0x7f070003;
        public static final int website=0x7f070015;
        public static final int weiboEdit=0x7f0701c5;
        public static final int weiboTitleText=0x7f0701c4;
    }

    /**
     * Layout resource ids. Each value must match the packaged resources.
     */
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int dialog_view=0x7f030024;
        public static final int pop_window_bottom_view=0x7f03006a;
        public static final int progressbar_bar=0x7f03006d;
        public static final int pull_listview_footer=0x7f03006f;
        public static final int pull_listview_header=0x7f030070;
        public static final int pull_to_refresh_head=0x7f030071;
        public static final int send_weibo_view=0x7f030083;
        public static final int simple_list_item_single_choice=0x7f030084;
        public static final int title_bar=0x7f03008e;
    }

    /**
     * String ids. LoadingTipsView reads progressTip, progress_retryBtnName, progress_notResult,
     * progress_loadError and progress_netError in its constructor, so a missing one fails there.
     */
    public static final class string {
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
        public static final int mobileResolution=0x7f0a0033;
        public static final int photo_alertTitle=0x7f0a0028;
        public static final int photo_cancelName=0x7f0a0029;
        public static final int photo_chooseCamera=0x7f0a002b;
        public static final int photo_chooseGrallery=0x7f0a002a;
        public static final int photo_choosePhoto=0x7f0a0027;
        public static final int photo_not_load_sdcard=0x7f0a002c;
        public static final int please_wait=0x7f0a0021;
        public static final int popwindow_Cancel=0x7f0a0020;
        /**
         * This is the text shown while loading, and the text restored by showLoading.
         */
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
        public static final int weibo_Saysomething=0x7f0a001d;
        public static final int weibo_btn_send=0x7f0a001f;
        public static final int weibo_characters=0x7f0a001e;
        public static final int wx_interactiveTip=0x7f0a002d;
    }

    /**
     * Style resource ids. Each value must match the packaged resources.
     */
    public static final class style {
        public static final int AinmPopBottom=0x7f0b0002;
        public static final int TitleBtnStyle=0x7f0b0005;
        public static final int TitleStyle=0x7f0b0003;
        public static final int TitleTextStyle=0x7f0b0004;	
        public static final int edittext_style=0x7f0b0000;
        public static final int loading_small=0x7f0b0001;
    }

    /**
     * Each int[] lists attribute ids in ascending order, as obtainStyledAttributes expects. Each
     * name_attr constant is that attribute's index in its array.
     */
    public static final class styleable {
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
}
