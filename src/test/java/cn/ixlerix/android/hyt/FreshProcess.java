package cn.ixlerix.android.hyt;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.android.controller.ServiceController;

import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.data.DatabaseHelper;
import cn.ixlerix.android.hyt.service.MainService;

import com.dalroro.android.common.utils.ConnectionChangeReceiver;

import hyt.stub.device.Phone;

/**
 * The app keeps its login, network receiver and database handles in statics, and MainService's threads run on:
 * in one test JVM they outlive a test, as they would not outlive the app's process on a phone. start() before a
 * test gives the new phone a fresh process; end() after it stops the services it started.
 */
final class FreshProcess {

	private FreshProcess() {
	}

	@SuppressWarnings("removal")
	static void start() throws Exception {
		// the earlier tests' apps are gone, as their processes would be: their background threads (an update check
		// sleeping 20 s, then wiping the app's files on the SD card) end here
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t != Thread.currentThread() && runsAppCode(t)) {
				// quietly: the app's CrashHandler would take the ThreadDeath for a crash and end the JVM
				t.setUncaughtExceptionHandler((dead, e) -> {
				});
				t.stop();
			}
		}
		setStatic(UserSession.class, "instance", null);
		setStatic(ConnectionChangeReceiver.class, "instance", null);
		setStatic(DatabaseHelper.class, "writableDb", null);
		setStatic(DatabaseHelper.class, "readableDb", null);
	}

	@SuppressWarnings("unchecked")
	static void end(Phone phone) throws Exception {
		if (phone == null) {
			return;
		}
		Field f = Phone.class.getDeclaredField("services");
		f.setAccessible(true);
		for (ServiceController<?> s : ((Map<?, ServiceController<?>>) f.get(phone)).values()) {
			s.destroy();
		}
		// MainService's threads wait on its lock: woken, they see the service stopped and end
		f = MainService.class.getDeclaredField("lock");
		f.setAccessible(true);
		Object lock = f.get(null);
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	private static boolean runsAppCode(Thread t) {
		for (StackTraceElement f : t.getStackTrace()) {
			if (f.getClassName().startsWith("cn.ixlerix.android.hyt.") || f.getClassName().startsWith("com.dalroro.")) {
				return true;
			}
		}
		return false;
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
