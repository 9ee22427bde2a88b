/*
 * Completes the action that was waiting for a weibo binding on WeiboWallActivity once
 * authorization calls back. pendingDialogType chooses the action. 3 or 4 show dialog 14. 1 follows
 * the stored target and updates the saved follow button. 2 opens the send view with the share
 * content. Both callbacks reset pendingDialogType to 0, and errorback also dismisses the current
 * dialog.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;

import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.api.weibo.BindWeiboCallback;
import com.dalroro.api.weibo.WeiboUtils;

/**
 * 微博授权成功后进行回调的类。
 */
class WeiboBindCallback4 implements BindWeiboCallback {

    private int uid;
    final WeiboWallActivity activity;

    public WeiboBindCallback4(WeiboWallActivity activity, int uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void callback(Context context, String token, String expiresIn, String openid, int tag) {
        if (activity.pendingDialogType == 3 || activity.pendingDialogType == 4) {
            activity.showDialog(14);
        } else if (activity.pendingDialogType == 1) {
            // Only a return of 1 counts as success here. The direct path in
            // WeiboFollowClickListener also accepts 40303.
            int ret = WeiboUtils.addFriendByUid(activity.hostActivity, uid, "" + activity.weiboUrl, activity.tip);

            if (ret == 1) {
                ToastUtils.showBottomToast(activity.hostActivity, "关注@" + activity.tip + " 的微博成功");
                // sAttentionButton is the button that the follow listener saved before asking for
                // a binding, so the followed state lands on the row that was tapped.
                WeiboWallActivity.sAttentionButton.setText(activity.hasAttentionTextId);
                WeiboWallActivity.sAttentionButton.setFocusable(false);
                WeiboWallActivity.sAttentionButton.setBackgroundResource(activity.nofocusSelectorId);
                activity.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showBottomToast(activity.hostActivity, "很抱歉，关注@" + activity.tip + " 的微博失败");
            }
        } else if (activity.pendingDialogType == 2) {
            WeiboUtils.sendWeiboView(activity.hostActivity, uid, activity.shareContent, null);
        }

        // The reset means a later authorization callback does not repeat this action.
        activity.pendingDialogType = 0;
    }

    @Override
    public void errorback(Context context, int tag) {
        activity.pendingDialogType = 0;

        if (activity.currentDialog != null) {
            activity.currentDialog.dismiss();
        }
    }
}
