/*
 * Saves the notification choices under "notify_items_set" when the back key is released over the
 * settings dialog.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.KeyEvent;

class NotifyKeyListener implements DialogInterface.OnKeyListener{
	final SettingView owner;
	final SharedPreferences preferences;
	final boolean[] checked;
	
	NotifyKeyListener( SettingView aOwner, SharedPreferences aPreferences, boolean[] aChecked ) {
		owner = aOwner;
		preferences = aPreferences;
		checked = aChecked;
	}
	
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the ACTION_UP event is handled, so one back press writes once rather than twice.
        if (keyCode == KeyEvent.KEYCODE_BACK 
                && event.getAction() == KeyEvent.ACTION_UP ){
            SharedPreferences.Editor edit = preferences.edit();
            
            // Uses the same key and joinFlags encoding as the positive button, so either way of
            // leaving stores the choices identically.
            edit.putString("notify_items_set", owner.joinFlags(checked));
            edit.commit();
        }
        // Returning false leaves the back key unconsumed, so the dialog still handles it as usual.
        return false;
    }
}
