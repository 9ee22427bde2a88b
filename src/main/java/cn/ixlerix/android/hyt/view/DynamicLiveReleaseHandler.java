/*
 * Main-thread receiver for the release screen's background results. Message 1002 with arg1 1
 * carries a bitmap for the first photo view. Message 41216 reports a send outcome: arg2 gives the
 * kind (1 for the post, 2 for the Weibo sync) and arg1 gives success (1) or failure.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.utils.ToastUtils;

class DynamicLiveReleaseHandler extends Handler {

    final DynamicLiveRelease release;
    
    DynamicLiveReleaseHandler(DynamicLiveRelease release){
        this.release = release;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if(msg.what == 1002 && msg.arg1 == 1) {
            // A null bitmap leaves the current image in place.
            if(msg.obj != null)
                release.photoView1.setImageBitmap((Bitmap)msg.obj);
        } else if (msg.what == 41216) { 
            // The wait dialog opened by the send button is closed for either kind of 41216
            // message.
            if(release.progressDialog2 != null){
                release.progressDialog2.dismiss();
            }
            if(msg.arg2 == 1){
                if(msg.arg1 == 1){
                    // A non-empty releaseTag replaces every default text, so the same stored text
                    // is shown for success and failure alike.
                    String content = StringUtils.isEmpty(release.releaseTag) ? "发布成功!" : release.releaseTag; 
                    ToastUtils.showBottomToast(release.context, content);
                    release.closeInput();
                    // Only a successful post closes the screen; a failed post and any sync result
                    // leave it open.
                    release.finish();
                }else{
                    String content = StringUtils.isEmpty(release.releaseTag) ? "发布失败!" : release.releaseTag;
                    ToastUtils.showBottomToast(release.context, content);
                }
            } else if(msg.arg2 == 2) {
                if(msg.arg1 == 1){
                    String content = StringUtils.isEmpty(release.releaseTag) ? "同步微博成功!" : release.releaseTag; 
                    ToastUtils.showBottomToast(release.context, content);
                } else {
                    String content = StringUtils.isEmpty(release.releaseTag) ? "同步微博失败!" : release.releaseTag;
                    ToastUtils.showBottomToast(release.context, content);
                }
            }

           
        }
    }
}
