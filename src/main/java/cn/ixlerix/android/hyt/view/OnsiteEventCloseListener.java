/*
 * Closes OnsiteEventInfo when clicked by calling its finish method.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class OnsiteEventCloseListener implements View.OnClickListener {
	final OnsiteEventInfo info;

	OnsiteEventCloseListener(OnsiteEventInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		info.finish();
	}
}
