/*
 * When the list asks for more, it calls onLoadMore(true) and starts a next-page task with action
 * 111004.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.view.PullToRefreshListView;

class DynamicBroadcastLoadMoreListener implements PullToRefreshListView.OnLoadMoreListener{
	final DynamicBroadcast broadcast;
	
	DynamicBroadcastLoadMoreListener(DynamicBroadcast v){
		this.broadcast = v;
	}
	
	@Override
	public void loadMore() {
		broadcast.lvDiscussion.onLoadMore(true);
		broadcast.createTask().execute(111004);
	}	

}
