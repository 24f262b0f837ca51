package com.vellemex.activity;

/**
 * Raw resource IDs, type byte 0x04, entries 0 through 6.
 */
public final class R$raw {
        public static final int beep=0x7f040000;
        public static final int beijing=0x7f040001;
        public static final int measure=0x7f040002;
        public static final int page1=0x7f040003;
        public static final int page2=0x7f040004;
        public static final int page3=0x7f040005;
        public static final int shenyang=0x7f040006;
}
