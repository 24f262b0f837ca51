package com.vellemex.activity;

public final class R$string {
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
