/*
 * Controller callback for binding weibo from the main screen. setResult chooses the type, finish
 * closes the current dialog and starts binding with a WeiboBindCallback for that type, and quit
 * shows a not-bound toast.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.api.weibo.WeiboUtils;
import cn.ixlerix.android.hyt.core.StringResourceHelper;

class MainWeiboBindCallback implements ActivityController {

    final MainView mainView;
    int weiboType = 1;

    MainWeiboBindCallback(MainView mainView){
        this.mainView = mainView;
    }

    @Override
    public void finish() {
        if (mainView.currentDialog != null) {
            mainView.currentDialog.dismiss();
        }
        WeiboUtils.bindWeibo(mainView.activity, this.weiboType, new WeiboBindCallback(mainView, this.weiboType));
    }

    @Override
    public void setResult(Object result) {
        // A null or non-Integer result falls back to type 1, the same as the default. For example,
        // the String "2" throws ClassCastException inside the try and leaves the type at 1.
        if (result != null)
        try {
            this.weiboType = ((Integer) result).intValue();
        } catch (Exception e) {
            this.weiboType = 1;
        }
        else
            this.weiboType = 1;
    }

    @Override
    public void quit() {
        ToastUtils.showBottomToast(mainView.activity, StringResourceHelper.getStringByKey(mainView.context, "mainview_not_banding_weibo"));
    }
}
