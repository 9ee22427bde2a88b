/*
 * Applies the result of the guest load on the handler's thread, filling the list or showing a
 * no-data text.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.view.adapter.MyGuestAdapter;

import java.util.List;

class GuestListHandler2 extends Handler {

	final MyAttentionGuestView guestView;

	GuestListHandler2(MyAttentionGuestView parent) {
		guestView = parent;
	}

	@Override
	public void handleMessage(Message msg) {

		// Only code 26 carries a guest list; a null, empty or other result shows the same
		// "myguest_not_data" string.
		if (msg.what == 26) {
			@SuppressWarnings("unchecked")
			List<GuestBean> guestList = (List<GuestBean>) msg.obj;
			if (guestList != null && guestList.size() >= 1) {
				// The adapter gets the view's image loader for guest pictures and the shared
				// part-click listener before it is installed.
				guestView.guestAdapter = new MyGuestAdapter(guestList, guestView.imageLoader, guestView.context);
				guestView.guestAdapter.setItemClickListener(guestView.itemPartClickListener);
				guestView.setListAdapter(guestView.guestAdapter);
				guestView.showStatus(true, null);
				guestView.listView.setVisibility(View.VISIBLE);
			} else {
				guestView.showStatus(false, StringResourceHelper.getStringByKey(guestView.context, "myguest_not_data"));
			}
		} else {
			guestView.showStatus(false, StringResourceHelper.getStringByKey(guestView.context, "myguest_not_data"));
		}
	}
}
