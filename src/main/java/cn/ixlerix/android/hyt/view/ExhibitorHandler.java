/*
 * Turns result messages posted to this handler into updates of an ExhibitorView's keyword,
 * exhibitor list, adapter, list footer and load-state display. The message code picks the branch.
 * Codes 4 and 10003 carry a keyword, codes 1000 and 10002 carry a plain list, and codes 10004 to
 * 10006 carry a Paginator whose selected index serves as a status. Branches that replace the
 * content clear the adapter before adding items, while 10004 appends one page to what is already
 * shown. Once no further page is pending, the footer view is removed from the list and the field
 * is nulled, so later branches skip the removal.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixlerix.android.hyt.core.StringResourceHelper;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.Paginator;

import java.util.List;

/**
 * Reads and writes ExhibitorView fields directly, so those fields have to stay visible inside the
 * package.
 */
class ExhibitorHandler extends Handler {
    final ExhibitorView exhibitorView;
    Context context;

    public ExhibitorHandler(ExhibitorView exhibitorView, Context context) {
        this.exhibitorView = exhibitorView;
        this.context = context;
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public void handleMessage(Message msg) {
        // Code 4 stores a non-null payload as the current keyword and then shows the keyword as
        // the not-loaded message. With a null payload the previous keyword is shown again.
        if (msg.what == 4) {
            if (msg.obj != null) {
                exhibitorView.keyword = msg.obj.toString();
            }
            exhibitorView.showLoadState(false, exhibitorView.keyword);
        } else if (msg.what == 1000) {
            // A payload that is not a List throws ClassCastException here.
            List beans = (List) msg.obj;
            // A null list and an empty list both lead to the no-data message. Otherwise the list
            // replaces the view's exhibitors and the adapter contents.
            if (beans == null || beans.size() < 1) {
                exhibitorView.showLoadState(false, StringResourceHelper.getStringByKey(context, "exhibitorView_not_exhibitor_data2"));
            } else {
                exhibitorView.exhibitors = beans;
                exhibitorView.adapter.clear();
                exhibitorView.adapter.addItems(exhibitorView.exhibitors);

                // This branch carries no paging info, so the footer follows the pendingLoad value
                // left by the last paging message.
                exhibitorView.updateListFooter(exhibitorView.pendingLoad);
                exhibitorView.showLoadState(true, "");
            }
        } else if (msg.what == 10002) {
            // A null payload means the search found nothing, so a failed state with no text is
            // shown and a toast explains. A non-null but empty list goes to the success path and
            // leaves the adapter empty.
            if (msg.obj == null) {
                exhibitorView.showLoadState(false, null);
                exhibitorView.showToast(StringResourceHelper.getStringByKey(context, "exhibitorView_not_exhibitor_data"));
            } else {
                exhibitorView.exhibitors = (List) msg.obj;

                exhibitorView.adapter.clear();
                exhibitorView.adapter.addItems(exhibitorView.exhibitors);

                // Removing the footer and nulling the field stops the list from offering another
                // page for search results. The null check makes a repeated removal a no-op.
                if (exhibitorView.footerView != null) {
                    exhibitorView.getListView().removeFooterView(exhibitorView.footerView);
                    exhibitorView.footerView = null;
                }
                exhibitorView.showLoadState(true, null);
            }
        } else if (msg.what == 10003) {
            // Code 10003 shows the keyword as a toast and does not change the load state.
            if (msg.obj != null) {
                if (msg.obj != null) {
                    exhibitorView.keyword = msg.obj.toString();
                }
                exhibitorView.showToast(exhibitorView.keyword);
            }
        } else if (msg.what == 10004) {
            // Status rule: selected index 0 means no data, 1 means a page arrived, and any other
            // value is an error. A null payload throws NullPointerException when getSelectedIndex
            // is called.
            Paginator p = (Paginator) msg.obj;
            int status = p.getSelectedIndex();
            if (status == 0) {
                exhibitorView.showLoadState(false, StringResourceHelper.getStringByKey(context, "exhibitorView_not_exhibitor_data3"));
                if (exhibitorView.footerView != null) {
                    exhibitorView.getListView().removeFooterView(exhibitorView.footerView);
                    exhibitorView.footerView = null;
                }
            } else if (status == 1) {
                // isLoaded() is stored as pendingLoad, and false means there are no more pages.
                // For example, when the last page reports false the footer is dropped, and later
                // 1000 messages pass false to updateListFooter.
                exhibitorView.pendingLoad = p.isLoaded();
                if (!exhibitorView.pendingLoad) {
                    if (exhibitorView.footerView != null) {
                        exhibitorView.getListView().removeFooterView(exhibitorView.footerView);
                        exhibitorView.footerView = null;
                    }
                }

                List exhibitors = p.getItems();
                // The page is appended without clearing, so the adapter count grows page by page,
                // as the debug line logs.
                exhibitorView.adapter.addItems(exhibitors);

                exhibitorView.showLoadState(true, null);
                LogUtil.debug("", "adapter count:" + exhibitorView.adapter.getCount());
            } else {
                exhibitorView.showLoadState(false, StringResourceHelper.getStringByKey(context, "exhibitorView_get_exhibitor_error"));
            }
        } else if (msg.what == 10005) {
            // Code 10005 replaces the content with the page and hides the progress layout. Status
            // 0 and unknown statuses show the same not-data message.
            Paginator p = (Paginator) msg.obj;
            int status = p.getSelectedIndex();
            if (status == 0) {
                exhibitorView.showLoadState(false, StringResourceHelper.getStringByKey(context, "exhibitorView_not_exhibitor_data4"));
            } else if (status == 1) {
                exhibitorView.exhibitors = p.getItems();

                exhibitorView.progressLayout.setVisibility(View.GONE);

                exhibitorView.adapter.clear();
                exhibitorView.adapter.addItems(exhibitorView.exhibitors);

                exhibitorView.showLoadState(true, null);
            } else {
                exhibitorView.showLoadState(false, StringResourceHelper.getStringByKey(context, "exhibitorView_not_exhibitor_data4"));
            }
        } else if (msg.what == 10006) {
            // Code 10006 with any status other than 1 still reports success with no message, which
            // keeps the current list visible.
            Paginator p = (Paginator) msg.obj;
            int status = p.getSelectedIndex();
            if (status != 1) {
                exhibitorView.showLoadState(true, null);
            } else {
                // 是否有数据
                exhibitorView.pendingLoad = p.isLoaded();

                if (!exhibitorView.pendingLoad) {
                    if (exhibitorView.footerView != null) {
                        exhibitorView.listView.removeFooterView(exhibitorView.footerView);
                        exhibitorView.footerView = null;
                    }
                }

                List exhibitors = p.getItems();
                exhibitorView.adapter.clear();
                exhibitorView.adapter.addItems(exhibitors);

                // arg1 holds the row to restore after the adapter is refilled. For example, 25
                // scrolls back to row 25, and -1 skips setSelection.
                int lastPos = msg.arg1;

                LogUtil.debug("", "pos:" + lastPos);

                if (lastPos >= 0) {
                    exhibitorView.listView.setSelection(lastPos);
                }

                exhibitorView.showLoadState(true, null);
            }
        } else {
            // Unknown codes with a non-null payload show the no-data message; with a null payload
            // nothing happens.
            if (msg.obj != null) {
                exhibitorView.showLoadState(false, StringResourceHelper.getStringByKey(context, "exhibitorView_not_exhibitor_data2"));
            }
        }
    }
}
