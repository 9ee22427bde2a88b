/*
 * Stand-in for the phone, the part a person talks to: boots Robolectric (through JUnit, its host),
 * starts the stub server, launches the app and answers the commands read from standard input
 * (see README: screen, tap, long, type, back, menu, toast, intents, notify, shot, wait, quit).
 */
package hyt.stub.device;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hyt.stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneSession {

	@Test
	public void run() throws Exception {
		StubServer server = StubServer.start(new File(System.getProperty("hyt.data", "stubs/server/data")), 8080);
		try {
			Phone phone = new Phone().start();
			System.out.println("ready");
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty()) continue;
				if (line.equals("quit")) break;
				try {
					System.out.println(answer(phone, line));
				} catch (Exception e) {
					System.out.println("error: " + e);
				}
				System.out.flush();
			}
		} finally {
			server.stop();
		}
	}

	static String answer(Phone phone, String line) throws Exception {
		String[] w = line.split(" ", 2);
		String arg = w.length > 1 ? w[1].trim() : "";
		switch (w[0]) {
		case "screen":
			return phone.screen();
		case "tap":
		case "long":
			return phone.tap(arg, w[0].equals("long")) ? "ok" : "no such view: " + arg;
		case "type": {
			String[] t = arg.split(" ", 2);
			return phone.type(t[0], t.length > 1 ? t[1] : "") ? "ok" : "no such view: " + t[0];
		}
		case "back":
			phone.back();
			return "ok";
		case "menu":
			return phone.menu(arg) ? "ok" : "no such view: " + arg;
		case "toast":
			return phone.toast();
		case "intents":
			return String.join("\n", phone.intents());
		case "notify":
			return String.join("\n", phone.notifyTexts());
		case "shot":
			phone.shot(new File(arg));
			return "ok";
		case "wait":
			phone.waitMs(Long.parseLong(arg));
			return "ok";
		default:
			return "unknown command: " + w[0];
		}
	}
}
