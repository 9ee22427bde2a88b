/*
 * Close handler for the release screen: calls closeInput and then clears the media uploader,
 * without finishing the activity.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class DynamicLiveReleaseCloseListener implements View.OnClickListener {

    
    final DynamicLiveRelease release;
    
    DynamicLiveReleaseCloseListener(DynamicLiveRelease release){
        this.release = release;
    }
    
    @Override
    public void onClick(View v) {
        release.closeInput();
        release.mediaUploader.clear();
    }

}
