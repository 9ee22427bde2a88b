/*
 * Handles keys on a MainView dialog. A released Back key is consumed when updateType is 1.
 * Otherwise it clears updateDialogShown and returns false, so the dialog handles Back as usual.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {


	final MainView mainView;

	DialogKeyListener(final MainView mainView) {

		this.mainView = mainView;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			// 强制更新时不允许返回
			if (mainView.updateType == 1) {
				return true;
			}
			mainView.updateDialogShown = false;
		}
		return false;
	}

};
