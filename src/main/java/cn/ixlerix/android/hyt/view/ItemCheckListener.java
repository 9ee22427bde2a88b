/*
 * Records each multi-choice toggle into the checked array it was given, so any listener holding
 * the same array sees the current choices when it saves them.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;

class ItemCheckListener implements DialogInterface.OnMultiChoiceClickListener{
	final SettingView owner;
	final boolean[] checked;
	
	ItemCheckListener( SettingView aOwner, boolean[] aChecked ) {
		owner = aOwner;
		checked = aChecked;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
    }
}
