/*
 * Shows a ToastRunnable's text and duration through one shared toast in ToastUtils. Under
 * ToastUtils.lock it either cancels and updates the existing toast or creates a new one.
 */
package com.dalroro.android.common.utils;

import android.widget.Toast;

class ToastRunnable2 implements Runnable {

	final ToastRunnable toastInfo;

	ToastRunnable2(ToastRunnable toastRunnable) {
		toastInfo = toastRunnable;
	}

	@Override
	public void run() {
		synchronized (ToastUtils.lock) {
			if (ToastUtils.sharedToast != null) {
				ToastUtils.sharedToast.cancel();
				ToastUtils.sharedToast.setText(this.toastInfo.text);
				ToastUtils.sharedToast.setDuration(this.toastInfo.duration);
			} else {
				ToastUtils.sharedToast = Toast.makeText(
						this.toastInfo.context,
						this.toastInfo.text, this.toastInfo.duration);
			}
			ToastUtils.sharedToast.show();
		}
	}
}
