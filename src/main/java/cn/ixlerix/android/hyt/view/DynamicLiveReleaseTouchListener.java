/*
 * Calls handleBlankTouch on every touch and returns false. The event is therefore not consumed,
 * and the view still gets its normal touch handling.
 */
package cn.ixlerix.android.hyt.view;

import android.view.MotionEvent;
import android.view.View;

class DynamicLiveReleaseTouchListener implements View.OnTouchListener {

    
    final DynamicLiveRelease release;
    
    DynamicLiveReleaseTouchListener(DynamicLiveRelease release){
        this.release = release;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        release.handleBlankTouch();
        return false;
        
    }

}
