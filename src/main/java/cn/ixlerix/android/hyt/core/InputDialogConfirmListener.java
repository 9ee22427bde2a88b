/*
 * Confirm handler for the input dialog: it reads the trimmed text and, when a controller is given,
 * dismisses the dialog, passes the text to setResult and calls finish.
 */
package cn.ixlerix.android.hyt.core;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dalroro.android.common.utils.ActivityController;

final class InputDialogConfirmListener implements View.OnClickListener {
	final EditText input;
	final ActivityController callback;
	final Dialog dialog;
	InputDialogConfirmListener(EditText input, ActivityController callback, final Dialog dialog)
	{
		this.input = input;
		this.callback = callback;
		this.dialog = dialog;
	}
	
	public void  onClick(View v) {
		String inputString = input.getText().toString().trim();
		
		// With a null callback a click does nothing and the dialog stays open.
		if(callback != null){
			dialog.dismiss();
			callback.setResult(inputString);
			callback.finish();
		}
	}
}
