/*
 * Letter-index click handler for the guest list. It toasts the tapped letter, lowercases it, and
 * scrolls to the first guest whose pinyin field starts with that letter. The position stays
 * unchanged when no guest matches or none are loaded.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.AdapterView;

import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.view.adapter.GridMenuAdapter;

import java.util.List;

class CheckGuestItemClickListener implements AdapterView.OnItemClickListener {
	
	final CheckGuestView guestView;
	final GridMenuAdapter adapter;
	
	
	CheckGuestItemClickListener(CheckGuestView guestView, GridMenuAdapter adapter) {
		super();
		this.guestView = guestView;
		this.adapter = adapter;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String letter = adapter.getLetter(position);
		guestView.showToast(letter, 0);
		// The prefix match is case-sensitive, so tapping "W" finds a pinyin value that starts with
		// "w" but not one that starts with "W".
		letter = letter.toLowerCase();
		List<GuestBean> datas = guestView.adapter.getGuests();
		if (datas == null || datas.size() < 1) {
			return;
		}
		for (int i = 0; i < datas.size(); i ++) {
			GuestBean guest = datas.get(i);
			if (guest.pinyin.startsWith(letter)) {
				guestView.getListView().setSelection(i);
				break;
			}
		}
	}
	
}
