/*
 * Click handler that, when given a controller, calls finish and then quit on it, and dismisses the
 * dialog in every case, even when the controller is null.
 */
package cn.ixlerix.android.hyt.core;

import android.app.Dialog;
import android.view.View;

import com.dalroro.android.common.utils.ActivityController;

final class DialogDismissListener implements View.OnClickListener {
	final ActivityController callback;
	final Dialog dialog;
	DialogDismissListener(final ActivityController callback, final Dialog dialog)
	{
		this.callback = callback;
		this.dialog = dialog;
	}
	
    public void onClick(View v) {
        
		if(callback != null){
			callback.finish();
			callback.quit();
		}
		
        dialog.dismiss();
    }
}
