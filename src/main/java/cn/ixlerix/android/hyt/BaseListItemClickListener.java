/*
 * Passes item clicks to BaseListActivity.onListItemClick. The parent is cast to ListView, which
 * holds in the shown code because initLoadingView attaches this listener only to the
 * PullToRefreshListView.
 */
package cn.ixlerix.android.hyt;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 点击列表条目：交给 BaseListActivity.onListItemClick
 */
class BaseListItemClickListener implements AdapterView.OnItemClickListener {

	final BaseListActivity activity;

	BaseListItemClickListener(BaseListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onListItemClick((ListView) parent, view, position, id);
	}
}
