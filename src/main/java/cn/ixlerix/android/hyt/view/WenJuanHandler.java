/*
 * Applies WenJuanLoadTask results to WenJuanListView. A what of 4 ends loading with the task's
 * error text. 26 ends loading and, for a non-empty list, installs a new WenJuanListAdapter. 42
 * only ends loading and sets no adapter. Any other what reports a load failure. A null or empty
 * list for 26 or 42 ends loading with the no-data text.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.wenjuan.WenJuanBean;
import cn.ixlerix.android.hyt.view.adapter.WenJuanListAdapter;

import java.util.List;

/**
 * 处理调研加载成功的消息。
 */
class WenJuanHandler extends Handler {

    final WenJuanListView listView;

    WenJuanHandler(WenJuanListView listView) {
        this.listView = listView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 4) {
            String error = (String) msg.obj;
            listView.finishLoading(false, error);
        } else if (msg.what == 26) {
            // The unchecked cast relies on the task putting a List<WenJuanBean> in msg.obj for
            // what 26 and 42.
            List<WenJuanBean> list = (List<WenJuanBean>) msg.obj;
            if (list == null || list.size() < 1) {
                listView.finishLoading(false, "暂时没有问卷信息！");
            } else {
                listView.finishLoading(true, null);
                WenJuanListAdapter adapter = new WenJuanListAdapter(list, listView.context);
                listView.setListAdapter(adapter);
            }
        } else if (msg.what == 42) {
            List<WenJuanBean> list = (List<WenJuanBean>) msg.obj;
            if (list == null || list.size() < 1) {
                listView.finishLoading(false, "暂时没有问卷信息！");
            } else {
                listView.finishLoading(true, null);
            }
        } else {
            listView.finishLoading(false, "抱歉，问卷加载失败！");
        }
    }
}
