/*
 * Click handler that sets the participant list's pendingRefresh flag and then opens the login
 * screen with flag 1.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

import cn.ixlerix.android.hyt.core.Navigator;

/**
 * 登录按钮事件监听器
 */
class ParticipantFilterClick implements View.OnClickListener {
    /**
     * 参会人员列表界面
     */
    ParticipantList call;

    ParticipantFilterClick(ParticipantList call) {
        this.call = call;
    }

    @Override
    public void onClick(View v) {
        // 1.标记返回后需要刷新
        call.pendingRefresh = true;
        // 2.跳转登录界面，带返回标志
        Navigator.openLogin(call.context, 1);
    }
}
