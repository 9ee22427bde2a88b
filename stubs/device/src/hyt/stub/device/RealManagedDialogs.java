/*
 * Part of the phone stand-in: Robolectric's Activity shadow keeps the dialogs of showDialog(id) in a map of
 * its own, and its removeDialog(id) only forgets the dialog, which then stays on the screen. On a phone
 * removeDialog dismisses the dialog first; this shadow (registered in robolectric.properties) does the same.
 */
package hyt.stub.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.app.Dialog;

@Implements(Activity.class)
public class RealManagedDialogs extends ShadowActivity {

	@Implementation
	@Override
	protected void removeDialog(int id) {
		Dialog dialog = getDialogById(id);
		if (dialog != null) dialog.dismiss();
		super.removeDialog(id);
	}
}
