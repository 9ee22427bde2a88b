/*
 * Pull-to-refresh starts a task with action 111003, which reloads page 1 and replaces the list on
 * success.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.view.PullToRefreshListView;

class DynamicBroadcastRefreshListener implements PullToRefreshListView.OnRefreshListener{
	final DynamicBroadcast broadcast;
	
	DynamicBroadcastRefreshListener(DynamicBroadcast v){
		this.broadcast = v;
	}
	
	@Override
	public void onRefresh() {
		broadcast.createTask().execute(111003);
	}

}
