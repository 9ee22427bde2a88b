/*
 * Passes the list's load-more event to BaseListActivity.onLoadMore, which does nothing unless a
 * subclass overrides it.
 */
package cn.ixlerix.android.hyt;

import com.dalroro.android.common.view.PullToRefreshListView;

/**
 * 列表加载更多：交给 BaseListActivity.onLoadMore
 */
class BaseListLoadMoreListener implements PullToRefreshListView.OnLoadMoreListener {

	final BaseListActivity activity;

	BaseListLoadMoreListener(BaseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadMore() {
		activity.onLoadMore();
	}
}
