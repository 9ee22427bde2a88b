/*
 * Takes the results of loading the app share list and applies them to the AppShareAct screen. The
 * value of msg.what picks the branch. 4 shows the empty result. 10001 and 10003 replace the list.
 * 10002 appends a further page. Any other value shows a failure. For list messages, msg.obj must
 * be a Paginator whose selected index carries the result code, where 1 means there is data. A
 * successful replacing load also writes the items and the has-next flag to the activity's cache
 * file. A failed page load decrements shareAct.page.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.core.StringResourceHelper;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.Paginator;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用分享的消息处理类。
 */
class AppShareHandler extends Handler {

    Context context;
    final AppShareAct shareAct;

    public AppShareHandler(final AppShareAct shareAct, Context context) {
        this.shareAct = shareAct;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        int act = msg.what;

        if (act == 4) { // load error
            shareAct.showLoadResult(false, StringResourceHelper.getStringByKey(context, "appshare_not_data"));
        } else if (act == 10001 || act == 10003) { // load apps
            Paginator paginator = (Paginator) msg.obj;
            String errorMsg = null;
            // The selected index is read as the result code. 0 means empty. -400 or -100 gives the
            // network error text. 1 means there is data. Any other value is treated as empty.
            int code = paginator.getSelectedIndex();

            if (code == 0) {
                errorMsg = StringResourceHelper.getStringByKey(context, "appshare_not_data");
            } else if (code == -400 || code == -100) {
                errorMsg = StringResourceHelper.getStringByKey(context, "appshare_net_error");
            } else if (code == 1) {
                LogUtil.d("AppShareAct", "what=" + act + " code=" + code);

                shareAct.showLoadResult(true, "");

                ArrayList appshares = paginator.getItems();
                // The adapter is cleared first so that a load replaces the list instead of adding
                // to it. The raw items are then grouped by type through groupByType before they
                // are handed to the adapter.
                shareAct.adapter.clear();
                List list = shareAct.groupByType(appshares);
                shareAct.adapter.addSofts(list);
                // isLoaded is taken as whether another page exists, and it drives the footer view.
                boolean hasNext = paginator.isLoaded();

                shareAct.updateFooterView(hasNext);
                shareAct.listView.setAdapter(shareAct.adapter);
                shareAct.listView.onRefreshDefaultComplete();

                // The items and hasNext are saved to cachePath. The return that follows skips the
                // error handling below.
                SerialDataBean dataBean = new SerialDataBean();
                dataBean.data = appshares;
                dataBean.hasNext = hasNext;
                ActivityUtils.saveObject(shareAct.cachePath, dataBean);
                return;
            } else {
                errorMsg = StringResourceHelper.getStringByKey(context, "appshare_not_data");
            }

            // When a list is already shown (loaded), or the message is 10003, the list is kept and
            // the error only goes to a toast. Otherwise the error text replaces the content. For
            // example, a 10003 with code -100 keeps the list and toasts the network error text.
            if (shareAct.loaded || act == 10003) {
                shareAct.showLoadResult(true, null);
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showBottomToast(context, errorMsg);
                }
                shareAct.listView.onRefreshDefaultComplete();
            } else {
                shareAct.showLoadResult(false, errorMsg);
            }
        } else if (act == 10002) {
            Paginator paginator = (Paginator) msg.obj;
            int code = paginator.getSelectedIndex();

            if (code == 0) {
                // Each non-success code steps the page counter back by one before the toast.
                shareAct.page--;
                ToastUtils.showBottomToast(context, StringResourceHelper.getStringByKey(context, "appshare_not_more_data"));
            } else if (code == -400 || code == -100) {
                shareAct.page--;
                ToastUtils.showBottomToast(context, StringResourceHelper.getStringByKey(context, "appshare_net_error"));
            } else if (code != 1) {
                shareAct.page--;
                ToastUtils.showBottomToast(context, StringResourceHelper.getStringByKey(context, "appshare_not_more_data"));
            }

            if (code == 1) {
                boolean hasNext = paginator.isLoaded();
                ArrayList appshares = paginator.getItems();
                // A successful response with no items only toasts, and the current list stays as
                // it is.
                if (null != appshares && appshares.size() >= 1) {
                    List list = shareAct.adapter.getSofts();
                    int position = shareAct.adapter.getCount();
                    // The new items are inserted at the adapter's current count. When that count
                    // is 0, the new page is not added to list.
                    if (position >= 1) {
                        list.addAll(position, appshares);
                    }

                    // The merged list is grouped again and then swapped into the adapter with
                    // clear and addSofts.
                    list = shareAct.groupByType(list);
                    shareAct.adapter.clear();
                    shareAct.adapter.addSofts(list);

                    shareAct.updateFooterView(hasNext);

                    shareAct.listView.setAdapter(shareAct.adapter);
                    // Selecting position puts the view at the first row of the appended page.
                    shareAct.listView.setSelection(position);
                } else {
                    ToastUtils.showBottomToast(context, StringResourceHelper.getStringByKey(context, "appshare_not_more_data"));
                }
            }
        } else { // load result error
            shareAct.showLoadResult(false, StringResourceHelper.getStringByKey(context, "appshare_not_more_data"));
        }
    }
}
