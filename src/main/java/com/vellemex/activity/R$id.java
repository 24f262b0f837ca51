package com.vellemex.activity;

/**
 * View and item IDs, type byte 0x07, inlined at compile time like every value in these classes.
 * Entries cover 0x00 to 0xbb with no gaps, 188 constants. Fields sort by name while indices follow
 * no such order, so the next free index cannot be read off the last field.
 */
public final class R$id {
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
    }
