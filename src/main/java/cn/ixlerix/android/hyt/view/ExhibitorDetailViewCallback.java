/*
 * Controller callback for the exhibitor detail screen. setResult shows a progress dialog and
 * starts task 111002 with the given data, which the task uses as the request text. finish and quit
 * do nothing.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.ActivityController;

class ExhibitorDetailViewCallback implements ActivityController {

    final ExhibitorDetailView view;
    
    ExhibitorDetailViewCallback(ExhibitorDetailView view){
        this.view = view;
    }
    
    @Override
    public void setResult(Object data) {
        view.showProgressDialog(view.context, view.getString(2131361897));
        view.createTask().execute(111002, data);
    }

    @Override
    public void finish() {
    }

    @Override
    public void quit() {
    }

}
