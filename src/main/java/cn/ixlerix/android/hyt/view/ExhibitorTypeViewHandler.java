/*
 * Receives the type list on the main thread. Code 4 is a failure, with obj as the message or a
 * default text. Code 161 carries the list, which is bound to the adapter when it has at least one
 * entry.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import cn.ixlerix.android.hyt.bean.TypesBean;

class ExhibitorTypeViewHandler extends Handler {

    final ExhibitorTypeView view;
    
    ExhibitorTypeViewHandler(ExhibitorTypeView view){
        this.view = view;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 4) {
            String message = msg.obj != null ? msg.obj.toString():"加载参展商数据失败";
            view.hideProgress(false, message);
        } else if(msg.what == 161) {
            view.types = (List<TypesBean>)msg.obj;
            // A null or empty list hides the progress with a no-types message instead.
            if(view.types != null && view.types.size() >= 1) {
                view.hideProgress(true, "");
                view.bindAdapter();
            } else {
                view.hideProgress(false, "暂时还没有参展商的类型信息!");
            }
        }
    }

}
