package com.vellemex.activity;

/**
 * Style IDs, type byte 0x09, entries 0 to 8, one per listed style.
 */
public final class R$style {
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
