/*
 * Shows the participant search pop-up anchored to the participantContainer layout.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.RelativeLayout;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.widget.PopSearchView;
import com.dalroro.android.common.utils.LogUtil;

/**
 * 显示搜索界面事件响应
 */
class ShowSearchPopClick implements View.OnClickListener {
    /**
     * call上下文
     */
    ParticipantList call;

    /**
     * 构造函数
     *
     * @param call context
     */
    ShowSearchPopClick(ParticipantList call) {
        this.call = call;
    }

    @Override
    public void onClick(View v) {
        LogUtil.debug("show pop search view");
        // 1.对象初始化
        if (call.searchView == null) {
            // The view is built on the first click and kept on the list, so later clicks reuse the
            // same view and its searchClickListener.
            call.searchView = new PopSearchView(call.context, call.searchClickListener);
        }
        // Skips showAtLocation while the pop-up is already showing, so repeated taps do not show
        // it again.
        if (!call.searchView.isShowing()) {
            call.searchView.showAtLocation((RelativeLayout) call.findViewById(R.id.participantContainer));
        }
    }
}
