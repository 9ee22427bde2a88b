/*
 * Applies the results of announcement loads to NoticeListView, switching on msg.what. Code 4 shows
 * a load error, 10001 fills a new list, 10002 appends the page asked for by
 * NoticeLoadMoreClickListener, and 10003 replaces the list contents. Each load path reads a
 * Paginator from msg.obj and branches on getSelectedIndex: -400 and -100 take the net-exception
 * text, 0 means no notices, and 1 carries items. Successful 10001 and 10003 loads store the items
 * and the isLoaded flag in a SerialDataBean at listView.cachePath. A null page or a 0 code deletes
 * that cache. The handler writes straight into listView's fields and adapter.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixlerix.android.hyt.bean.AnnounceBean;
import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.view.adapter.AnnounceListAdapter;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.Paginator;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.ArrayList;

class NoticeListHandler extends Handler {

	final NoticeListView listView;
	Context context;

	public NoticeListHandler(NoticeListView listView, Context context) {
		this.listView = listView;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		String exceptionInfo = null;
		// Code 4 comes from NoticeLoadTask when no source code was passed; a message object, if
		// any, is shown as the error text.
		if (msg.what == 4) {
			if (msg.obj != null) {
				exceptionInfo = msg.obj.toString();
			} else {
				exceptionInfo = StringResourceHelper.getStringByKey(context,
						"noticeListView_loadFalse");
			}
			listView.showError(false, exceptionInfo);
		} else if (msg.what == 10001) {
			int resultCode = 0;
			if (msg.obj == null) {
				exceptionInfo = StringResourceHelper.getStringByKey(context,
						"noticeListView_loadFalse");
				// A null page deletes the cached list as well as setting the load-failed text.
				ActivityUtils.deleteCache(listView.cachePath);
			} else {
				Paginator<AnnounceBean> paging = (Paginator<AnnounceBean>) msg.obj;
				resultCode = paging.getSelectedIndex();
				// Network error codes keep the cache and show a toast. They still set
				// exceptionInfo, which becomes the error view if there is no data yet.
				if (resultCode == -400
						|| resultCode == -100) {
					exceptionInfo = StringResourceHelper.getStringByKey(
							context, "noticeListView_loadNoticeNetException");
					ToastUtils.showBottomToast(context, exceptionInfo);
				} else if (resultCode == 0) {
					exceptionInfo = StringResourceHelper.getStringByKey(
							context, "noticeListView_noNotice");
					ActivityUtils.deleteCache(listView.cachePath);
				} else if (resultCode == 1) {
					listView.announces = paging.getItems();
					listView.announceAdapter = new AnnounceListAdapter(
							listView.announces, listView.activity,
							listView.screenWidth);
					listView.announceAdapter.setListener(listView.itemCallback);
					boolean canLoadMore = paging.isLoaded();
					listView.updateFooter(canLoadMore);
					listView.setListAdapter(listView.announceAdapter);

					SerialDataBean tmp = new SerialDataBean();
					tmp.data = (ArrayList) listView.announces;
					tmp.hasNext = canLoadMore;
					ActivityUtils.saveCache(listView.cachePath, tmp);
				} else {
					exceptionInfo = StringResourceHelper.getStringByKey(
							context, "noticeListView_noNotice");
				}
			}
			// Existing data wins over any error: with hasData set, the error view is hidden.
			// Otherwise exceptionInfo, if set, is shown. For example, code 0 with no data shows
			// the no-notice text, while code 1 leaves exceptionInfo null and hides the error view.
			if (listView.hasData) {
				listView.showError(true, null);
			} else {
				if (null != exceptionInfo) {
					listView.showError(false, exceptionInfo);
				} else {
					listView.showError(true, null);
				}
			}
		} else if (msg.what == 10002) {
			int resultCode = 0;
			if (msg.obj == null) {
				// pageIndex was raised by the load-more click before the task ran, so each failure
				// here lowers it again. A click from page 2 asks for 3; on failure pageIndex
				// returns to 2, so the next click asks for 3 again.
				listView.pageIndex--;
				exceptionInfo = StringResourceHelper.getStringByKey(context,
						"noticeListView_loadMoreFail");
				ToastUtils.showBottomToast(context, exceptionInfo);
			} else {
				Paginator<AnnounceBean> paging = (Paginator<AnnounceBean>) msg.obj;
				resultCode = paging.getSelectedIndex();
				listView.showError(true, null);
				if (resultCode == -400
						|| resultCode == -100) {
					listView.pageIndex--;
					exceptionInfo = StringResourceHelper.getStringByKey(
							context,
							"noticeListView_loadMoreNetException");
					ToastUtils.showBottomToast(context, exceptionInfo);
				} else if (resultCode == 0) {
					listView.pageIndex--;
					exceptionInfo = StringResourceHelper.getStringByKey(context,
							"noticeListView_noMoreData");
					ToastUtils.showBottomToast(context, exceptionInfo);
					// With code 0 the footer is also updated with false.
					listView.updateFooter(false);
				} else if (resultCode == 1) {
					boolean canLoadMore = paging.isLoaded();
					listView.updateFooter(canLoadMore);
					ArrayList<AnnounceBean> nextPage = paging.getItems();
					// Success appends to the existing adapter, so this branch needs an adapter set
					// by an earlier 10001 or 10003 load.
					listView.announceAdapter.addAnnounces(nextPage);
				} else {
					listView.pageIndex--;
					exceptionInfo = StringResourceHelper.getStringByKey(
							context, "noticeListView_loadMoreFail");
					ToastUtils.showBottomToast(context, exceptionInfo);
				}
			}
			listView.showError(true, null);
		} else if (msg.what == 10003) {

			// Before any result is read, refreshView is shown and loadingBar is hidden, each only
			// when present.
			if (listView.refreshView != null) {
				listView.refreshView.setVisibility(View.VISIBLE);
			}
			if (listView.loadingBar != null) {
				listView.loadingBar.setVisibility(View.GONE);
			}

			int resultCode = 0;
			if (msg.obj == null) {
				exceptionInfo = StringResourceHelper.getStringByKey(context,
						"noticeListView_noNotice");
				ToastUtils.showBottomToast(context, exceptionInfo);
				ActivityUtils.deleteCache(listView.cachePath);
			} else {
				Paginator<AnnounceBean> paging = (Paginator<AnnounceBean>) msg.obj;
				resultCode = paging.getSelectedIndex();
				if (resultCode == -400
						|| resultCode == -100) {
					exceptionInfo = StringResourceHelper.getStringByKey(
							context, "noticeListView_loadNoticeNetException");
					ToastUtils.showBottomToast(context, exceptionInfo);
				} else if (resultCode == 0) {
					exceptionInfo = StringResourceHelper.getStringByKey(
							context, "noticeListView_noNotice");
					ToastUtils.showBottomToast(context, exceptionInfo);
					ActivityUtils.deleteCache(listView.cachePath);
				} else if (resultCode == 1) {
					listView.announces = paging.getItems();
					boolean canLoadMore = paging.isLoaded();
					listView.updateFooter(canLoadMore);

					// The adapter is created and set only if no earlier load made one. Otherwise
					// its contents are cleared and refilled, so the list keeps the same adapter.
					if (listView.announceAdapter == null) {
						listView.announceAdapter = new AnnounceListAdapter(
								listView.announces, listView.activity,
								listView.screenWidth);
						listView.announceAdapter
								.setListener(listView.itemCallback);
						listView.setListAdapter(listView.announceAdapter);
					} else {
						listView.announceAdapter.clearAnnounces();
						listView.announceAdapter
								.addAnnounces(listView.announces);
					}
					SerialDataBean tmp = new SerialDataBean();
					tmp.data = (ArrayList) listView.announces;
					tmp.hasNext = canLoadMore;
					ActivityUtils.saveCache(listView.cachePath, tmp);
				} else {
					exceptionInfo = StringResourceHelper.getStringByKey(
							context, "noticeListView_noNotice");
					ToastUtils.showBottomToast(context, exceptionInfo);
				}
			}
		} else {
			// Any other code shows the load-failed text.
			exceptionInfo = StringResourceHelper.getStringByKey(context,
					"noticeListView_loadFalse");
			listView.showError(false, exceptionInfo);
		}
	}
}
