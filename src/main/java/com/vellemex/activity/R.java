package com.vellemex.activity;

public final class R {
	/**
	 * Declares no attribute IDs, so nothing can be looked up through this class.
	 */
	public static final class attr {

	}
	/**
	 * Drawable resource IDs, type byte 0x02. These are compile-time constants, so Java copies each
	 * value into every class that references it. A changed value takes effect only after those classes
	 * are recompiled; until then a stale copy points at another drawable or at nothing.
	 */
	public static final class drawable {
        /**
         * Entry 0. Here names and indices share one order: fields sort by name and the entry index
         * climbs by one each line, from 0x00 to 0x72, 115 drawables.
         */
        public static final int arrow=0x7f020000;
        public static final int biankuang=0x7f020001;
        public static final int clock5=0x7f020002;
        public static final int code=0x7f020003;
        public static final int corner_line=0x7f020004;
        public static final int dashed_line=0x7f020005;
        public static final int dashed_line_vertical=0x7f020006;
        public static final int default_head=0x7f020007;
        public static final int detail_item_selector=0x7f020008;
        public static final int dot_normal=0x7f020009;
        public static final int dot_selected=0x7f02000a;
        public static final int edittext_corner=0x7f02000b;
        public static final int edittext_corner_focus=0x7f02000c;
        public static final int edittext_corner_selector=0x7f02000d;
        public static final int fenlei_selector=0x7f02000e;
        public static final int grey_btn_normal=0x7f02000f;
        public static final int grey_btn_pressed=0x7f020010;
        public static final int grey_btn_selector=0x7f020011;
        public static final int grey_rect_corner=0x7f020012;
        public static final int ic_about_normal=0x7f020013;
        public static final int ic_about_p=0x7f020014;
        public static final int ic_abstruct=0x7f020015;
        public static final int ic_async=0x7f020016;
        public static final int ic_back_normal=0x7f020017;
        public static final int ic_back_pressed=0x7f020018;
        public static final int ic_call=0x7f020019;
        public static final int ic_clear=0x7f02001a;
        public static final int ic_dianji=0x7f02001b;
        public static final int ic_disanfang=0x7f02001c;
        public static final int ic_distance=0x7f02001d;
        public static final int ic_dot=0x7f02001e;
        public static final int ic_dot_vertical=0x7f02001f;
        public static final int ic_exit=0x7f020020;
        public static final int ic_expired=0x7f020021;
        public static final int ic_faxian_n=0x7f020022;
        public static final int ic_faxian_p=0x7f020023;
        public static final int ic_guoqi=0x7f020024;
        public static final int ic_head=0x7f020025;
        public static final int ic_head_background=0x7f020026;
        public static final int ic_launcher=0x7f020027;
        public static final int ic_left_yangpin_n=0x7f020028;
        public static final int ic_left_yangpin_p=0x7f020029;
        public static final int ic_lingqu=0x7f02002a;
        public static final int ic_location=0x7f02002b;
        public static final int ic_norecord=0x7f02002c;
        public static final int ic_pinpai_n=0x7f02002d;
        public static final int ic_pinpai_p=0x7f02002e;
        public static final int ic_qq=0x7f02002f;
        public static final int ic_record=0x7f020030;
        public static final int ic_record_arrow=0x7f020031;
        public static final int ic_right_arrow=0x7f020032;
        public static final int ic_saoma=0x7f020033;
        public static final int ic_screenshot=0x7f020034;
        public static final int ic_screenshot_normal=0x7f020035;
        public static final int ic_screenshot_pressed=0x7f020036;
        public static final int ic_search_n=0x7f020037;
        public static final int ic_search_p=0x7f020038;
        public static final int ic_shadow_hro=0x7f020039;
        public static final int ic_share=0x7f02003a;
        public static final int ic_sina=0x7f02003b;
        public static final int ic_sina_small=0x7f02003c;
        public static final int ic_taocan=0x7f02003d;
        public static final int ic_test=0x7f02003e;
        public static final int ic_titlebar_back=0x7f02003f;
        public static final int ic_titlebar_location=0x7f020040;
        public static final int ic_tuijian=0x7f020041;
        public static final int ic_xinpin=0x7f020042;
        public static final int ic_yangpin=0x7f020043;
        public static final int ic_yangpin_fenlei=0x7f020044;
        public static final int ic_yangpin_paixu=0x7f020045;
        public static final int ic_yangpin_sanjiao=0x7f020046;
        public static final int ic_yangpin_weizhi=0x7f020047;
        public static final int ic_youhui_n=0x7f020048;
        public static final int ic_youhui_p=0x7f020049;
        public static final int ic_zhanghao=0x7f02004a;
        public static final int item_clock=0x7f02004b;
        public static final int item_test=0x7f02004c;
        public static final int left_background=0x7f02004d;
        public static final int left_item_selector=0x7f02004e;
        public static final int left_title_arrow=0x7f02004f;
        public static final int left_title_selector=0x7f020050;
        public static final int login_back_selector=0x7f020051;
        public static final int login_register_selector=0x7f020052;
        public static final int login_submit_disable=0x7f020053;
        public static final int login_submit_normal=0x7f020054;
        public static final int login_submit_pressed=0x7f020055;
        public static final int login_submit_selector=0x7f020056;
        public static final int logo=0x7f020057;
        /**
         * page1, page2 and page3 also exist as layout (0x7f030010) and raw (0x7f040003) IDs. Only
         * the type byte separates them, so passing this ID where a layout or raw ID is expected
         * names a different kind of resource.
         */
        public static final int page1=0x7f020058;
        public static final int page2=0x7f020059;
        public static final int page3=0x7f02005a;
        public static final int pop_list_selector=0x7f02005b;
        public static final int qq_logo=0x7f02005c;
        public static final int radio_selector=0x7f02005d;
        public static final int rect_corner=0x7f02005e;
        public static final int register_progress_first=0x7f02005f;
        public static final int register_progress_second=0x7f020060;
        public static final int screenshot_bottom=0x7f020061;
        public static final int screenshot_selector=0x7f020062;
        public static final int screenshot_top=0x7f020063;
        public static final int shadow_hro=0x7f020064;
        public static final int share_exit=0x7f020065;
        /**
         * Same name as layout splash 0x7f030020. The IDs differ only in the type byte, 0x02 versus
         * 0x03.
         */
        public static final int splash=0x7f020066;
        public static final int split=0x7f020067;
        public static final int split_dot_hro=0x7f020068;
        public static final int split_dot_vertical=0x7f020069;
        public static final int split_hro=0x7f02006a;
        public static final int split_vertical=0x7f02006b;
        public static final int title_background=0x7f02006c;
        public static final int title_menu_normal=0x7f02006d;
        public static final int title_menu_pressed=0x7f02006e;
        public static final int title_menu_selector=0x7f02006f;
        public static final int title_menu_src=0x7f020070;
        public static final int title_split=0x7f020071;
        /**
         * Last entry, 0x72. Android resource APIs treat ID 0 as no resource; the 0x7f package byte
         * keeps every value here nonzero, even at entry 0.
         */
        public static final int xinlang_logo=0x7f020072;
	}
	/**
	 * Layout IDs, type byte 0x03, entries 0x00 to 0x25 with no gaps, 38 layouts in name order. A
	 * layout ID passed to setContentView or an inflater must come from this class. An ID from R$id or
	 * R$drawable has the same int type and compiles, but names another kind of resource.
	 */
	public static final class layout {
        public static final int about_us=0x7f030000;
        public static final int bangding=0x7f030001;
        public static final int custom_titlebar=0x7f030002;
        public static final int feedback=0x7f030003;
        public static final int fendian=0x7f030004;
        public static final int fendian_item=0x7f030005;
        public static final int footer=0x7f030006;
        public static final int head=0x7f030007;
        public static final int head_dialog=0x7f030008;
        public static final int left_menu=0x7f030009;
        public static final int lingqu_item=0x7f03000a;
        public static final int lingqudialog=0x7f03000b;
        public static final int login=0x7f03000c;
        public static final int main=0x7f03000d;
        public static final int notice_dialog=0x7f03000e;
        public static final int notification_item=0x7f03000f;
        public static final int page1=0x7f030010;
        public static final int page2=0x7f030011;
        public static final int page3=0x7f030012;
        public static final int pager=0x7f030013;
        public static final int personal=0x7f030014;
        public static final int pop_fenlei=0x7f030015;
        public static final int pop_paixu=0x7f030016;
        public static final int pop_weizhi=0x7f030017;
        public static final int pop_weizhi_item=0x7f030018;
        public static final int pop_weizhi_item1=0x7f030019;
        public static final int record_item=0x7f03001a;
        public static final int record_list=0x7f03001b;
        public static final int register=0x7f03001c;
        public static final int search=0x7f03001d;
        public static final int share_dialog=0x7f03001e;
        public static final int shuru=0x7f03001f;
        public static final int splash=0x7f030020;
        public static final int tst=0x7f030021;
        public static final int update_dialog=0x7f030022;
        public static final int yangpin=0x7f030023;
        public static final int yangpin_detail=0x7f030024;
        public static final int yangpin_item=0x7f030025;
	}
	/**
	 * Raw resource IDs, type byte 0x04, entries 0 through 6.
	 */
	public static final class raw {
        public static final int beep=0x7f040000;
        public static final int beijing=0x7f040001;
        public static final int measure=0x7f040002;
        public static final int page1=0x7f040003;
        public static final int page2=0x7f040004;
        public static final int page3=0x7f040005;
        public static final int shenyang=0x7f040006;
	}
	/**
	 * Color resource IDs. Each value packs a package byte, a type byte and a 16-bit entry index;
	 * btn_normal=0x7f050002 is package 0x7f, type 0x05, entry 2.
	 */
	public static final class color {
        public static final int btn_normal=0x7f050002;
        public static final int btn_pressed=0x7f050003;
        /**
         * Entry 0. Color entries fill 0x00 through 0x25 with no gaps or repeats, 38 constants.
         * Fields are listed by name, not by index.
         */
        public static final int color_background=0x7f050000;
        public static final int contents_text=0x7f05000e;
        public static final int detail_item=0x7f05000d;
        public static final int encode_view=0x7f05000f;
        public static final int green_text=0x7f050001;
        public static final int help_button_view=0x7f050010;
        public static final int help_view=0x7f050011;
        public static final int input_text_color=0x7f050005;
        public static final int left_item_normal=0x7f050008;
        public static final int left_item_pressed=0x7f050009;
        public static final int left_text_green=0x7f05000a;
        public static final int left_title_bg_normal=0x7f050006;
        public static final int left_title_bg_pressed=0x7f050007;
        public static final int possible_result_points=0x7f050012;
        public static final int radio_press=0x7f05000c;
        public static final int result_image_border=0x7f050013;
        public static final int result_minor_text=0x7f050014;
        public static final int result_points=0x7f050015;
        public static final int result_text=0x7f050016;
        public static final int result_view=0x7f050017;
        public static final int sbc_header_text=0x7f050018;
        public static final int sbc_header_view=0x7f050019;
        public static final int sbc_layout_view=0x7f05001b;
        public static final int sbc_list_item=0x7f05001a;
        public static final int sbc_page_number_text=0x7f05001c;
        public static final int sbc_snippet_text=0x7f05001d;
        public static final int share_text=0x7f05001e;
        public static final int share_view=0x7f05001f;
        public static final int status_text=0x7f050021;
        public static final int status_view=0x7f050020;
        public static final int text_color=0x7f050004;
        public static final int transparent=0x7f050022;
        public static final int viewfinder_frame=0x7f050023;
        public static final int viewfinder_laser=0x7f050024;
        public static final int viewfinder_mask=0x7f050025;
        public static final int yangpin_fenlei=0x7f05000b;
	}
	/**
	 * Dimension IDs use type byte 0x06, with entries 0 to 2.
	 */
	public static final class dimen {
        public static final int content_text_size=0x7f060002;
        public static final int title_btn_tx_size=0x7f060001;
        public static final int title_text_size=0x7f060000;
	}
	/**
	 * View and item IDs, type byte 0x07, inlined at compile time like every value in these classes.
	 * Entries cover 0x00 to 0xbb with no gaps, 188 constants. Fields sort by name while indices follow
	 * no such order, so the next free index cannot be read off the last field.
	 */
	public static final class id {
        /**
         * Same name as drawable arrow 0x7f020000, but the two share nothing else. This one is id
         * type 0x07, entry 0x26, and findViewById given the drawable value would not find this
         * view.
         */
        public static final int arrow=0x7f070026;
        /**
         * Entry 0x00 of the id type. IDs are plain ints, so a constant taken from the wrong R
         * class compiles without error and misbehaves only at run time.
         */
        public static final int auto_focus=0x7f070000;
        public static final int bottom_screenshot=0x7f07006d;
        /**
         * Being compile-time constants, these can serve as case labels in a switch on
         * View.getId(). Two equal values would then fail to compile as duplicate labels.
         */
        public static final int btn_bangding=0x7f07001c;
        public static final int btn_bangding_send=0x7f07001a;
        public static final int btn_feedback=0x7f070021;
        public static final int btn_login_register=0x7f070016;
        public static final int btn_login_submit=0x7f070049;
        public static final int btn_qianggou=0x7f0700a4;
        public static final int btn_qianggou2=0x7f0700b0;
        public static final int btn_refresh_again=0x7f07009a;
        public static final int btn_register_next=0x7f070077;
        public static final int btn_register_send=0x7f070075;
        public static final int btn_register_submit=0x7f07007f;
        public static final int btn_search=0x7f070081;
        public static final int btn_title_exit=0x7f07005d;
        public static final int btn_title_submit=0x7f07001e;
        public static final int btn_tiyan=0x7f07005a;
        public static final int cb_login_save=0x7f07004a;
        public static final int cb_register_agree=0x7f07007d;
        public static final int container=0x7f07005b;
        public static final int content=0x7f07004d;
        public static final int decode=0x7f070001;
        public static final int decode_failed=0x7f070002;
        public static final int decode_succeeded=0x7f070003;
        public static final int diliver=0x7f0700a9;
        public static final int dot=0x7f07005c;
        public static final int encode_failed=0x7f070004;
        public static final int encode_succeeded=0x7f070005;
        public static final int et_bangding_check=0x7f07001b;
        public static final int et_bangding_mobile=0x7f070018;
        public static final int et_feedback_contact=0x7f07001f;
        public static final int et_feedback_content=0x7f070020;
        public static final int et_login_account=0x7f070047;
        public static final int et_login_password=0x7f070048;
        public static final int et_register_check=0x7f070076;
        public static final int et_register_email=0x7f07007b;
        public static final int et_register_mobile=0x7f070074;
        public static final int et_register_mobile_second=0x7f070079;
        public static final int et_register_password=0x7f07007c;
        public static final int et_register_username=0x7f07007a;
        public static final int et_search=0x7f070080;
        public static final int fl_detail_parent=0x7f07009e;
        public static final int handle=0x7f07004e;
        public static final int im_bangding_back=0x7f070014;
        public static final int im_fendian_call=0x7f070025;
        public static final int im_login_back=0x7f070046;
        public static final int im_norecord=0x7f070069;
        public static final int im_record_screenshot=0x7f070073;
        public static final int im_title_back=0x7f07001d;
        public static final int im_title_menu=0x7f07000d;
        public static final int im_title_share=0x7f07009d;
        public static final int im_yangpin_detail_call=0x7f0700aa;
        public static final int im_yangpin_item=0x7f0700b1;
        public static final int im_yangpin_title_camera=0x7f07009c;
        public static final int im_yangpin_title_menu=0x7f070091;
        public static final int iv_head=0x7f070060;
        public static final int iv_left_about=0x7f07003f;
        public static final int iv_left_faxian=0x7f070039;
        public static final int iv_left_head=0x7f07002d;
        public static final int iv_left_pinpai=0x7f070033;
        public static final int iv_left_search=0x7f07003c;
        public static final int iv_left_yangpin=0x7f070030;
        public static final int iv_left_youhui=0x7f070036;
        public static final int iv_personal_screenshot=0x7f07006b;
        public static final int iv_qq=0x7f070050;
        public static final int iv_record_expired=0x7f070072;
        public static final int iv_sina=0x7f07004f;
        public static final int iv_yangpin_clock=0x7f07009b;
        public static final int iv_yangpin_detail_image=0x7f0700a0;
        public static final int iv_yangpin_type=0x7f0700b2;
        public static final int lastUpdate=0x7f070029;
        public static final int launch_product_query=0x7f070006;
        public static final int listview=0x7f070043;
        public static final int ll_about_feedback=0x7f070013;
        public static final int ll_about_phone=0x7f070012;
        public static final int ll_about_update=0x7f070010;
        public static final int ll_bind=0x7f070064;
        public static final int ll_bind_qq=0x7f070066;
        public static final int ll_left_about=0x7f07003e;
        public static final int ll_left_faxian=0x7f070038;
        public static final int ll_left_login=0x7f07002c;
        public static final int ll_left_pinpai=0x7f070032;
        public static final int ll_left_search=0x7f07003b;
        public static final int ll_left_yangpin=0x7f07002f;
        public static final int ll_left_youhui=0x7f070035;
        public static final int ll_parent=0x7f07005f;
        public static final int ll_register_first=0x7f070017;
        public static final int ll_register_second=0x7f070078;
        public static final int ll_yangpin_detail1=0x7f0700a1;
        public static final int ll_yangpin_detail2=0x7f0700ad;
        public static final int lv_fendian=0x7f070022;
        public static final int lv_records=0x7f070068;
        public static final int lv_search=0x7f070084;
        public static final int lv_yangpin=0x7f070099;
        public static final int notice=0x7f070045;
        public static final int notice_button=0x7f070055;
        public static final int notice_message=0x7f070054;
        public static final int notificationImage=0x7f070056;
        public static final int notificationTitle=0x7f070057;
        public static final int pb=0x7f070058;
        public static final int pb_refresh=0x7f070044;
        public static final int pop_list=0x7f07006e;
        public static final int preview_view=0x7f070051;
        public static final int progressBar=0x7f070027;
        public static final int quit=0x7f070007;
        public static final int restart_preview=0x7f070008;
        public static final int return_scan_result=0x7f070009;
        /**
         * rl_titlebar, im_title_menu and tv_title_text hold consecutive entries 0x0c, 0x0d and
         * 0x0e. Each is still looked up by its own constant, so code should not rely on that
         * adjacency.
         */
        public static final int rl_titlebar=0x7f07000c;
        public static final int rl_yangpin_fenlei=0x7f070093;
        public static final int rl_yangpin_paixu=0x7f070097;
        public static final int rl_yangpin_weizhi=0x7f070095;
        public static final int scroll=0x7f07005e;
        public static final int search_book_contents_failed=0x7f07000a;
        public static final int search_book_contents_succeeded=0x7f07000b;
        /**
         * Entries 0x85 to 0x90 run through share_title, share_line, share_message, share_cancel,
         * share_agree, shuruText, shop_cancel, shop_agree and the four update_ IDs, twelve in a
         * row.
         */
        public static final int share_agree=0x7f070089;
        public static final int share_cancel=0x7f070088;
        public static final int share_line=0x7f070086;
        public static final int share_message=0x7f070087;
        public static final int share_title=0x7f070085;
        public static final int shop_agree=0x7f07008c;
        public static final int shop_cancel=0x7f07008b;
        public static final int shuruText=0x7f07008a;
        public static final int slidingdrawer=0x7f07004c;
        public static final int sv_yangpin_detail=0x7f07009f;
        public static final int tips=0x7f070028;
        public static final int top_screenshot=0x7f07006c;
        public static final int tv=0x7f070059;
        public static final int tv_aboutus=0x7f07000f;
        public static final int tv_detail_ifshare=0x7f0700a7;
        public static final int tv_fendian_address=0x7f070024;
        public static final int tv_fendian_more=0x7f0700ab;
        public static final int tv_fendian_name=0x7f070023;
        public static final int tv_from_camera=0x7f07002b;
        public static final int tv_from_native=0x7f07002a;
        public static final int tv_item_dian=0x7f0700b6;
        public static final int tv_item_distance=0x7f0700b7;
        public static final int tv_left_about=0x7f070040;
        public static final int tv_left_faxian=0x7f07003a;
        public static final int tv_left_login=0x7f07002e;
        public static final int tv_left_pinpai=0x7f070034;
        public static final int tv_left_search=0x7f07003d;
        public static final int tv_left_yangpin=0x7f070031;
        public static final int tv_left_youhui=0x7f070037;
        public static final int tv_login_forget=0x7f07004b;
        public static final int tv_login_title=0x7f070015;
        public static final int tv_name=0x7f070061;
        public static final int tv_personal_qq=0x7f070067;
        public static final int tv_personal_sina=0x7f070065;
        public static final int tv_phone=0x7f070062;
        public static final int tv_pop_list_item=0x7f07006f;
        public static final int tv_pop_list_number=0x7f070070;
        public static final int tv_record_more=0x7f07006a;
        public static final int tv_record_sn=0x7f070071;
        public static final int tv_record_title=0x7f070041;
        public static final int tv_record_youxiaoqi=0x7f070042;
        public static final int tv_register_article=0x7f07007e;
        public static final int tv_register_notice=0x7f070019;
        public static final int tv_search_list_city=0x7f070083;
        public static final int tv_search_list_title=0x7f070082;
        public static final int tv_sign=0x7f070063;
        public static final int tv_taocan_detail=0x7f0700ac;
        public static final int tv_title_city=0x7f070092;
        public static final int tv_title_text=0x7f07000e;
        public static final int tv_version_name=0x7f070011;
        public static final int tv_yangpin_detail_abstruct=0x7f0700a6;
        /**
         * tv_yangpin_detail_jinri and jinri2 are distinct entries, 0xa2 and 0xae. The suffix is
         * part of the name only, and nothing ties the two values together.
         */
        public static final int tv_yangpin_detail_jinri=0x7f0700a2;
        public static final int tv_yangpin_detail_jinri2=0x7f0700ae;
        public static final int tv_yangpin_detail_name=0x7f0700a5;
        public static final int tv_yangpin_detail_yiling=0x7f0700a3;
        public static final int tv_yangpin_detail_yiling2=0x7f0700af;
        public static final int tv_yangpin_detail_youxiaoqi=0x7f0700a8;
        public static final int tv_yangpin_fenlei=0x7f070094;
        public static final int tv_yangpin_item=0x7f0700b3;
        public static final int tv_yangpin_item_jinri=0x7f0700b8;
        public static final int tv_yangpin_item_time=0x7f0700b5;
        /**
         * Highest id entry, 0xbb = 187, which together with entry 0x00 gives the 188 values. Two
         * constants sharing an index would make one view answer to both names.
         */
        public static final int tv_yangpin_item_yiling=0x7f0700bb;
        public static final int tv_yangpin_paixu=0x7f070098;
        public static final int tv_yangpin_tag1=0x7f0700b4;
        public static final int tv_yangpin_tag2=0x7f0700b9;
        public static final int tv_yangpin_tag3=0x7f0700ba;
        public static final int tv_yangpin_weizhi=0x7f070096;
        public static final int txtResult=0x7f070053;
        public static final int update_agree=0x7f070090;
        public static final int update_cancel=0x7f07008f;
        public static final int update_message=0x7f07008e;
        public static final int update_title=0x7f07008d;
        /**
         * Last field by name, yet entry 0x52; listing order says nothing about index.
         */
        public static final int viewfinder_view=0x7f070052;
        /**
         * Added after the list above, at the next free entry 0xbc, for NotificationService.
         */
        public static final int updateId=0x7f0700bc;
	}
	public static final class string {
	/**
	 * String IDs, type byte 0x08, entries 0x00 to 0x15, 22 in all.
	 */
	public static final int app_name = 0x7f080000;
	public static final int titlebar_tx_login = 0x7f080001;
	public static final int titlebar_tx_register = 0x7f080002;
	public static final int login_edit_username = 0x7f080003;
	public static final int login_edit_password = 0x7f080004;
	public static final int login_tv_save = 0x7f080005;
	public static final int login_btn_submit = 0x7f080006;
	public static final int login_tv_disanfang = 0x7f080007;
	public static final int login_tv_forget = 0x7f080008;
	public static final int register_tv_first = 0x7f080009;
	public static final int register_tv_second = 0x7f08000a;
	public static final int register_tv_mobile = 0x7f08000b;
	public static final int register_tv_check = 0x7f08000c;
	public static final int register_tv_notice = 0x7f08000d;
	public static final int register_btn_send = 0x7f08000e;
	public static final int register_btn_next = 0x7f08000f;
	public static final int register_tv_username = 0x7f080010;
	/**
	 * Entry 0x12 is listed before 0x11. Field order does not follow index order here, so indices
	 * cannot be inferred from position.
	 */
	public static final int register_tv_email = 0x7f080012;
	public static final int register_tv_password = 0x7f080011;
	public static final int register_cb_notice = 0x7f080013;
	public static final int register_cb_notice1 = 0x7f080014;
	public static final int register_btn_submit = 0x7f080015;
	}
	/**
	 * Style IDs, type byte 0x09, entries 0 to 8, one per listed style.
	 */
	public static final class style {
	public static final int AppBaseTheme = 0x7f090000;
	public static final int AppTheme = 0x7f090001;
	public static final int Start = 0x7f090002;
	public static final int TitleBarText = 0x7f090003;
	public static final int ContentBtnText = 0x7f090004;
	public static final int CustomWindowTitleBackground = 0x7f090005;
	public static final int CustomWindowTitleBar = 0x7f090006;
	public static final int radioStyle = 0x7f090007;
	public static final int dialog = 0x7f090008;
	}
}
