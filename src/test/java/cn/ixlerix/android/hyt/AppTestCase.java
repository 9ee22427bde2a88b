package cn.ixlerix.android.hyt;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hyt.stub.device.Phone;
import hyt.stub.server.StubServer;

/**
 * Runs the app on the phone stand-in against the stub server, started in-process on its data.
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
	public void stopServer() {
		server.stop();
	}

	/** Starts the app as a person does, from its launcher icon. */
	protected Phone startApp() {
		phone = new Phone().start();
		return phone;
	}
}
