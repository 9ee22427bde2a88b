/*
 * Background task whose first argument names the job. Only "INIT_EXHIBITORINFO" is acted on: it
 * calls loadExhibitor with the id from the second argument, which must be a Long.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;

class ExhibitorInforTask extends AsyncTask<Object, Integer, Object> {

    final ExhibitorInfor infor;
    
    ExhibitorInforTask(ExhibitorInfor infor){
        this.infor = infor;
    }
    
    @Override
    protected Object doInBackground(Object... params) {
        // Empty arguments do nothing.
        if(params.length < 1){
            return null;
        }
        String type = params[0].toString();
        if(type.equals("INIT_EXHIBITORINFO")){
            long exhibitorId = (Long)params[1];
            infor.loadExhibitor(exhibitorId);
        }
        return null;
    }

}
