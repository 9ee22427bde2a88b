/*
 * Loads the exhibitor types for view.confId from the local TypesDao off the main thread and posts
 * them to view.handler as message 161. With no arguments it posts code 4, which the handler shows
 * as a failure.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import java.util.List;

import cn.ixlerix.android.hyt.bean.TypesBean;
import cn.ixlerix.android.hyt.dao.TypesDao;

class ExhibitorTypeViewTask extends AsyncTask<Integer, Object, Object> {

    
    final ExhibitorTypeView view;
    
    ExhibitorTypeViewTask(ExhibitorTypeView view){
        this.view = view;
    }
    
    protected Object loadTypes(Integer... params) {
        
        
        Message msg = Message.obtain();
        if(params == null || params.length < 1){
            msg.what = 4;
            view.handler.sendMessage(msg);
        } else {
            int type = params[0];
            // Any first argument other than 161 posts nothing.
            if(type == 161) {
                TypesDao typeSource = new TypesDao(view.context);
                List<TypesBean> types = typeSource.getTypes(view.confId, 1);
                msg.obj = types;
                msg.what = 161;
                view.handler.sendMessage(msg);
            }
        }
        
        return null;
    }

    @Override
    protected Object doInBackground(Integer... params) {
        return loadTypes(params);
    }

}
