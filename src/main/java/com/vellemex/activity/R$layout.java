package com.vellemex.activity;

/**
 * Layout IDs, type byte 0x03, entries 0x00 to 0x25 with no gaps, 38 layouts in name order. A
 * layout ID passed to setContentView or an inflater must come from this class. An ID from R$id or
 * R$drawable has the same int type and compiles, but names another kind of resource.
 */
public final class R$layout {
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
