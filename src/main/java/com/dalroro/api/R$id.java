package com.dalroro.api;

/**
 * View ids looked up in inflated layouts. If the id is absent from the layout that was inflated,
 * findViewById returns null, so callers must match the id to its layout.
 */
public final class R$id {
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
