/*
 * Mirrors one guest row's check box into the guest's isChecked flag and the owning adapter's
 * checkedGuests list.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.CompoundButton;

import cn.ixlerix.android.hyt.bean.GuestBean;

class GuestCheckListener implements CompoundButton.OnCheckedChangeListener {
	final GuestAdapter adapter;
	final GuestBean guest;

	GuestCheckListener(GuestAdapter adapter, GuestBean guest) {
		this.adapter = adapter;
		this.guest = guest;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The contains checks keep the list duplicate-free and make repeated reports of the
			// same state do nothing.
			if (!adapter.checkedGuests.contains(guest)) {
				adapter.checkedGuests.add(guest);
				guest.isChecked = true;
			}
		} else {
			if (adapter.checkedGuests.contains(guest)) {
				adapter.checkedGuests.remove(guest);
				guest.isChecked = false;
			}
		}
	}
}
