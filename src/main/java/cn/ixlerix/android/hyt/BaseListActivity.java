/*
 * Base for list screens. initLoadingView finds the PullToRefreshListView with id android.R.id.list
 * and attaches three small listeners that call the overridable hooks onRefresh, onLoadMore and
 * onListItemClick, which are empty by default. getListView and setAdapter run that lookup on first
 * use, so they too must come after setContentView.
 */
package cn.ixlerix.android.hyt;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalroro.android.common.view.PullToRefreshListView;

/**
 * 描述：列表界面基类。布局中 id 为 android:id/list 的 PullToRefreshListView，
 * 下拉刷新、加载更多、点击条目分别交给 onRefresh、onLoadMore、onListItemClick。
 */
public class BaseListActivity extends BaseActivity {

	private PullToRefreshListView listView;

	/**
	 * 点击列表条目
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {
	}

	/**
	 * 下拉刷新
	 */
	protected void onRefresh() {
	}

	/**
	 * 加载更多
	 */
	protected void onLoadMore() {
	}

	/**
	 * 取得布局中的列表并设置监听，要在 setContentView 之后调用
	 *
	 * @return 列表（PullToRefreshListView）
	 */
	public View initLoadingView() {
		// With no view of that id, findViewById returns null and the next line throws
		// NullPointerException; a plain ListView in that spot fails this cast instead.
		listView = (PullToRefreshListView) findViewById(android.R.id.list);
		listView.setOnRefreshListener(new BaseListRefreshListener(this));
		listView.setOnLoadMoreListener(new BaseListLoadMoreListener(this));
		listView.setOnItemClickListener(new BaseListItemClickListener(this));
		return listView;
	}

	public ListView getListView() {
		// The lookup is done once; later calls return the stored list.
		if (listView == null) {
			initLoadingView();
		}
		return listView;
	}

	public void setAdapter(ListAdapter adapter) {
		getListView().setAdapter(adapter);
	}
}
