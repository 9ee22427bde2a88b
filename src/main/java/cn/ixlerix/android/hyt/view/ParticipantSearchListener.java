/*
 * Runs a participant search when the pop-up search view submits text, showing a wait dialog first.
 */
package cn.ixlerix.android.hyt.view;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.widget.PopSearchView;

class ParticipantSearchListener implements PopSearchView.SearchClickListener {
    /**
     * 参会人员列表界面
     */
    ParticipantList call;

    /**
     * 构造函数
     */
    ParticipantSearchListener(ParticipantList call) {
        this.call = call;
    }

    @Override
    public void onSearchClick(String text) {
        // 1.展示等待对话框
        this.call.showProgressDialog(this.call.context, this.call.getString(R.string.common_please_wait));
        // 2.数据查询
        this.call.searchText = text;
        // searchText must be set before execute, because ParticipantLoadTask reads it in the
        // background. ParticipantHandler dismisses the dialog when the 111008 result arrives.
        this.call.createTask().execute(111008);
    }
}
