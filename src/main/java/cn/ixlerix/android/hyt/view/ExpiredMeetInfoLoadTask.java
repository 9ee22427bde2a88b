/*
 * Background task that fetches the child-meeting records for one conference and meeting and posts
 * them to the info activity's handler under the request code passed in. Codes 161 and 162 try the
 * serialized cache first; its path is built from confId and meetId and stored in the activity's
 * subtitle field for the handler to reuse. A missing or empty cache falls back to the data
 * service, while code 163 skips the cache and queries the service directly. The task returns null,
 * and results reach the screen only through the posted Message.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ExpiredMeetInfoBean;
import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会刊信息加载线程
 */
class ExpiredMeetInfoLoadTask extends AsyncTask<Integer, Object, Object> {
    final ExpiredMeetInfoAct expiredMeetInfoAct;

    ExpiredMeetInfoLoadTask(ExpiredMeetInfoAct expiredMeetInfoAct) {
        this.expiredMeetInfoAct = expiredMeetInfoAct;
    }

    @Override
    protected Object doInBackground(Integer... params) {
        return loadExpiredMeetInfo(params);
    }

    @SuppressWarnings("unchecked")
    protected Object loadExpiredMeetInfo(Integer[] params) {
        if (params != null) {
            // params[0] is unboxed here, so an empty array or a null first element throws.
            int type = params[0];
            UserSession s = UserSession.getInstance(expiredMeetInfoAct.context);

            if (type == 161 || type == 162
                    || type == 163) {
                ApiResult r = null;

                if (type == 163) {
                    r = expiredMeetInfoAct.dataService.getChildMeets(s.getAppId(), expiredMeetInfoAct.confId, expiredMeetInfoAct.meetId,
                            "");
                    Message msg = Message.obtain();
                    msg.what = type;
                    msg.obj = r;
                    expiredMeetInfoAct.messageHandler.sendMessage(msg);

                } else { // 优先读取本地缓存

                    // This ApiResult(false) is replaced by the service result when the cache is
                    // unusable. On a cache hit its total is set to 1, so the handler takes its
                    // success branch.
                    r = new ApiResult<List<ExpiredMeetInfoBean>>(false);
                    // For example, confId 12 and meetId 7 give dataObjectDir +
                    // "/expiredmeetinfo_12_7.ser". The path is stored before the message is sent,
                    // so the handler saves to and deletes the same file.
                    expiredMeetInfoAct.subtitle = AppConstants.dataObjectDir + "/" + "expiredmeetinfo_" + expiredMeetInfoAct.confId + "_"
                            + expiredMeetInfoAct.meetId + ".ser";

                    SerialDataBean cacheBean = (SerialDataBean) ActivityUtils.loadCache(expiredMeetInfoAct.subtitle, false);
                    if (cacheBean == null || cacheBean.data == null || cacheBean.data.size() <= 0) {
                        r = expiredMeetInfoAct.dataService.getChildMeets(s.getAppId(), expiredMeetInfoAct.confId, expiredMeetInfoAct.meetId,
                                "");
                    } else {
                        // isLoaded marks the result as coming from the cache; the handler uses it
                        // to start a 163 fetch from the service.
                        expiredMeetInfoAct.isLoaded = true;
                        ArrayList<Serializable> beans = cacheBean.data;
                        if (beans != null && beans.size() > 0) {
                            r.setTotal(1);
                            r.setData(beans);
                        }
                    }
                    Message msg = Message.obtain();
                    msg.what = type;
                    msg.obj = r;
                    expiredMeetInfoAct.messageHandler.sendMessage(msg);
                }
            }
        }
        return null;
    }
}
