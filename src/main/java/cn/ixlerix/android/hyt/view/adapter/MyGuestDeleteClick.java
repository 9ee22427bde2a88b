/*
 * Forwards a delete tap to the adapter's listener with the bound guest and part index 0; with no
 * listener set the tap does nothing.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;

import cn.ixlerix.android.hyt.bean.GuestBean;

class MyGuestDeleteClick implements View.OnClickListener {

	final MyGuestAdapter owner;

	final GuestBean guest;

	MyGuestDeleteClick(MyGuestAdapter theOwner, GuestBean theGuest) {
		owner = theOwner;
		guest = theGuest;
	}

	@Override
	public void onClick(View v) {
		if (owner.itemClickListener != null) {
			owner.itemClickListener.onListItemPartClick(v, guest, 0);
		}
	}
}
