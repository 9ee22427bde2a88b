/*
 * Handles the share button, and what it does depends on chat.fromUserType. For type 0, it opens
 * chat.wxUrl in the app with the package name checked below, and toasts a not-installed message
 * when that app cannot be used. Any other type opens the friend detail for chat.fromUserId.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import cn.ixlerix.android.hyt.core.Navigator;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;

/**
 * 分享点击处理类。
 */
class AppointmentShareListener implements View.OnClickListener {

    final AppointmentChat chat;

    AppointmentShareListener(AppointmentChat chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        if (chat.fromUserType == 0) {
            try {
                // getApplicationInfo throws NameNotFoundException for an absent package, so that
                // case reaches the catch below. The catch also covers a failing startActivity, and
                // both get the not-installed toast.
                if (chat.context.getPackageManager().getApplicationInfo("com.tencent.mm", PackageManager.GET_UNINSTALLED_PACKAGES) != null) {
                    Uri uri = Uri.parse(chat.wxUrl);
                    Intent intent = new Intent();
                    intent.setData(uri);
                    intent.setPackage("com.tencent.mm");
                    // NO_HISTORY keeps the launched screen out of the back stack once the user
                    // leaves it. CLEAR_WHEN_TASK_RESET removes it when the task is reset.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Share");
                    chat.context.startActivity(intent);
                } else {
                    ToastUtils.showBottomToast(chat.activity, "您的手机暂未安装微信");
                }
            } catch (Exception e) {
                ToastUtils.showBottomToast(chat.activity, "您的手机还没有安装微信");
                LogUtil.error("AppointmentChat", e.getMessage(), e);
            }
        } else {
            Navigator.openFriendDetail(chat.context, chat.fromUserId, 1);
        }
    }

}
