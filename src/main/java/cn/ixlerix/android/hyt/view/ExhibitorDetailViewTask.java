/*
 * Runs the exhibitor detail requests off the main thread and posts to view.loader, with what set
 * to the request code. 111001 fetches participant info for exhibitorId, putting the total in arg1
 * and the bean in obj. 111002 sends a friend request with the text in args[1] and puts the
 * returned status in arg1.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ParticipantBean;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.LogUtil;

class ExhibitorDetailViewTask extends AsyncTask<Object, Integer, Object> {

    
    final ExhibitorDetailView view;
    
    ExhibitorDetailViewTask(ExhibitorDetailView view){
        this.view = view;
    }

    @Override
    protected Object doInBackground(Object... args) {
        Message msg = Message.obtain();
        // No arguments yields -500, which the handler shows as a load error.
        if(view.isEmptyArray(args)) {
            msg.what = -500;
            view.loader.sendMessage(msg);
        } else {
            int task = (Integer)args[0];
            msg.what = task;
            if(task == 111001) {
                // 加载参展商的详情信息
                ApiResult<ParticipantBean> result 
                        = view.api.getParticipantInfo(view.exhibitorId, 0L, 1); 
                msg.arg1 = result.getTotal();
                msg.obj = result.getData();
                view.loader.sendMessage(msg);
                // 约见参展商
            } else if(task == 111002) {
                // A null args[1] sends an empty text instead.
                String content = "";
                if (args[1] != null){
                    content = (String)args[1];
                    LogUtil.debug("ExhibitorDetail"," 约见内容content"+content);
                }
                msg.arg1 = view.api.requestFriend(view.exhibitorId,content);
                view.loader.sendMessage(msg);
            }
        }
        
        return null;
    }
}
