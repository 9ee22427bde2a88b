/*
 * Confirm handler for an input dialog: it reads the trimmed EditText text, rejects blank input
 * unless mode is 1 by showing a red warning in hintView, and otherwise dismisses the dialog,
 * passes the text to the ActivityController as its result and finishes.
 */
package com.dalroro.android.common.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 输入对话框点击确定的事件
 */
final class InputValidateClickListener implements View.OnClickListener {

	final EditText input;
	final int mode;
	final TextView hintView;
	final Dialog dialog;
	final ActivityController resultCallback;

	InputValidateClickListener(final EditText text, final int mode,
			final TextView hintView, final Dialog dialog,
			final ActivityController callback) {
		this.input = text;
		this.mode = mode;
		this.hintView = hintView;
		this.dialog = dialog;
		this.resultCallback = callback;
	}

	@Override
	public void onClick(final View v) {
		// Trimming means input of only spaces counts as empty.
		final String inputValue = input.getText().toString().trim();
		// mode 为 1 时允许输入为空
		if (mode != 1
				&& inputValue.equals("")) {
			// Clearing first means the warning is built on an empty string, so repeated clicks do
			// not stack warnings.
			hintView.setText("");
			hintView.setText(Html.fromHtml(hintView.getText().toString()
					+ " <font color='#dd0000'>\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a</font>"));
			hintView.setTextColor(Color.RED);
		} else {
			dialog.dismiss();
			// setResult runs before finish, so the value is in place by the time finish is called.
			resultCallback.setResult(inputValue);
			if (resultCallback != null) {
                resultCallback.finish();
            }
		}
	}

}
