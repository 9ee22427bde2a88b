/*
 * Background job that posts the text through postLive, together with selectedMedia and the pending
 * text and image path. When the sync toggle is on, it also sends the text to Weibo. Each result
 * goes to uploadHandler as message 41216, with arg2 1 for the post and 2 for the sync and arg1
 * holding the result.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.api.weibo.WeiboUtils;
import cn.ixlerix.android.hyt.core.UserSession;

class DynamicLiveReleaseSendTask extends AsyncTask {

    
    final DynamicLiveRelease release;
    final String text;
    
    DynamicLiveReleaseSendTask(DynamicLiveRelease release, String text){
        this.release = release;
        this.text = text;
    }
    
    protected Integer postDiscussion(Integer... params){

            LogUtil.verbose("DiscussionView", this.text);
            Message msg = Message.obtain();
            msg.what = 41216;
            // The API result's total serves as the status; the handler treats 1 as success.
            int result = release.api.postLive(null, this.text,
                    release.selectedMedia,release.pendingText,release.pendingImagePath,1).getTotal();
            msg.arg2 = 1;
            msg.arg1 = result;
            release.uploadHandler.sendMessage(msg);
            
            
            // submitted is the flag flipped by the toggle listener.
            if(release.submitted){//如果是同步到微博
                int weiboType = 1;
                String weibo = UserSession.getInstance(release.context).getDefaultWeibo();

                if (!TextUtils.isEmpty(weibo)) {
                    // The first character of the default Weibo setting picks the type, e.g. a
                    // value starting with "2" gives 2. With no setting the type stays 1.
                    weiboType = Integer.parseInt(weibo.substring(0, 1));
                }
                result = WeiboUtils.sendWeibo(release.activity, weiboType, this.text, null);
                // the first message is already queued, so a fresh one is needed
                msg = Message.obtain();
                msg.what = 41216;
                msg.arg1 = result;
                msg.arg2 = 2;
                release.uploadHandler.sendMessage(msg);
            }
            
        return null;
    }
    
    @Override
    protected Object doInBackground(Object[] arg0) {
        // Delegates to postDiscussion, which always returns null.
        return postDiscussion((Integer[])arg0);  
    }

}
