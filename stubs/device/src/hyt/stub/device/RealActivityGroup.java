/* Part of the phone stand-in: lets ActivityGroup run Android's real code (see RealTabHost). */
package hyt.stub.device;

import org.robolectric.annotation.Implements;

import android.app.ActivityGroup;

@Implements(ActivityGroup.class)
public class RealActivityGroup extends RealManagedDialogs {
}
