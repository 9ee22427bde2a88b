/*
 * Applies the guide list load result on the handler's thread. Under code 26, a non-empty service
 * list is wrapped in a new adapter, set on the list and shown. An empty or null list, or any other
 * code, shows a message formatted with the screen's title.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.MeetServiceBean;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.view.adapter.MeetServiceAdapter;

import java.util.List;

class ConfGuideListLoadHandler extends Handler {
	
	final ConfGuideListView listView;
	
	ConfGuideListLoadHandler(ConfGuideListView listView) {
		super();
		this.listView = listView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 26) {
			List<MeetServiceBean> services = (List<MeetServiceBean>) msg.obj;
			if (services == null || services.size() <= 0) {
				listView.showResult(false, StringResourceHelper.getFormattedString(listView.context, "confGuideListView_noData", listView.title));			
			} else {
				// Records the loaded row count on the view before the adapter is attached; for
				// example, 7 services set pendingIndex to 7.
				listView.pendingIndex = services.size();
				MeetServiceAdapter adapter = new MeetServiceAdapter(services, listView.context);
				listView.listView.setAdapter(adapter);
				listView.showResult(true, null);
			}
		} else {
			listView.showResult(false, StringResourceHelper.getFormattedString(listView.context, "confGuideListView_loadDataFail", listView.title));
		}
	}
	
}
