/*
 * Finishes the exhibitor list screen when clicked.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ExhibitorViewFinishClickListener implements View.OnClickListener {
    
    
    final ExhibitorView view;
    
    ExhibitorViewFinishClickListener(ExhibitorView view){
        this.view = view;
    }
    
    @Override
    public void onClick(View v) {
        view.finish();
    }

}
