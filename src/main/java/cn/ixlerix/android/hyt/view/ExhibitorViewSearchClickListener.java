/*
 * Starts a keyword search (task 10002) from the pop-up search view; empty text starts nothing.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.StringUtils;
import cn.ixlerix.android.hyt.widget.PopSearchView;

class ExhibitorViewSearchClickListener implements PopSearchView.SearchClickListener {

    
    final ExhibitorView view;
    
    ExhibitorViewSearchClickListener(ExhibitorView view){
        this.view = view;
    }
    
    @Override
    public void onSearchClick(String text) {
        if(!StringUtils.isEmpty(text)) {
            view.newLoadTask().execute(10002, text);
        }
    }

}
