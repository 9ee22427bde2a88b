/*
 * Part of the phone stand-in: Robolectric's Activity shadow keeps the dialogs of showDialog(id) in a map of
 * its own, and its removeDialog(id) only forgets the dialog, which then stays on the screen; its showDialog(id)
 * prepares a dialog only when it creates it. On a phone removeDialog dismisses the dialog first, and showDialog
 * calls onPrepareDialog each time; this shadow (registered in robolectric.properties) does the same.
 */
package hyt.stub.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

@Implements(Activity.class)
public class RealManagedDialogs extends ShadowActivity {

	@RealObject
	private Activity activity;

	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args) {
		Dialog dialog = getDialogById(id);
		if (dialog != null) {
			try {
				java.lang.reflect.Method prepare = Activity.class.getDeclaredMethod("onPrepareDialog", int.class, Dialog.class, Bundle.class);
				prepare.setAccessible(true);
				prepare.invoke(activity, id, dialog, args);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return super.showDialog(id, args);
	}

	@Implementation
	@Override
	protected void removeDialog(int id) {
		Dialog dialog = getDialogById(id);
		if (dialog != null) dialog.dismiss();
		super.removeDialog(id);
	}
}
