/*
 * After Weibo binding finishes, opens the Weibo share view with the event's shareText and passes
 * the bind result code through.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;

import com.dalroro.api.weibo.BindWeiboCallback;
import com.dalroro.api.weibo.WeiboUtils;

/**
 * 微博绑定回调，绑定后打开分享界面
 */
class WeiboShareCallback2 implements BindWeiboCallback {

    /**
     * 回调上下文
     */
    OnsiteEventInfo event;

    WeiboShareCallback2(OnsiteEventInfo event) {
        this.event = event;
    }

    /**
     * The app id, token and expiry are not used. shareText is read when the callback runs, not
     * when the object is constructed.
     */
    @Override
    public void callback(Context context, String appId, String authToken,
                         String expiresTime, int resultCode) {
        // 打开分享界面
        WeiboUtils.sendWeiboView(context, resultCode, "", event.shareText);
    }

    /**
     * Errors are ignored, so after a failed bind no share view opens.
     */
    @Override
    public void errorback(Context act, int errorCode) {
        // 返回错误代码，无处理
    }
}
