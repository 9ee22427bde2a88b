/*
 * Flips the submitted flag that decides whether a send is also synced to Weibo. It swaps
 * photoView2's background between two drawable resources to show the state.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class DynamicLiveReleaseToggleListener implements View.OnClickListener {

    
    final DynamicLiveRelease release;
        
    DynamicLiveReleaseToggleListener(DynamicLiveRelease release){
        this.release = release;
    }
    @Override
    public void onClick(View v) {
        // Switching on uses the first resource id; switching off uses the second.
        if (!release.submitted) {
            release.photoView2.setBackgroundResource(2130837604);
            release.submitted = true;
        } else {
            release.photoView2.setBackgroundResource(2130837605); 
            release.submitted = false;
        }
    }

}
