/*
 * Opens a speaker's guest profile from ScheduleInfo: the speaker's gid is looked up in the local
 * guest table and, when found, GuesterInfoView is started with the GuestBean.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.view.View;

import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.bean.SpeakerBean;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.dao.GuestDao;

import com.dalroro.android.common.utils.ToastUtils;

class SpeakerGuestClickListener implements View.OnClickListener {
	final ScheduleInfo info;
	final SpeakerBean speaker;

	SpeakerGuestClickListener(ScheduleInfo info, SpeakerBean bean) {
		this.info = info;
		this.speaker = bean;
	}

	public void onClick(View paramView) {
		GuestBean guest = (new GuestDao(info.context)).getGuest(this.speaker.gid);
		// A speaker without a stored guest record gets a toast built from "schedule_info_wanshang"
		// and the speaker's name.
		if (guest == null) {
			ToastUtils
					.showBottomToast(
							info.context,
							StringResourceHelper
									.getFormattedString(info.context,
											"schedule_info_wanshang",
											this.speaker.name));
		} else {
			Intent intent = new Intent();
			intent.putExtra("GuestBean", guest);
			intent.setClass(info, GuesterInfoView.class);
			info.startActivity(intent);
		}

	}
}
