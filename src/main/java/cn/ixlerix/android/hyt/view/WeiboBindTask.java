/*
 * Controller that, on finish, starts Weibo binding with the stored result and the event's
 * weiboCallback, then closes the event's share dialog. setResult must run before finish, or
 * binding receives the initial 0.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.api.weibo.WeiboUtils;

/**
 * 微博绑定任务
 */
class WeiboBindTask implements ActivityController {
    /**
     * WeiboBindTask的call上下文
     */
    OnsiteEventInfo event;
    /**
     * 任务返回结果
     */
    int result;

    /**
     * 构造函数
     */
    WeiboBindTask(OnsiteEventInfo event) {
        this.event = event;
        result = 0;
    }

    @Override
    public void setResult(Object result) {
        // Throws ClassCastException unless the value passed is an Integer.
        this.result = (Integer) result;
    }

    @Override
    public void finish() {
        // 绑定微博，完成后关闭分享对话框
        WeiboUtils.bindWeibo(event.activity, result, event.weiboCallback);
        event.shareDialog.dismiss();
        // The field is cleared after the dialog is dismissed, so the event keeps no reference to
        // the closed dialog.
        event.shareDialog = null;
    }

    @Override
    public void quit() {
        // nothing
    }
}
