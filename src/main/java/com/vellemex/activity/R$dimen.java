package com.vellemex.activity;

/**
 * Dimension IDs use type byte 0x06, with entries 0 to 2.
 */
public final class R$dimen {
        public static final int content_text_size=0x7f060002;
        public static final int title_btn_tx_size=0x7f060001;
        public static final int title_text_size=0x7f060000;
}
