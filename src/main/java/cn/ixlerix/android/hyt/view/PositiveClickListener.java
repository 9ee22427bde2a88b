/*
 * Persists the checked notification items under "notify_items_set" when the dialog's confirm
 * button is pressed.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class PositiveClickListener implements DialogInterface.OnClickListener{
	final SettingView owner;
	final SharedPreferences preferences;
	/**
	 * Saved as it stands at click time, so toggles written into this same array instance by the
	 * item listener are included.
	 */
	final boolean[] checked;
	
	PositiveClickListener( SettingView aOwner, SharedPreferences aPreferences, boolean[] aChecked ) {
		owner = aOwner;
		preferences = aPreferences;
		checked = aChecked;
	}
	
  @Override
  public void onClick(DialogInterface dialog, int which) {
      SharedPreferences.Editor edit = preferences.edit();
      
      edit.putString("notify_items_set", owner.joinFlags(checked));
      // commit writes synchronously, so the value is stored before the click returns.
      edit.commit();
  }
}
