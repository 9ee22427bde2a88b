/*
 * Gives each drawable resource of the app a named int ID in one flat list of constants, with no
 * methods or mutable state. Every field is public static final with a constant initializer, so
 * javac copies the number into each class that reads it. A changed value therefore reaches those
 * classes only after they are recompiled. The numbers mean something only while they match the
 * resource table packaged with the app; a lookup with an ID missing from that table fails at run
 * time, not at compile time.
 */
package cn.ixlerix.android.hyt.CECCLUB;

/**
 *===============================================================
 * 自动生成文件,请勿手动修改
 *===============================================================
 */
public final class R$drawable {
	/**
	 * Values follow Android's 0xPPTTEEEE resource ID layout: 0x7f in the top byte is the
	 * application package, 0x02 is the type byte shared by every field in this class, and the low
	 * 16 bits are the entry. The twelve a11xx fields hold entries 0x0000 through 0x000b.
	 * 0x7f020000 is 2130706432 + 131072 = 2130837504 in decimal.
	 */
	public static final int a1100=0x7f020000;
	public static final int a1101=0x7f020001;
	public static final int a1102=0x7f020002;
	public static final int a1103=0x7f020003;
	public static final int a1104=0x7f020004;
	public static final int a1105=0x7f020005;
	public static final int a1106=0x7f020006;
	public static final int a1107=0x7f020007;
	public static final int a1108=0x7f020008;
	public static final int a1109=0x7f020009;
	public static final int a1110=0x7f02000a;
	public static final int a1111=0x7f02000b;
	/**
	 * From a1100 onward, most IDs rise by exactly one per field in name order: a1111 ends at
	 * 0x000b and app_bg takes 0x000c, which is 2130837516 in decimal. With 0x7f as the top byte
	 * the sign bit stays clear, so every ID here is a positive int below Integer.MAX_VALUE
	 * (0x7fffffff).
	 */
	public static final int app_bg=0x7f02000c;
	public static final int arrow_floor=0x7f02000d;
	public static final int arrow_right_blue_select=0x7f02000e;
	public static final int arrow_right_gray_unselect=0x7f02000f;
	public static final int badger=0x7f020010;
	public static final int bg_apply_total=0x7f020011;
	public static final int bg_apply_total_select=0x7f020012;
	public static final int bg_btn_01_sel=0x7f020013;
	public static final int bg_btn_01_unsel=0x7f020014;
	public static final int bg_btn_back_sel=0x7f020015;
	public static final int bg_btn_tab_sel_1=0x7f020016;
	public static final int bg_btn_unsel_2=0x7f020017;
	public static final int bg_btn_unsel_3=0x7f020018;
	public static final int bg_comment_01=0x7f020019;
	public static final int bg_edit_bott=0x7f02001a;
	public static final int bg_edittext_selector=0x7f02001b;
	public static final int bg_en=0x7f02001c;
	public static final int bg_fenge_guests=0x7f02001d;
	public static final int bg_floor=0x7f02001e;
	public static final int bg_guest_botline=0x7f02001f;
	public static final int bg_guest_bott=0x7f020020;
	public static final int bg_hczn=0x7f020021;
	public static final int bg_hyyc_cont=0x7f020022;
	public static final int bg_hyyc_line=0x7f020023;
	public static final int bg_hyyc_time=0x7f020024;
	public static final int bg_in_search=0x7f020025;
	public static final int bg_index=0x7f020026;
	public static final int bg_index_entry=0x7f020027;
	public static final int bg_index_list=0x7f020028;
	/**
	 * bg_jblb breaks the name-ordered run: it sits between bg_index_list (0x7f020028) and bg_line
	 * (0x7f020029) yet holds 0x7f02016e. Code that sorts, compares or range-checks these IDs must
	 * not assume that numeric order follows name order.
	 */
	public static final int bg_jblb=0x7f02016e;
	public static final int bg_line=0x7f020029;
	/**
	 * The eleven list background fields from bg_list_bottom_select to bg_list_top_unselect take
	 * the consecutive values 0x7f02002a to 0x7f020034. The gap between a select constant and its
	 * unselect partner depends only on how many names sort between them.
	 */
	public static final int bg_list_bottom_select=0x7f02002a;
	public static final int bg_list_bottom_unselect=0x7f02002b;
	public static final int bg_list_midlle_line_gray_unselect=0x7f02002c;
	public static final int bg_list_midlle_line_unselect=0x7f02002d;
	public static final int bg_list_midlle_select=0x7f02002e;
	public static final int bg_list_midlle_unselect=0x7f02002f;
	public static final int bg_list_round_select=0x7f020030;
	public static final int bg_list_round_unselect=0x7f020031;
	public static final int bg_list_round_unselect2=0x7f020032;
	public static final int bg_list_top_select=0x7f020033;
	public static final int bg_list_top_unselect=0x7f020034;
	public static final int bg_photo=0x7f020035;
	public static final int bg_photo_deafult=0x7f020036;
	public static final int bg_photo_more=0x7f020037;
	public static final int bg_select=0x7f020038;
	public static final int bg_tab_01=0x7f020039;
	public static final int bg_tab_02=0x7f02003a;
	public static final int bg_tab_03=0x7f02003b;
	public static final int bg_tab_04=0x7f02003c;
	public static final int bg_tab_05=0x7f02003d;
	public static final int bg_time=0x7f02003e;
	public static final int bg_toast_letter=0x7f02003f;
	public static final int bg_top=0x7f020040;
	public static final int bg_top_chanp=0x7f020041;
	public static final int bg_weibo_editkua=0x7f020042;
	public static final int bg_weibo_line=0x7f020043;
	public static final int bg_weibo_zhuanfa=0x7f020044;
	public static final int bg_weibotab_01=0x7f020045;
	public static final int bg_weibotab_02=0x7f020046;
	public static final int bg_weibotab_03=0x7f020047;
	public static final int bg_weibotab_04=0x7f020048;
	public static final int bg_weibotab_05=0x7f020049;
	/**
	 * bg_xchd holds 0x7f02016f, well above its neighbours 0x7f020049 and 0x7f02004a, so it belongs
	 * with the small group of IDs numbered after welcome rather than with the run it sits in.
	 */
	public static final int bg_xchd=0x7f02016f;
	/**
	 * bg_yclb_bottom (0x7f02016c) and bg_ycxq two lines below (0x7f02016d) are also numbered after
	 * the run. The run itself goes straight from bg_weibotab_05 at 0x7f020049 to bg_yclb_cont at
	 * 0x7f02004a.
	 */
	public static final int bg_yclb_bottom=0x7f02016c;
	public static final int bg_yclb_cont=0x7f02004a;
	public static final int bg_ycxq=0x7f02016d;
	public static final int bg_ycxq_btn_l_selected=0x7f02004b;
	public static final int bg_ycxq_btn_l_unselected=0x7f02004c;
	public static final int bg_ycxq_btn_m_selected=0x7f02004d;
	public static final int bg_ycxq_btn_m_unselected=0x7f02004e;
	public static final int bg_ycxq_btn_r_selected=0x7f02004f;
	public static final int bg_ycxq_btn_r_unselected=0x7f020050;
	public static final int bg_ycxq_line=0x7f020051;
	public static final int bg_ycxq_total=0x7f020052;
	public static final int bg_ycxq_total_select=0x7f020053;
	public static final int bg_zhuanweibo_top=0x7f020054;
	public static final int bg_zimu=0x7f020055;
	public static final int border_apply_layout=0x7f020056;
	public static final int border_apply_un_layout=0x7f020057;
	public static final int border_default_bg=0x7f020058;
	public static final int border_img_round=0x7f020059;
	public static final int border_layout=0x7f02005a;
	public static final int border_num_layout=0x7f02005b;
	public static final int bottom=0x7f02005c;
	public static final int btn_02=0x7f02005d;
	/**
	 * The three btn_apply_submit_* fields get the consecutive IDs 0x7f02005e, 0x7f02005f and
	 * 0x7f020060 only because their names sort together. Nothing in the numbers ties the select,
	 * selector and unselected variants to one another, so code must refer to each one by name.
	 */
	public static final int btn_apply_submit_select=0x7f02005e;
	public static final int btn_apply_submit_selector=0x7f02005f;
	public static final int btn_apply_submit_unselected=0x7f020060;
	public static final int btn_back_selector=0x7f020061;
	public static final int btn_bg_01_selector=0x7f020062;
	public static final int btn_bottom_send=0x7f020063;
	public static final int btn_checkbox_sel=0x7f020064;
	public static final int btn_checkbox_unsel=0x7f020065;
	public static final int btn_close_selector=0x7f020066;
	public static final int btn_fasong=0x7f020067;
	public static final int btn_fasong_select=0x7f020068;
	public static final int btn_fasong_selector=0x7f020069;
	public static final int btn_home_selector=0x7f02006a;
	public static final int btn_huijian_selector=0x7f02006b;
	public static final int btn_huiliao_selector=0x7f02006c;
	public static final int btn_huodfav_select=0x7f02006d;
	public static final int btn_huodfav_unselect=0x7f02006e;
	public static final int btn_in_search=0x7f02006f;
	public static final int btn_index=0x7f020070;
	public static final int btn_index_sel=0x7f020071;
	public static final int btn_index_selector=0x7f020072;
	public static final int btn_jbxq_selected=0x7f020073;
	public static final int btn_jbxq_unselect=0x7f020074;
	public static final int btn_login_select=0x7f020075;
	public static final int btn_login_selector=0x7f020076;
	public static final int btn_login_unselect=0x7f020077;
	public static final int btn_more=0x7f020078;
	public static final int btn_my_selector=0x7f020079;
	public static final int btn_mydate=0x7f02007a;
	public static final int btn_public_01_sel=0x7f02007b;
	public static final int btn_public_01_unsel=0x7f02007c;
	public static final int btn_refresh=0x7f02007d;
	public static final int btn_refresh_select=0x7f02007e;
	public static final int btn_refresh_selector=0x7f02007f;
	public static final int btn_search_pop_selector=0x7f020080;
	public static final int btn_search_select=0x7f020081;
	public static final int btn_search_selector=0x7f020082;
	public static final int btn_search_unselect=0x7f020083;
	public static final int btn_send_selector=0x7f020084;
	public static final int btn_send_weibo=0x7f020085;
	public static final int btn_sendweibo=0x7f020086;
	public static final int btn_sendweibo_select=0x7f020087;
	public static final int btn_shareweibo=0x7f020088;
	/**
	 * The nine btn_style_alert_dialog_* fields span 0x7f020089 to 0x7f020091, one ID per name. The
	 * normal and pressed variants are separate constants, and choosing between them is left to
	 * whatever reads them.
	 */
	public static final int btn_style_alert_dialog_background=0x7f020089;
	public static final int btn_style_alert_dialog_button=0x7f02008a;
	public static final int btn_style_alert_dialog_button_normal=0x7f02008b;
	public static final int btn_style_alert_dialog_button_pressed=0x7f02008c;
	public static final int btn_style_alert_dialog_cancel=0x7f02008d;
	public static final int btn_style_alert_dialog_cancel_normal=0x7f02008e;
	public static final int btn_style_alert_dialog_special=0x7f02008f;
	public static final int btn_style_alert_dialog_special_normal=0x7f020090;
	public static final int btn_style_alert_dialog_special_pressed=0x7f020091;
	public static final int btn_submit_selected=0x7f020092;
	public static final int btn_submit_selector=0x7f020093;
	public static final int btn_submit_unselected=0x7f020094;
	public static final int btn_tab_left_selector=0x7f020095;
	public static final int btn_tab_my_selector=0x7f020096;
	public static final int btn_tab_right_selector=0x7f020097;
	public static final int btn_tab_sel=0x7f020098;
	public static final int btn_tab_unsel=0x7f020099;
	/**
	 * btn_title_selector is the first ID numbered past the run, 0x7f02016b, one above welcome's
	 * 0x7f02016a, although by name it lies between btn_tab_unsel (0x7f020099) and btn_weibo_arrow
	 * (0x7f02009a).
	 */
	public static final int btn_title_selector=0x7f02016b;
	public static final int btn_weibo_arrow=0x7f02009a;
	public static final int btn_weiboshare_indicator=0x7f02009b;
	public static final int btn_zhan_selector=0x7f02009c;
	public static final int button_collect_selector=0x7f02009d;
	public static final int button_guestinfo_flower_selector_bg=0x7f02009e;
	public static final int button_public_selector=0x7f02009f;
	public static final int button_schedule_applause_selector_bg=0x7f0200a0;
	public static final int button_schedule_ask_selector_bg=0x7f0200a1;
	public static final int button_schedule_shush_selector_bg=0x7f0200a2;
	public static final int button_share_selector=0x7f0200a3;
	public static final int default_banner=0x7f0200a4;
	public static final int default_head_icon=0x7f0200a5;
	public static final int des_bg=0x7f0200a6;
	public static final int divider_horizontal_timeline=0x7f0200a7;
	public static final int dotted_line_not=0x7f0200a8;
	public static final int editbox_focus=0x7f0200a9;
	public static final int editbox_normal=0x7f0200aa;
	public static final int edittext_border=0x7f0200ab;
	public static final int edittext_border_transparent=0x7f0200ac;
	public static final int enterprise_border_bg=0x7f0200ad;
	public static final int exhisearchbtn_background=0x7f0200ae;
	public static final int header=0x7f0200af;
	public static final int hyyc_cont_arrow=0x7f0200b0;
	public static final int ic_arrow_right=0x7f0200b1;
	public static final int ic_bg_chat_item_left=0x7f0200b2;
	public static final int ic_bg_chat_item_right=0x7f0200b3;
	public static final int ic_btn_attention=0x7f0200b4;
	public static final int ic_btn_attention_cancel=0x7f0200b5;
	public static final int ic_close_nor=0x7f0200b6;
	public static final int ic_close_over=0x7f0200b7;
	public static final int ic_collect_mark=0x7f0200b8;
	public static final int ic_edit_01=0x7f0200b9;
	public static final int ic_edit_02=0x7f0200ba;
	public static final int ic_edit_03=0x7f0200bb;
	public static final int ic_edit_04=0x7f0200bc;
	public static final int ic_edit_line=0x7f0200bd;
	public static final int ic_favorite_selected=0x7f0200be;
	public static final int ic_favorites02=0x7f0200bf;
	public static final int ic_favorites_checked02=0x7f0200c0;
	public static final int ic_favorites_unselected=0x7f0200c1;
	public static final int ic_launcher=0x7f0200c2;
	public static final int ic_menu_about=0x7f0200c3;
	public static final int ic_menu_idea=0x7f0200c4;
	public static final int ic_menu_refresh=0x7f0200c5;
	public static final int ic_menu_set=0x7f0200c6;
	public static final int ic_no=0x7f0200c7;
	public static final int ic_ok=0x7f0200c8;
	public static final int ic_pulltorefresh_arrow=0x7f0200c9;
	public static final int ic_pulltorefresh_arrow_up=0x7f0200ca;
	/**
	 * ic_search (0x7f0200cb) and icon_search (0x7f0200fc) are different IDs 49 apart. Picking one
	 * in place of the other still compiles but names a different drawable.
	 */
	public static final int ic_search=0x7f0200cb;
	public static final int ic_search_select=0x7f0200cc;
	public static final int ic_weibo_switch=0x7f0200cd;
	public static final int icon=0x7f0200ce;
	public static final int icon_163=0x7f0200cf;
	public static final int icon_apply=0x7f0200d0;
	public static final int icon_back=0x7f0200d1;
	public static final int icon_bowpng=0x7f0200d2;
	public static final int icon_camera=0x7f0200d3;
	public static final int icon_close=0x7f0200d4;
	public static final int icon_comment=0x7f0200d5;
	public static final int icon_dater=0x7f0200d6;
	public static final int icon_defaultbd=0x7f0200d7;
	public static final int icon_del=0x7f0200d8;
	public static final int icon_dot01=0x7f0200d9;
	public static final int icon_dot02=0x7f0200da;
	public static final int icon_email=0x7f0200db;
	public static final int icon_emailpng=0x7f0200dc;
	public static final int icon_flower=0x7f0200dd;
	public static final int icon_hdxq_info=0x7f0200de;
	/**
	 * icon_home_sel through icon_huiliao_unsel hold 0x7f0200df to 0x7f0200e4 in sel/unsel pairs.
	 * Because "sel" sorts before "unsel", each sel ID is one below its unsel partner, for example
	 * 0x7f0200df and 0x7f0200e0.
	 */
	public static final int icon_home_sel=0x7f0200df;
	public static final int icon_home_unsel=0x7f0200e0;
	public static final int icon_huijian_sel=0x7f0200e1;
	public static final int icon_huijian_unsel=0x7f0200e2;
	public static final int icon_huiliao_sel=0x7f0200e3;
	public static final int icon_huiliao_unsel=0x7f0200e4;
	public static final int icon_index_agenda=0x7f0200e5;
	public static final int icon_index_canzhanshang=0x7f0200e6;
	public static final int icon_index_entry_line=0x7f0200e7;
	public static final int icon_index_guests=0x7f0200e8;
	public static final int icon_index_guide=0x7f0200e9;
	public static final int icon_index_introd=0x7f0200ea;
	public static final int icon_index_news=0x7f0200eb;
	public static final int icon_index_part=0x7f0200ec;
	public static final int icon_index_question=0x7f0200ed;
	public static final int icon_index_share=0x7f0200ee;
	public static final int icon_location=0x7f0200ef;
	public static final int icon_map=0x7f0200f0;
	public static final int icon_mass=0x7f0200f1;
	public static final int icon_my_sel=0x7f0200f2;
	public static final int icon_my_unsel=0x7f0200f3;
	public static final int icon_phone=0x7f0200f4;
	public static final int icon_praise_sel=0x7f0200f5;
	public static final int icon_praise_unsel=0x7f0200f6;
	public static final int icon_qq=0x7f0200f7;
	public static final int icon_ques=0x7f0200f8;
	public static final int icon_ques_tag=0x7f0200f9;
	public static final int icon_relation=0x7f0200fa;
	public static final int icon_renren=0x7f0200fb;
	public static final int icon_search=0x7f0200fc;
	public static final int icon_select=0x7f0200fd;
	public static final int icon_share=0x7f0200fe;
	public static final int icon_sina=0x7f0200ff;
	public static final int icon_souhu=0x7f020100;
	public static final int icon_speak=0x7f020101;
	public static final int icon_tab_my_unsel=0x7f020102;
	public static final int icon_tecent=0x7f020103;
	public static final int icon_tel=0x7f020104;
	public static final int icon_telpng=0x7f020105;
	public static final int icon_tencent_weibo=0x7f020106;
	public static final int icon_time=0x7f020107;
	public static final int icon_vip=0x7f020108;
	public static final int icon_website=0x7f020109;
	public static final int icon_weibo=0x7f02010a;
	public static final int icon_weibo_163=0x7f02010b;
	public static final int icon_weibo_qq=0x7f02010c;
	public static final int icon_weibo_sina=0x7f02010d;
	public static final int icon_weixin=0x7f02010e;
	public static final int icon_wy163=0x7f02010f;
	public static final int icon_yclb_js_selected=0x7f020110;
	public static final int icon_yclb_js_unselected=0x7f020111;
	public static final int icon_ycxq_arrow=0x7f020112;
	/**
	 * The same ordering gives each icon_ycxq_btnN pair adjacent values, such as
	 * icon_ycxq_btn1_selected 0x7f020113 and icon_ycxq_btn1_unselected 0x7f020114, since
	 * "selected" sorts before "unselected".
	 */
	public static final int icon_ycxq_btn1_selected=0x7f020113;
	public static final int icon_ycxq_btn1_unselected=0x7f020114;
	public static final int icon_ycxq_btn2_selected=0x7f020115;
	public static final int icon_ycxq_btn2_unselected=0x7f020116;
	public static final int icon_ycxq_btn3_selected=0x7f020117;
	public static final int icon_ycxq_btn3_unselected=0x7f020118;
	public static final int icon_ycxq_coll_selected=0x7f020119;
	public static final int icon_ycxq_coll_unselected=0x7f02011a;
	public static final int icon_ycxq_date=0x7f02011b;
	public static final int icon_ycxq_file=0x7f02011c;
	public static final int icon_ycxq_map=0x7f02011d;
	public static final int icon_ycxq_photo=0x7f02011e;
	public static final int icon_ycxq_share_selected=0x7f02011f;
	public static final int icon_ycxq_share_unselected=0x7f020120;
	public static final int icon_ycxq_shilu=0x7f020121;
	public static final int icon_ycxq_time=0x7f020122;
	public static final int icon_ycxq_user=0x7f020123;
	public static final int icon_yuyuered=0x7f020124;
	public static final int image_button_select_box=0x7f020125;
	public static final int image_button_selector=0x7f020126;
	public static final int image_rectangle_border=0x7f020127;
	public static final int image_rectangle_box=0x7f020128;
	public static final int image_select_box=0x7f020129;
	public static final int image_selector_bg=0x7f02012a;
	public static final int img_error=0x7f02012b;
	public static final int jbjs_line=0x7f02012c;
	public static final int layout_guest_selector_bg=0x7f02012d;
	/**
	 * line holds 0x7f020170 although it sits between layout_guest_selector_bg (0x7f02012d) and
	 * line_floor (0x7f02012e). Together with list_divider and webview_bg it is among the eight IDs
	 * numbered past welcome.
	 */
	public static final int line=0x7f020170;
	public static final int line_floor=0x7f02012e;
	public static final int line_other=0x7f02012f;
	public static final int line_zx=0x7f020130;
	/**
	 * The list_* fields run from 0x7f020131 to 0x7f020148, except list_divider, which sits among
	 * them by name but is numbered past welcome. For that reason list_event_selector_bg
	 * (0x7f020139) directly follows list_bg_top_selector (0x7f020138).
	 */
	public static final int list_announce_selector_bg=0x7f020131;
	public static final int list_apply_selector_bg=0x7f020132;
	public static final int list_bg_bottom_selector=0x7f020133;
	public static final int list_bg_middle_selector=0x7f020134;
	public static final int list_bg_middle_selector2=0x7f020135;
	public static final int list_bg_round_selector=0x7f020136;
	public static final int list_bg_round_selector2=0x7f020137;
	public static final int list_bg_top_selector=0x7f020138;
	/**
	 * list_divider is 0x7f020171, which is 2130837504 + 369 = 2130837873 in decimal.
	 */
	public static final int list_divider=0x7f020171;
	public static final int list_event_selector_bg=0x7f020139;
	public static final int list_gray_selector_bg=0x7f02013a;
	public static final int list_guest_selector_bg=0x7f02013b;
	public static final int list_index_selector_bg=0x7f02013c;
	public static final int list_moreitem_selector_bg=0x7f02013d;
	public static final int list_my_guest_selector_bg=0x7f02013e;
	public static final int list_my_schedule_selector_bg=0x7f02013f;
	public static final int list_pop_bg_middle_selector=0x7f020140;
	public static final int list_schedule_selector_bg=0x7f020141;
	public static final int list_scheduleguestitem_selector_bg=0x7f020142;
	public static final int list_selector_background=0x7f020143;
	public static final int list_selector_bg=0x7f020144;
	public static final int list_subject_selector_bg=0x7f020145;
	public static final int list_wenjuan_gray_selector_bg=0x7f020146;
	public static final int list_wenjuan_white_selector_bg=0x7f020147;
	public static final int list_white_selector_bg=0x7f020148;
	public static final int login_btn_selector=0x7f020149;
	public static final int logo=0x7f02014a;
	public static final int logo_defualt=0x7f02014b;
	/**
	 * The five main_tab_* fields take 0x7f02014c to 0x7f020150. main_tabhost_bg_selector follows
	 * at 0x7f020151 because "_" sorts before "h".
	 */
	public static final int main_tab_appointment=0x7f02014c;
	public static final int main_tab_homepage=0x7f02014d;
	public static final int main_tab_myprongmic=0x7f02014e;
	public static final int main_tab_over=0x7f02014f;
	public static final int main_tab_participants=0x7f020150;
	public static final int main_tabhost_bg_selector=0x7f020151;
	public static final int moredata_item_indicator=0x7f020152;
	public static final int photo_default=0x7f020153;
	public static final int pic_default=0x7f020154;
	public static final int pop_image_background=0x7f020155;
	public static final int pop_image_rectangle_box=0x7f020156;
	public static final int pop_line=0x7f020157;
	public static final int ques_line=0x7f020158;
	public static final int regist_weibo_n=0x7f020159;
	public static final int regist_weibo_s=0x7f02015a;
	public static final int rightangle_border_bg=0x7f02015b;
	public static final int sina_logo=0x7f02015c;
	public static final int tab_index_bg=0x7f02015d;
	public static final int tecent_logo=0x7f02015e;
	public static final int text_account_selector_bg=0x7f02015f;
	public static final int text_guest_info_selector_bg=0x7f020160;
	public static final int text_guide_selector_bg=0x7f020161;
	public static final int text_quick_selector_background=0x7f020162;
	public static final int text_schedule_datum_selector_bg=0x7f020163;
	public static final int text_scheduleinfo_selector_bg=0x7f020164;
	/**
	 * webview_bg holds the largest ID in the class, 0x7f020172. All 371 fields therefore fall
	 * within 0x7f020000..0x7f020172, a span of 0x173 = 371 values.
	 */
	public static final int webview_bg=0x7f020172;
	public static final int weibo_item_btn_nofocus_selector=0x7f020165;
	public static final int weibo_item_btn_selector=0x7f020166;
	public static final int weibo_list_indicator=0x7f020167;
	public static final int weibo_send_tools_selector=0x7f020168;
	public static final int weibotitle_item_indicator=0x7f020169;
	/**
	 * welcome closes the name-ordered run at 0x7f02016a, entry 362. The eight out-of-order fields
	 * (btn_title_selector, bg_yclb_bottom, bg_ycxq, bg_jblb, bg_xchd, line, list_divider,
	 * webview_bg) fill 0x7f02016b to 0x7f020172 in that order, so the largest value is not on the
	 * last line.
	 */
	public static final int welcome=0x7f02016a;
}
