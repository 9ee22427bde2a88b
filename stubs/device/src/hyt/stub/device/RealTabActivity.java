/* Part of the phone stand-in: lets TabActivity run Android's real code (see RealTabHost). */
package hyt.stub.device;

import org.robolectric.annotation.Implements;

import android.app.TabActivity;

@Implements(TabActivity.class)
public class RealTabActivity extends RealManagedDialogs {
}
