/*
 * Applies conference-file results from ScheduleLoadTask2 to the schedule screen's list. Codes
 * 111001 and 111003 replace the list and end the pull refresh. Code 111004 appends a further page
 * and ends load-more. In each message arg1 is the paginator's selected index, arg2 is 1 when more
 * pages remain and obj is the item list. Indices -400 and -100 are handled as network errors.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ConferenceFileBean;
import cn.ixlerix.android.hyt.core.Navigator;

import java.util.List;

class ScheduleHandler	extends Handler	{
	final  ScheduleDatum scheduleDatum;
	ScheduleHandler(ScheduleDatum scheduleDatum){
		this.scheduleDatum = scheduleDatum;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 111001
				|| msg.what == 111003){
			int  selectedIndex = msg.arg1;
			scheduleDatum.listView2.onRefreshDefaultComplete();
			if(selectedIndex == -400 || selectedIndex == -100){
				// 111003, sent by ScheduleLoadClickListener, reports problems in a tip banner,
				// while 111001 puts the message in the list area through setLoadingVisible.
				if(msg.what == 111003){
					Navigator.showTipBanner(scheduleDatum.activity, scheduleDatum.getString(scheduleDatum.resources.getStringId("netErrorTip")));
				}else{
					scheduleDatum.setLoadingVisible(false,scheduleDatum.getString(scheduleDatum.resources.getStringId("netErrorTip")));
				}
			}else	{
				if(selectedIndex == 1){
					// Load-more stays enabled only when arg2 is 1.
					if(msg.arg2 == 1){
						scheduleDatum.listView2.onLoadMore(true);
					}else	{
						scheduleDatum.listView2.onLoadMore(false);
					}
					List<ConferenceFileBean> fileBeans = (List<ConferenceFileBean>)msg.obj;

					if(fileBeans != null && fileBeans.size() >= 1){
						// Clearing before adding makes the new page replace the list; an empty
						// result leaves the old items in place.
						scheduleDatum.adapter2.clear();

						scheduleDatum.adapter2.addItems(fileBeans);
						scheduleDatum.setLoadingVisible(true, null);
					}else	{
						if(msg.what == 111003)
							Navigator.showTipBanner(scheduleDatum.activity, "暂时还没有相关的会议资料");
						else
							scheduleDatum.setLoadingVisible(false, "暂时还没有相关的会议资料");
					}
				}else	{
					if(msg.what == 111003)
						Navigator.showTipBanner(scheduleDatum.activity, "暂时还没有相关的会议资料");
					else
						scheduleDatum.setLoadingVisible(false, "暂时还没有相关的会议资料");
				}
			}
		}else if(msg.what == 111004){
			int  selectedIndex = msg.arg1;
			// Load-more is first ended with true and then corrected once arg2 and the items are
			// known; e.g. arg2 0 with 5 items appends them and ends with more disabled and the
			// not-more tip.
			scheduleDatum.listView2.onMoreComplete(true, null);
			if(selectedIndex == -400 || selectedIndex == -100){
				Navigator.showTipBanner(scheduleDatum.activity, scheduleDatum.getString(scheduleDatum.resources.getStringId("netErrorTip")));
			}else if(selectedIndex == 1){
				if(msg.arg2 == 1){
					scheduleDatum.listView2.onMoreComplete(true, null);
				}else	{
					scheduleDatum.listView2.onMoreComplete(false, scheduleDatum.getString(scheduleDatum.resources.getStringId("notMoreTip")));
				}
				List<ConferenceFileBean> fileBeans = (List<ConferenceFileBean>)msg.obj;
				if(fileBeans != null && fileBeans.size() >= 1){
					scheduleDatum.adapter2.addItems(fileBeans);
				}else	{
					scheduleDatum.listView2.onMoreComplete(false, scheduleDatum.getString(scheduleDatum.resources.getStringId("notMoreTip")));
				}
			}else	{
				// Any other selected index only shows the not-more banner.
				Navigator.showTipBanner(scheduleDatum.activity, scheduleDatum.getString(scheduleDatum.resources.getStringId("notMoreTip")));
			}

		}
	}
}
