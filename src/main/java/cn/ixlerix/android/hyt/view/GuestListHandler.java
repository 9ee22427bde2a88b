/*
 * Applies guest-list results on the handler's thread, switching on msg.what. 683 carries the full
 * guest list, 427 a search result and 4 a text message; any other value ends loading with the
 * stored dialogMessage.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.List;

class GuestListHandler extends Handler {

    final GuestListView guestListView;
    Context context;

    public GuestListHandler(GuestListView guestListView, Context ctx) {
        this.guestListView = guestListView;
        context = ctx;
    }

    @Override
    public void handleMessage(Message msg) {
        int status = msg.what;
        List<GuestBean> list;
        if (status == 683) {

            // The previous list is emptied before the reference is replaced by the newly loaded
            // one. A null or empty result shows the no-data text; otherwise loading ends
            // successfully and the adapter is refilled.
            if (guestListView.guests != null)
                guestListView.guests.clear();
            guestListView.guests = (List<GuestBean>) msg.obj;
            if (guestListView.guests == null || guestListView.guests.size() < 1) {
                guestListView.setLoading(false, StringResourceHelper.getStringByKey(context,"guestListView_noGuestData"));
            } else {
                guestListView.setLoading(true, null);
                guestListView.adapter.clear();
                guestListView.adapter.addItems(guestListView.guests);
            }
            return;
        } else if (status == 4) {
            if (msg.obj != null)
                guestListView.dialogMessage = msg.obj.toString();
            ToastUtils.showBottomMessage(context, guestListView.dialogMessage);
            return;
        }
        else if (status == 427) {
            // If the search popup is still showing, its spinner is hidden and the input padding
            // reset to 8, 0, 8, 0 before the popup closes.
            if (guestListView.searchPopup.isShowing()) {
                guestListView.searchProgress.setVisibility(View.GONE);
                guestListView.queryInput.setPadding(8, 0, 8, 0);
                guestListView.searchPopup.dismiss();
            }
            list = (List<GuestBean>) msg.obj;
            // A null or empty search result leaves the adapter unchanged and only shows a
            // not-found toast.
            if (list == null || list.size() < 1) {
                ToastUtils.showBottomMessage(context, StringResourceHelper.getStringByKey(context,"guest_list_notfuhe"));
            } else {
                guestListView.adapter.clear();
                guestListView.adapter.addItems(list);
            }
            return;
        }
        guestListView.setLoading(false, guestListView.dialogMessage);
    }
};
