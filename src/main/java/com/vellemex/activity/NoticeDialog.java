/*
 * Shows a centered message dialog with one button, whose click listener is supplied on each show
 * call.
 */
package com.vellemex.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class NoticeDialog extends Dialog {
	TextView notice_message;
	Button button;

	/**
	 * The dialog is 90% of the given width wide.
	 */
	public NoticeDialog(Context context, int width) {
		super(context, R.style.dialog);
		View view = LayoutInflater.from(context).inflate(R.layout.notice_dialog, null);
		notice_message = (TextView) view.findViewById(R.id.notice_message);
		button = (Button) view.findViewById(R.id.notice_button);
		// Neither back nor an outside touch closes it, so closing is left to the passed listener
		// or the caller.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		setContentView(view);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Example: a width of 1080 gives 972 px; the cast drops any fraction.
		params.width = (int) (width * 0.9);
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}

	/**
	 * Message and listener are set before showing, so each call can reuse the same dialog.
	 */
	public void show(String message, View.OnClickListener listener) {
		notice_message.setText(message);
		button.setOnClickListener(listener);
		show();
	}
}
