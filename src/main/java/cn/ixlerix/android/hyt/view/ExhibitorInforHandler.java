/*
 * Handler tied to the exhibitor info screen and a context. Its handleMessage is empty, so every
 * message sent here is dropped.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class ExhibitorInforHandler extends Handler {

    final ExhibitorInfor infor;
    Context context;
    
    public ExhibitorInforHandler(ExhibitorInfor infor,Context context){
        this.infor = infor;
        this.context=context;
    }
    
    @Override
    public void handleMessage(Message msg) {
    }

}
