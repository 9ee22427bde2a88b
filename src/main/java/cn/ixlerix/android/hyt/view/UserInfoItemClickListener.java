/*
 * Closes the owner's popup window when one of its list entries is tapped.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.AdapterView;

import cn.ixlerix.android.hyt.bean.TypesBean;

class UserInfoItemClickListener implements AdapterView.OnItemClickListener {
	final UserInfor owner;

	UserInfoItemClickListener(UserInfor aOwner) {
		owner = aOwner;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.popWindow.dismiss();

		// The adapter must hold TypesBean items, or this cast throws.
		TypesBean type = (TypesBean) parent.getAdapter().getItem(position);
	}
}
