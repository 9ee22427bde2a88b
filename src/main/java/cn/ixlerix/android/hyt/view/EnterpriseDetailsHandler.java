/*
 * Applies the exhibitor load result on the main thread. For message 111001 with arg1 1 it stores
 * the bean and binds it; any other result hides the loading view with an error string. Other
 * codes, such as -500, are ignored.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ExhibitorsBean;

class EnterpriseDetailsHandler extends Handler {

    final EnterpriseDetails details;
    
    EnterpriseDetailsHandler(EnterpriseDetails details){
        this.details = details;
    }
    
    @Override
    public void handleMessage(Message msg) {
        int task = msg.what;
        int result = msg.arg1;
        if (task == 111001) {
            if(result == 1) {
                details.exhibitor = (ExhibitorsBean)msg.obj;
                details.bindExhibitor();
            } else {
                details.setLoadingVisible(false, details.getString(2131361888));
            }
        }
    }
}
