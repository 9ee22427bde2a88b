/*
 * Background task that requests one page of expired meetings from the data service and posts the
 * Paginator to the activity's handler, with the request code as what. Codes 10001 and 10003 reset
 * page to 1 before the request. Code 10002 uses the page already advanced by the item click
 * listener, and other codes post nothing.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ExpiredMeetBean;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.utils.Paginator;

/**
 * 会刊网络加载任务
 */
class ExpiredMeetLoadTask extends AsyncTask<Integer, Object, Object> {

    final ExpiredMeetAct expiredMeetAct;

    ExpiredMeetLoadTask(ExpiredMeetAct expiredMeetAct) {
        this.expiredMeetAct = expiredMeetAct;
    }

    @Override
    protected Object doInBackground(Integer... params) {
        return loadExpiredMeets(params);
    }

    protected Object loadExpiredMeets(Integer[] params) {
        if (params != null) {
            int type = params[0];
            Paginator<ExpiredMeetBean> r = null;
            UserSession s = UserSession.getInstance(expiredMeetAct.context);
            // A non-positive meetId is filled in from the session's conference id and written
            // back, so later tasks reuse it.
            if (expiredMeetAct.meetId <= 0) {
                expiredMeetAct.meetId = s.getConfId();
            }
            // 10001: 初始化, 10002: 加载更多, 10003: 刷新
            if (type == 10001 || type == 10002
                    || type == 10003) {
                if (type == 10001 || type == 10003) {

                    expiredMeetAct.page = 1;
                }
                r = expiredMeetAct.dataService.getExpiredMeets(s.getAppId(), expiredMeetAct.meetId, expiredMeetAct.page,
                        expiredMeetAct.pageSize);
                Message msg = Message.obtain();
                msg.what = type;
                msg.obj = r;
                expiredMeetAct.messageHandler.sendMessage(msg);
            }
        }
        return null;
    }
}
