/*
 * Controller callback behind the guest screen's bind prompt. setResult records the chosen weibo
 * type, finish closes the prompt and starts binding with it, and quit reports that the weibo
 * function is unavailable.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.api.weibo.WeiboUtils;
import cn.ixlerix.android.hyt.core.StringResourceHelper;

class GuesterWeiboBindDialogCallback implements ActivityController {

    final GuesterInfoView guesterInfoView;
    int weiboType = 0;

    GuesterWeiboBindDialogCallback(GuesterInfoView guesterInfoView){
        this.guesterInfoView = guesterInfoView;
    }

    @Override
    public void setResult(Object result) {
        // The result must be a non-null Integer or the cast throws; without any call, weiboType
        // stays 0.
        weiboType = ((Integer) result).intValue();
    }

    @Override
    public void finish() {
        // Only a non-null dialog is dismissed, so finish still starts the bind when no prompt
        // exists.
        if (guesterInfoView.dialog != null)
            guesterInfoView.dialog.dismiss();
        WeiboUtils.bindWeibo(guesterInfoView.activity, this.weiboType, guesterInfoView.weiboCallback);
    }

    @Override
    public void quit() {
        ToastUtils.showBottomToast(guesterInfoView.activity, StringResourceHelper.getStringByKey(guesterInfoView.context,"guester_info_not_weibo_function"));
    }
}
