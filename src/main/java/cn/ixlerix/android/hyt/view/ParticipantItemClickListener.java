/*
 * Opens the detail screen for a tapped participant row, but only when the list's loggedIn flag is
 * set; taps from a logged-out user do nothing. Before navigating it sets pendingRefresh, then
 * passes the participant id and a page title to Navigator.openExhibitorDetail.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.AdapterView;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.ParticipantBean;
import cn.ixlerix.android.hyt.core.Navigator;

/**
 * ListView事件监听器
 */
class ParticipantItemClickListener implements AdapterView.OnItemClickListener {
    ParticipantList call;

    ParticipantItemClickListener(ParticipantList call) {
        this.call = call;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
        // 1.已登录时，标记返回后需要刷新
        if (call.loggedIn) {
            call.pendingRefresh = true;
            // 2.获得参会人员，跳转参会人员详细界面
            ParticipantBean bean = (ParticipantBean) arg0.getAdapter().getItem(position);
            String pageTitle = call.getString(R.string.participant_detail_page_name);
            Navigator.openExhibitorDetail(call.context, bean.id, pageTitle);
        }
    }
}
