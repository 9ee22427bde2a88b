/*
 * Checks the start of the app against the server's data: the home countdown, the sync carrying the
 * registered appid, going back through the tabs to the quit prompt, and the retry offered after a
 * failed first download.
 */
package cn.ixlerix.android.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

import cn.ixlerix.android.hyt.view.DynamicBroadcast;
import cn.ixlerix.android.hyt.view.MainStartView;
import cn.ixlerix.android.hyt.view.MainView;

import android.app.TabActivity;

import hyt.stub.server.State;
import hyt.stub.server.State.Row;

public class StartTest extends AppTestCase {

	@Test
	public void homeScreenCountsDownToTheServersConferenceAndTabsGoBackHome() {
		String begin = server.state().single("baseinfo").str("beginTime");
		// Whole days from now to the server's begin time, truncated, as the countdown should show
		// them.
		long days = TimeUnit.MILLISECONDS.toDays(State.parseTime(begin) - System.currentTimeMillis());

		String screen = startApp().screen();
		assertTrue(screen, screen.startsWith(MainStartView.class.getName()));
		assertTrue(screen, screen.contains("会议日程"));
		// The countdown is the dump text between its view and the day label, reduced to its
		// digits.
		String countdown = screen.substring(screen.indexOf("#textview_cuntdown"), screen.indexOf("#dayStr"));
		assertEquals(String.valueOf(days), countdown.replaceAll("[^0-9]", ""));
		// the first sync already carries the appid the app registered
		assertTrue(server.state().single("installs").str("synced") != null);

		TabActivity tabs = (TabActivity) phone.top();
		assertOnScreen(tabs.getCurrentActivity().findViewById(R.id.gridViewLayout));
		phone.tap("tab2", false);
		assertTrue(tabs.getCurrentActivity() instanceof DynamicBroadcast);
		// The first back returns from the tab page to MainView; the second asks to quit.
		phone.back();
		assertTrue(tabs.getCurrentActivity() instanceof MainView);
		phone.back();
		assertTrue(phone.screen(), phone.screen().contains("确定要退出"));
	}

	@Test
	public void failedFirstDownloadOffersARetryThatFetchesTheWholeConference() {
		State st = server.state();
		Row conference = st.single("baseinfo");
		// Without the conference row the first download fails; the row is put back before the
		// retry is confirmed.
		st.remove("baseinfo", conference.id);
		assertTrue(startApp().screen().contains("会议数据初始化失败，是否重试？"));
		st.put("baseinfo", conference.data);
		phone.tap("确定", false);
		phone.tap("会议日程", false);
		assertTrue(phone.screen(), phone.screen().contains("开幕主论坛"));
	}
}
