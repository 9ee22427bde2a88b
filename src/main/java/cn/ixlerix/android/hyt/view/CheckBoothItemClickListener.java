/*
 * Letter-index click handler for the booth list. It toasts the tapped letter, lowercases it, and
 * scrolls to the first booth whose name starts with that letter. The position stays unchanged when
 * no booth matches or none are loaded.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.AdapterView;

import cn.ixlerix.android.hyt.bean.BoothBean;
import cn.ixlerix.android.hyt.view.adapter.GridMenuAdapter;

import java.util.List;

class CheckBoothItemClickListener implements AdapterView.OnItemClickListener {
	
	final CheckBoothView boothView;
	final GridMenuAdapter adapter;
	
	CheckBoothItemClickListener(CheckBoothView boothView, GridMenuAdapter adapter) {
		super();
		this.boothView = boothView;
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String letter = adapter.getLetter(position);
		boothView.showToast(letter, 0);
		// The prefix match is case-sensitive, so tapping "B" finds a name that starts with "b" but
		// not one that starts with "B".
		letter = letter.toLowerCase();
		List<BoothBean> datas = boothView.adapter.getBooths();
		if (datas == null || datas.size() < 1) {
			return;
		}
		for (int i = 0; i < datas.size(); i ++) {
			BoothBean booth = datas.get(i);
			if (booth.name.startsWith(letter)) {
				boothView.getListView().setSelection(i);
				break;
			}
		}
	}
	
}
