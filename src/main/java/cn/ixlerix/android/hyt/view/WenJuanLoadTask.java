/*
 * Queries the WenJuan list for the session's conf id off the UI thread and posts it to
 * view.handler. Actions 26 and 42 run the same query and differ only in the what they send back,
 * which decides whether the handler installs a new adapter. A call with no argument sends what 4
 * with an error text. Any other action sends nothing, and the task result is always null.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.wenjuan.WenJuanBean;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.WenJuanDao;

import java.util.List;

/**
 * 加载调研的异步类。
 */
class WenJuanLoadTask extends AsyncTask<Integer, Object, Object> {

    final WenJuanListView view;

    WenJuanLoadTask(WenJuanListView view) {
        this.view = view;
    }

    protected Object loadWenJuanList(Integer... params) {
        Message msg = Message.obtain();
        if (params.length < 1) {
            msg.what = 4;
            msg.obj = "参数错误!";
            view.handler.sendMessage(msg);
        } else {
            int param0 = params[0].intValue();
            if (param0 == 26) {
                UserSession sess = UserSession.getInstance(view.context);
                WenJuanDao dao = new WenJuanDao(view.context);
                // The query may give null or an empty list, and the handler treats both as no
                // data.
                List<WenJuanBean> list = dao.queryWenjuans(sess.getConfId());

                msg.what = 26;
                msg.obj = list;
                view.handler.sendMessage(msg);
            } else if (param0 == 42) {
                UserSession sess = UserSession.getInstance(view.context);
                WenJuanDao dao = new WenJuanDao(view.context);
                List<WenJuanBean> list = dao.queryWenjuans(sess.getConfId());

                msg.what = 42;
                msg.obj = list;
                view.handler.sendMessage(msg);
            }
        }

        return null;
    }

    @Override
    protected Object doInBackground(Integer... params) {
        Integer[] integers = (Integer[]) params;
        return loadWenJuanList(integers);
    }
}
