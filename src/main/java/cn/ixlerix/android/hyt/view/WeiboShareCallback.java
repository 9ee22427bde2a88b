/*
 * Runs after a weibo bind for the guest screen succeeds. It looks up the guest's display name for
 * that weibo type, then either opens a post addressed to the guest or adds the guest as a friend.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.api.weibo.BindWeiboCallback;
import com.dalroro.api.weibo.WeiboUtils;

class WeiboShareCallback implements BindWeiboCallback {

    final GuesterInfoView guesterInfoView;

    WeiboShareCallback(GuesterInfoView guesterInfoView){
        this.guesterInfoView = guesterInfoView;
    }

    @Override
    public void callback(Context context, String accountName, String password, String userid, int weiboType){
        // The name is kept in pendingText on the view after this call returns; weiboBindPending
        // picks adding a friend over composing a post.
        guesterInfoView.pendingText = guesterInfoView.getWeiboDisplayName(guesterInfoView.guest, weiboType);

        if (!guesterInfoView.weiboBindPending) {
            LogUtil.info("weibo 发送微博: 微博名称:" + guesterInfoView.pendingText + " 微博类型:" + weiboType);
            WeiboUtils.sendWeiboView(context, weiboType, "@" + guesterInfoView.pendingText, null);
        } else {
            WeiboUtils.addFriendByName(context, weiboType, guesterInfoView.pendingText);
        }
    }

    @Override
    public void errorback(Context context, int errorcode){
    }
}
