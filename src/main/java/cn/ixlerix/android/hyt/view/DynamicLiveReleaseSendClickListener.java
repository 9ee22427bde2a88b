/*
 * Send button of the release screen. It checks the typed text, describes the chosen picture (if
 * any) as selectedMedia, opens a wait dialog and hands the text to submitRelease. The dialog
 * stored in progressDialog2 is the one the release handler dismisses once a 41216 result arrives.
 */
package cn.ixlerix.android.hyt.view;

import android.app.ProgressDialog;
import android.view.View;

import com.dalroro.android.common.entity.MediaBean;
import com.dalroro.android.common.utils.FileUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;

class DynamicLiveReleaseSendClickListener implements View.OnClickListener {

    
    final DynamicLiveRelease release;
    
    DynamicLiveReleaseSendClickListener(DynamicLiveRelease release){
        this.release = release;
    }
    
    @Override
    public void onClick(View v) {
        // The typed text is kept in fileKey and is the same string later passed to submitRelease.
        release.fileKey = release.contentInput.getText().toString();
        String avatarUrl = release.mediaUploader.getFilePath();
        if(release.isBlank(release.fileKey)) {
            ToastUtils.showBottomToast(release.context, "请输入内容!");
        } else if (release.fileKey.length() < 1){
            ToastUtils.showBottomToast(release.context, "最少不小于1个文字!");
        }  else if (release.fileKey.length() > 140){
            // Text longer than 140 characters is refused, e.g. 141 characters shows the
            // maximum-length message and nothing is sent.
            ToastUtils.showBottomToast(release.context, "最大不超过140个文字!");
        } else {
            // A blank file path means no picture. selectedMedia is then reset to null so that
            // media set by an earlier attempt is not sent with this post.
            if(!release.isBlank(avatarUrl)) {
                MediaBean mediaBean = new MediaBean();
                release.selectedMedia = mediaBean;
            //获取文件的扩展名
            String extension = FileUtils.getExtension(avatarUrl);
            LogUtil.debug("extension="+extension);
            // Any extension that occurs inside "image/jpg" (for example "jpg"), or "jpeg", is sent as
            // image/jpg. Everything else is sent as image/png.
            if ("image/jpg".contains(extension) || "jpeg".equalsIgnoreCase(extension)) {
                mediaBean.contentType = "image/jpg";
            } else {
                mediaBean.contentType = "image/png";
            }
            mediaBean.filePath   = avatarUrl;
            } else {
                release.selectedMedia = null;
            }
            //显示等待窗口
            release.progressDialog2 = new ProgressDialog(release.context);
            // The dialog must be stored before submitRelease runs so that the handler can find and
            // dismiss it.
            release.progressDialog2.setMessage("请稍等...");
            release.progressDialog2.show();
            
            //发布的任务
            release.submitRelease(release.fileKey);
        }
    }

}
