/*
 * Stand-in for the phone: stubs/run's entry point. Runs PhoneSession under Robolectric's JUnit runner;
 * args[0], when given, is the stub server's data folder.
 */
package hyt.stub.device;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class PhoneMain {

	public static void main(String[] args) {
		if (args.length > 0) System.setProperty("hyt.data", args[0]);
		Result r = JUnitCore.runClasses(PhoneSession.class);
		r.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
