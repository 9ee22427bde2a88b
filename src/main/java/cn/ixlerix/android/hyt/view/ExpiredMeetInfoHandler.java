/*
 * Receives ApiResult messages from the meeting-info load task and shows the loaded records in the
 * info activity. Codes 161, 162 and 163 share one path. It hides the refresh indicator, then lets
 * getTotal() choose between an empty notice, a network-error notice and success. On success the
 * list replaces infos, the current image is redrawn, and the list is written to the cache file
 * whose path is held in the activity's subtitle field. A 161 result taken from the cache also
 * starts a 163 task that fetches the data from the service.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixlerix.android.hyt.bean.SerialDataBean;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 会刊信息加载线程处理器
 */
class ExpiredMeetInfoHandler extends Handler {
    final ExpiredMeetInfoAct expiredMeetInfoAct;

    ExpiredMeetInfoHandler(ExpiredMeetInfoAct expiredMeetInfoAct) {
        this.expiredMeetInfoAct = expiredMeetInfoAct;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            if (msg.what == 161
                    || msg.what == 162
                    || msg.what == 163) {
                expiredMeetInfoAct.setRefreshState(View.GONE);

                ApiResult r = (ApiResult) msg.obj;
                int total = r.getTotal();
                // Total 0 also deletes the cache file whose path is held in subtitle.
                if (total == 0) {
                    expiredMeetInfoAct.showLoadResult(false, "暂时没有此届会议的数据!", null);
                    ActivityUtils.deleteCache(expiredMeetInfoAct.subtitle);
                } else if (total == -400 || total == -100) {
                    expiredMeetInfoAct.showLoadResult(false, "加载数据失败,网络异常！", null);
                } else if (total == 1) {
                    List beans = (List) r.getData();

                    if (beans == null || beans.size() < 1) {
                        expiredMeetInfoAct.showLoadResult(false, "暂时没有数据!", null);
                    } else {
                        expiredMeetInfoAct.showLoadResult(true, "", null);

                        // The previous list is cleared before the field is given the new list.
                        if (expiredMeetInfoAct.infos != null) {
                            expiredMeetInfoAct.infos.clear();
                            expiredMeetInfoAct.infos = null;
                        }

                        // add all data
                        expiredMeetInfoAct.infos = beans;
                        expiredMeetInfoAct.showCurrentImage();

                        // load the following data when exist
                        if (expiredMeetInfoAct.isLoaded && msg.what == 161) {
                            // The load task sets isLoaded only when the result came from the
                            // cache, so a cached 161 result triggers one service fetch with code
                            // 163. A 163 result does not start another task.
                            expiredMeetInfoAct.newLoadTask().execute(163);
                        }

                        // cache data to disk
                        SerialDataBean cacheBean = new SerialDataBean();
                        // data must be an ArrayList here; any other List type throws
                        // ClassCastException.
                        cacheBean.data = (ArrayList) beans;
                        ActivityUtils.saveCache(expiredMeetInfoAct.subtitle, cacheBean);
                    }
                } else {
                    expiredMeetInfoAct.showLoadResult(false, "加载数据失败,网络异常！", null);
                }
            }
        }
    }
}
