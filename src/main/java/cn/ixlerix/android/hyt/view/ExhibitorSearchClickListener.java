/*
 * Handles the search button of a pop-up search view. A non-empty keyword starts a load task with
 * code 10002 and passes the keyword as the second argument. An empty keyword shows an input-hint
 * toast instead, and nothing is loaded.
 */
package cn.ixlerix.android.hyt.view;

import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.widget.PopSearchView;

import com.dalroro.android.common.utils.StringUtils;

/**
 * 搜索按钮监听器
 */
class ExhibitorSearchClickListener implements PopSearchView.SearchClickListener {
    final ExhibitorView exhibitorView;

    ExhibitorSearchClickListener(ExhibitorView exhibitorView) {
        this.exhibitorView = exhibitorView;
    }

    @Override
    public void onSearchClick(String keyword) {
        if (!StringUtils.isEmpty(keyword)) {
            exhibitorView.newLoadTask().execute(10002, keyword);
        } else {
            exhibitorView.showToast(StringResourceHelper.getStringByKey(exhibitorView.context, "exhibitorView_input_hint"));
        }
    }
}
