package com.dalroro.android.common;

/**
 * String ids. LoadingTipsView reads progressTip, progress_retryBtnName, progress_notResult,
 * progress_loadError and progress_netError in its constructor, so a missing one fails there.
 */
public final class R$string {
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
