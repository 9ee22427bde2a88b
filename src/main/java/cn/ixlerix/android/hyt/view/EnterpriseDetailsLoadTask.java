/*
 * Background loader for the enterprise details screen. It reads the app id and conference id from
 * the user session and fetches the exhibitor for details.exhibitorId. It posts the total as arg1
 * and the bean as obj, under the request code, to uiHandler.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ExhibitorsBean;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.net.HytApi;
import com.dalroro.android.common.utils.ApiResult;

class EnterpriseDetailsLoadTask extends AsyncTask<Object, Integer, Object>  {
    
    
    final EnterpriseDetails details;
    
    EnterpriseDetailsLoadTask(EnterpriseDetails details){
        this.details = details;
    }

    @Override
    protected Object doInBackground(Object... args) {
        Message msg = Message.obtain();
        // With no arguments it posts -500, which the details handler does not react to.
        if(details.isEmptyArray(args)) {
            msg.what = -500;
            details.uiHandler.sendMessage(msg);
        } else {
            int taskName = ((Integer)args[0]).intValue();
            msg.what = taskName;
            // Codes other than 111001 post nothing.
            if (taskName == 111001) {
                // 加载企业详情
                UserSession user = UserSession.getInstance(details.context);
                String appId = user.getAppId();
                long conId = user.getConfId();
                // A new HytApi is built for each load.
                HytApi api = new HytApi(details.context);
                ApiResult<ExhibitorsBean> result = api.getExhibitorInfo(appId, details.exhibitorId, conId);
                msg.arg1 = result.getTotal();
                msg.obj = result.getData();
                details.uiHandler.sendMessage(msg);
            }
        }
        return null;
    }

}
