/*
 * Reads the booths for planView.exhibitionId from BoothDao off the UI thread and posts the list to
 * planView.handler with what set to 26.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.BoothBean;
import cn.ixlerix.android.hyt.dao.BoothDao;

import java.util.List;

class BoothPlanTask extends AsyncTask<Integer, Object, Object> {

    final BoothPlanView planView;

    BoothPlanTask(BoothPlanView planView) {
        this.planView = planView;
    }

    @Override
    protected Object doInBackground(Integer... params) {
        return loadBooths(params);
    }

    protected Object loadBooths(Integer... params) {
        // Null or empty params return without posting anything; any sid other than 26 posts
        // nothing either.
        if(params == null || params.length < 1)
            return null;

        int sid = params[0];
        Message msg = Message.obtain();
        if (sid == 26) {
            // The DAO is created on first use and kept on the view.
            if(planView.boothStore == null)
                planView.boothStore = new BoothDao(planView.context);
            List<BoothBean> booths = planView.boothStore.getBoothsByCid(
                    planView.exhibitionId);
            msg.what = sid;
            msg.obj = booths;
            planView.handler.sendMessage(msg);
        }

        return null;
    }

}
