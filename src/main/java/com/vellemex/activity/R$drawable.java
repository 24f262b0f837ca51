package com.vellemex.activity;

/**
 * Drawable resource IDs, type byte 0x02. These are compile-time constants, so Java copies each
 * value into every class that references it. A changed value takes effect only after those classes
 * are recompiled; until then a stale copy points at another drawable or at nothing.
 */
public final class R$drawable {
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
