/*
 * Passes the list's pull-to-refresh event to BaseListActivity.onRefresh, which is empty unless a
 * subclass overrides it.
 */
package cn.ixlerix.android.hyt;

import com.dalroro.android.common.view.PullToRefreshListView;

/**
 * 列表下拉刷新：交给 BaseListActivity.onRefresh
 */
class BaseListRefreshListener implements PullToRefreshListView.OnRefreshListener {

	final BaseListActivity activity;

	BaseListRefreshListener(BaseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.onRefresh();
	}
}
