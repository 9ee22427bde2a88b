/*
 * Handles the follow buttons on the weibo wall. A button already showing the followed text does
 * nothing. Otherwise the nickname and uid are stored as the follow target. Without a binding, it
 * saves the button in sAttentionButton, sets pendingDialogType to 1 and shows dialog 13, so that
 * WeiboBindCallback4 finishes the follow after authorization. With a binding, it follows at once
 * and marks the button as followed when that succeeds.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.Button;

import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.api.weibo.WeiboUtils;

/**
 * 用户关注事件的监听类。
 */
class WeiboFollowClickListener implements View.OnClickListener {

    final WeiboWallActivity activity;

    WeiboFollowClickListener(WeiboWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Button followButton = (Button) v;
        // The button text is compared with hasAttentionTextId as a string, and equality means the
        // row is already followed.
        if (followButton.getText().toString().equals(activity.hasAttentionTextId)) {
            // already followed
        } else {
            activity.tip = activity.nickName;
            // The bind callback follows weiboUrl, the target uid, as the item's follow button sets it.
            activity.weiboUrl = activity.uid;

            if (!WeiboUtils.hasBindWeibo(activity.hostActivity, activity.weiboType)) {
                WeiboWallActivity.sAttentionButton = followButton;
                activity.pendingDialogType = 1;
                activity.showDialog(13);
            } else {
                activity.showDialog(1);

                // The follow call runs synchronously in the click handler. The current dialog is
                // dismissed right after it returns, whatever the result.
                int ret = WeiboUtils.addFriendByUid(activity.hostActivity, activity.weiboType, activity.uid, activity.tip);

                if (activity.currentDialog != null) {
                    activity.currentDialog.dismiss();
                }

                // Both 1 and 40303 count as success. Either one switches the button to the
                // followed text, makes it unfocusable and gives it the no-focus background.
                if (ret == 1 ||
                        ret == 40303) {
                    ToastUtils.showBottomToast(activity.hostActivity, "关注@" + activity.tip + " 的微博成功");
                    followButton.setText(activity.hasAttentionTextId);
                    followButton.setFocusable(false);
                    followButton.setBackgroundResource(activity.resources.getDrawableId("weibo_item_btn_nofocus_selector"));
                } else {
                    if (ret == 40072) {
                        activity.bindPromptText = "授权已取消，你需要重新绑定微博!";
                        WeiboWallActivity.sAttentionButton = followButton;
                        activity.pendingDialogType = 1;
                        activity.showDialog(13);

                        return;
                    } else if (("" + ret).startsWith("401")) {
                        activity.bindPromptText = "授权已取消，你需要重新绑定微博!";
                        WeiboWallActivity.sAttentionButton = followButton;
                        activity.pendingDialogType = 1;
                        activity.showDialog(13);

                        return;
                    }

                    ToastUtils.showBottomToast(activity.hostActivity, "很抱歉，关注@" + activity.tip + " 的微博失败");
                }

                try {
                    Long.parseLong(activity.uid);
                } catch (Exception e) {
                }
            }
        }
    }
}
