package cn.ixlerix.android.hyt;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Rect;
import android.view.View;

import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.data.DatabaseHelper;
import cn.ixlerix.android.hyt.service.MainService;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.ConnectionChangeReceiver;

import hyt.stub.device.Phone;
import hyt.stub.server.StubServer;

/**
 * Runs the app on the phone stand-in against the stub server, started in-process on its data.
 * The app keeps its login, database handles, receiver, log uploader and image loader in statics, which in one
 * test JVM outlive a test as they would not outlive the app's process on a phone: each test starts a fresh
 * "process" and ends it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected StubServer server;
	protected Phone phone;

	@Before
	public void startServer() {
		server = StubServer.start(new File("stubs/server/data"), 8080);
	}

	@After
	public void stopServer() throws Exception {
		if (phone != null) {
			phone.stop();
		}
		// MainService's threads wait on its lock: woken, they see the service stopped and end
		Object lock = getStatic(MainService.class, "lock");
		synchronized (lock) {
			lock.notifyAll();
		}
		LogManager logs = (LogManager) getStatic(LogManager.class, "instance");
		if (logs != null) {
			logs.stop();
		}
		server.stop();
	}

	/** Starts the app as a person does, from its launcher icon, in a fresh process. */
	protected Phone startApp() {
		try {
			setStatic(UserSession.class, "instance", null);
			setStatic(ConnectionChangeReceiver.class, "instance", null);
			setStatic(DatabaseHelper.class, "writableDb", null);
			setStatic(DatabaseHelper.class, "readableDb", null);
			setStatic(LogManager.class, "instance", null);
			setStatic(AsyncImageLoader.class, "instance", null);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		phone = new Phone().start();
		return phone;
	}

	/** Fills in the login screen the app has opened and logs in (the server's users have the password 123456). */
	protected void logInAs(String tel) {
		phone.type("#item_user_account", tel);
		phone.type("#item_user_password", "123456");
		phone.tap("#button_login", false);
	}

	/** The rows of the list on the screen (a feed, a chat), top to bottom, without the pull-to-refresh header and the empty footer. */
	protected List<String> listRows() {
		List<String> out = new ArrayList<String>();
		for (String line : phone.screen().split("\n")) {
			if (line.matches("\\s*\\[\\d+\\] .+") && !line.contains("下拉可以刷新")) {
				out.add(line.replaceFirst("\\s*\\[\\d+\\] ", ""));
			}
		}
		return out;
	}

	/** A person sees the view whole: it has a height and lies inside the screen, clipped by nothing. */
	protected static void assertOnScreen(View v) {
		Rect seen = new Rect();
		assertTrue(v + " " + seen, v.getGlobalVisibleRect(seen) && v.getHeight() > 0 && seen.height() == v.getHeight());
	}

	private static Object getStatic(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	private static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
