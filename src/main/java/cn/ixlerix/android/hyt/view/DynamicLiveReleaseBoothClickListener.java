/*
 * Calls closeInput, then opens the booth picker for a result with the user id as "conid". It uses
 * request code 163, distinct from the 162 the guest picker uses.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.view.View;

class DynamicLiveReleaseBoothClickListener implements View.OnClickListener {

    
    final DynamicLiveRelease release;
    
    DynamicLiveReleaseBoothClickListener(DynamicLiveRelease release){
        this.release = release;
    }
    
    @Override
    public void onClick(View v) {
        release.closeInput();
        Intent intent = new Intent(release.context, CheckBoothView.class);
        intent.putExtra("conid", release.userId);
        release.startActivityForResult(intent, 163);
    }

}
