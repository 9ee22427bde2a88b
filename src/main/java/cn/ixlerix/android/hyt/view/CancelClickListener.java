/*
 * Dialog button listener for the settings view whose click takes no action, leaving the dialog to
 * close itself.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
	final SettingView owner;
	
	CancelClickListener( SettingView aOwner ) {
		owner = aOwner;
	}
	
  @Override
  public void onClick(DialogInterface dialog, int which) {
  }
}
