/*
 * Pull-to-refresh starts a new task that reloads comments with action 111001.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.view.PullToRefreshListView;

class DiscussionRefreshListener implements PullToRefreshListView.OnRefreshListener{
	final DiscussionListView discussionList;
	
	DiscussionRefreshListener(DiscussionListView v){
		this.discussionList = v;
	}

	@Override
	public void onRefresh() {
		discussionList.createTask().execute(111001);	
	}
	

}
