package com.vellemex.activity;

/**
 * Color resource IDs. Each value packs a package byte, a type byte and a 16-bit entry index;
 * btn_normal=0x7f050002 is package 0x7f, type 0x05, entry 2.
 */
public final class R$color {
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
