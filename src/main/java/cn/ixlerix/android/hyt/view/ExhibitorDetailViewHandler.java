/*
 * Main-thread side of the exhibitor detail requests. For code 111001, arg1 1 stores the
 * participant and fills the views, while 0 and any other value show two different error strings.
 * Code 111002 closes the progress dialog and toasts success or failure. Any other code, -500
 * included, shows the first error string.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ParticipantBean;

class ExhibitorDetailViewHandler extends Handler {

    final ExhibitorDetailView view;
    
    ExhibitorDetailViewHandler(ExhibitorDetailView view){
        this.view = view;
    }
    
    @Override
    public void handleMessage(Message msg) {
        int task = msg.what;
        int result = msg.arg1;
        if(task == 111001) {
            if(result == 1) {
                view.participant = (ParticipantBean)msg.obj;
                view.setLoadingVisible(true, null);
                view.fillData();
            } else {
                if(result == 0){
                    view.setLoadingVisible(false, view.getString(2131361888));
                } else {
                    view.setLoadingVisible(false, view.getString(2131361892));
                }
            }
        } else if(task == 111002) {
            view.dismissProgressDialog();
            if(result == 1) {
                // 发送请求成功
                view.showToast(view.context, view.getString(2131362002));
            } else {
                // 请求错误
                view.showToast(view.context, view.getString(2131362003));
            }
        } else {
            view.setLoadingVisible(false, view.getString(2131361888));
        }
    }
}
