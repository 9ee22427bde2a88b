/*
 * Keeps one booth's isChecked flag and its adapter's checkedBooths list in agreement whenever that
 * booth's row check box is toggled.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.CompoundButton;

import cn.ixlerix.android.hyt.bean.BoothBean;

class BoothCheckListener implements CompoundButton.OnCheckedChangeListener {
	final BoothAdapter adapter;
	final BoothBean booth;

	BoothCheckListener(BoothAdapter adapter, BoothBean booth) {
		this.adapter = adapter;
		this.booth = booth;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The contains checks keep the list free of duplicates, so a second report of the same
			// state does nothing.
			if (!adapter.checkedBooths.contains(booth)) {
				adapter.checkedBooths.add(booth);
				booth.isChecked = true;
			}
		} else {
			if (adapter.checkedBooths.contains(booth)) {
				adapter.checkedBooths.remove(booth);
				booth.isChecked = false;
			}
		}
	}
}
