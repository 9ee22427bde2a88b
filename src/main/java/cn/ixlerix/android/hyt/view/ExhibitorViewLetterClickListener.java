/*
 * Moves the exhibitor list to an index letter picked from the grid. "#" reloads the full list with
 * task 1000. Any other letter is upper-cased, shown in a centred toast and passed to task 10006,
 * which finds or loads exhibitors by pinyin.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.AdapterView;

import cn.ixlerix.android.hyt.view.adapter.GridMenuAdapter;

class ExhibitorViewLetterClickListener implements AdapterView.OnItemClickListener {

    final ExhibitorView view;
    final GridMenuAdapter letters;
    
    ExhibitorViewLetterClickListener(ExhibitorView view, GridMenuAdapter letters){
        this.view = view;
        this.letters = letters;
    }
    
    @Override
    public void onItemClick(AdapterView<?> listView, View v, int position,
            long id) {
        String description = letters.getLetter(position);
        if(description.equals("#")){
            // 如果是#
            view.newLoadTask().execute(1000);
        } else {
            description = description.toUpperCase();
            view.showCenterToast(description, 0);
            view.newLoadTask().execute(10006, description);
        }
    }

}
