/*
 * Requires a session id before sharing. An empty or null session id calls Navigator.openLogin with
 * 1; otherwise OnsiteEventInfo.prepareShare runs.
 */
package cn.ixlerix.android.hyt.view;

import android.text.TextUtils;
import android.view.View;

import cn.ixlerix.android.hyt.core.Navigator;
import cn.ixlerix.android.hyt.core.UserSession;

class OnsiteEventBindCheckListener implements View.OnClickListener {
	final OnsiteEventInfo info;

	OnsiteEventBindCheckListener(OnsiteEventInfo info) {
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		UserSession session = UserSession.getInstance(info.context);
		if (TextUtils.isEmpty(session.getSid())) {
			Navigator.openLogin(info.context, 1);
		} else {
			info.prepareShare();
		}
	}
}
