/*
 * Controller callback that starts a weibo bind for the guest screen with the type received through
 * setResult, so setResult must be called before finish.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.api.weibo.WeiboUtils;

class GuesterWeiboBindCallback implements ActivityController {

    final GuesterInfoView guesterInfoView;
    private int weiboType;

    GuesterWeiboBindCallback(GuesterInfoView guesterInfoView){
        this.guesterInfoView = guesterInfoView;
    }

    @Override
    public void finish() {
        // Holding guesterInfoView.lock serializes the bind start and dialog dismissal with other
        // code locking the same object. weiboType is 0 if setResult was never called.
        synchronized (guesterInfoView.lock) {
            WeiboUtils.bindWeibo(guesterInfoView.activity, weiboType, guesterInfoView.weiboCallback);
            guesterInfoView.dismissProgressDialog();
        }
    }

    @Override
    public void setResult(Object result) {
        weiboType = ((Integer) result).intValue();
    }

    @Override
    public void quit() {
    }
}
