/*
 * Part of the phone stand-in: Robolectric's own TabHost shadow keeps tabs in a list and never shows
 * their indicators or starts their activities. Registered in robolectric.properties, this shadow has
 * no methods of its own, so TabHost, TabActivity and ActivityGroup run Android's real code, as on a phone.
 */
package hyt.stub.device;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import android.widget.TabHost;

@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** The tab spec runs Android's real code too. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** ActivityThread asks whether a tab page is an SDK-sandbox activity: none is, here. */
	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandbox {
		@org.robolectric.annotation.Implementation
		protected static boolean isSdkSandboxActivityIntent(android.content.Context context, android.content.Intent intent) {
			return false;
		}
	}
}
