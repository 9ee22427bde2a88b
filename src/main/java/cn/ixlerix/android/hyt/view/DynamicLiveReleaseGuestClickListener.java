/*
 * Calls closeInput, then opens the guest picker for a result with the user id as "conid". It uses
 * request code 162, distinct from the 163 the booth picker uses.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.view.View;

class DynamicLiveReleaseGuestClickListener implements View.OnClickListener {

    
    final DynamicLiveRelease release;
    
    DynamicLiveReleaseGuestClickListener(DynamicLiveRelease release){
        this.release = release;
    }
    
    @Override
    public void onClick(View v) {
        release.closeInput();
        Intent intent = new Intent(release.context, CheckGuestView.class);
        intent.putExtra("conid", release.userId);
        release.startActivityForResult(intent, 162);

    }

}
