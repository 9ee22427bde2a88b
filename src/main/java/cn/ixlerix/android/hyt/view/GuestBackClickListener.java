/*
 * Closes the guest view when the back control is clicked.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class GuestBackClickListener implements View.OnClickListener {
	final MyAttentionGuestView guestView;

	GuestBackClickListener(MyAttentionGuestView parent) {
		guestView = parent;
	}

	@Override
	public void onClick(View v) {
		guestView.finish();
	}

}
