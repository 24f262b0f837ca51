/*
 * Builds a horizontal compound field: an EditText takes its inputType and hint from the layout's
 * android attributes, and an image button after it empties the text. Callers read and write text
 * and errors through wrapper methods that forward to the inner EditText.
 */
package com.vellemex.activity;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * 带清除按钮的输入框
 */
public class EditTextWithClear extends LinearLayout {
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	EditText editText;

	public EditTextWithClear(Context context, AttributeSet attrs) {
		super(context, attrs);
		editText = new EditText(context);
		// Falls back to plain text input when the layout gives no inputType. The constructor
		// dereferences attrs, so this view has to be created with attributes, as layout inflation
		// does.
		editText.setInputType(attrs.getAttributeIntValue(ANDROID_NS, "inputType", InputType.TYPE_CLASS_TEXT));
		editText.setHint(attrs.getAttributeValue(ANDROID_NS, "hint"));
		// Width 0 with weight 1 lets the text field take all the width left after the button's
		// wrap_content size.
		addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		ImageButton clear = new ImageButton(context);
		clear.setImageResource(R.drawable.ic_clear);
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editText.setText("");
			}
		});
		addView(clear, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public String getText() {
		return editText.getText().toString();
	}

	public void setText(String text) {
		editText.setText(text);
	}

	public void setError(String error) {
		editText.setError(error);
	}
}
