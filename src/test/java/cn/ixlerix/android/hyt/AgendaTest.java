/*
 * Robolectric tests for the agenda screens, favourites under 我的日程, applause and hiss counts,
 * session documents, the meeting record and sharing. They read the stub server's rows to work out
 * what each screen must show, then check the server's favourites and vote counts after taps.
 */
package cn.ixlerix.android.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.URL;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import android.webkit.WebView;

import cn.ixlerix.android.hyt.view.ConfeWebView;
import cn.ixlerix.android.hyt.view.ScheduleInfo;
import cn.ixlerix.android.hyt.view.ScheduleList;
import cn.ixlerix.android.hyt.view.UserLogin;

import hyt.stub.server.State;
import hyt.stub.server.State.Row;

/** Agenda, my schedule, applause, documents and the record, share. */
public class AgendaTest extends AppTestCase {

	/**
	 * The keynote title is both a tap target and part of the expected share text, and the tests
	 * use 12 as its session id.
	 */
	private static final String KEYNOTE = "主题演讲：移动互联网的下一个十年";



	/** From the home grid to the keynote's details. */
	private String openKeynote() {
		startApp().tap("会议日程", false);
		phone.tap("开幕主论坛", false);
		phone.tap(KEYNOTE, false);
		assertTrue(phone.screen(), phone.top() instanceof ScheduleInfo);
		return phone.screen();
	}

	/** Fills in the login screen the app opened, as user 1003 (favourites 14 and 15 in the data). */
	private void logIn() {
		// Favouriting and 我的日程 require a login, so the app itself must have opened the login
		// screen before this fills it in.
		assertTrue(phone.screen(), phone.top() instanceof UserLogin);
		logInAs("13800000003");
	}

	@Test
	public void agendaShowsTheServersDaysSubjectsAndSessions() {
		State st = server.state();
		startApp().tap("会议日程", false);
		String days = phone.screen();
		assertTrue(days, days.contains("05月20日") && days.contains("05月21日"));
		for (Row s : st.rows("subjects")) {
			// For every subject, its name must appear on the first day's screen exactly when its
			// beginTime falls on 2030-05-20.
			assertEquals(s.str("name"), s.str("beginTime").startsWith("2030-05-20"), days.contains(s.str("name")));
		}
		phone.tap("05月21日", false);
		assertTrue(phone.screen(), phone.screen().contains("创业与投资论坛") && !phone.screen().contains("开幕主论坛"));
		phone.tap("创业与投资论坛", false);
		String sessions = phone.screen();
		for (Row a : st.rows("agenda")) {
			// Likewise, a session's name must appear exactly when its subjectId is 5, the subject
			// just opened.
			assertEquals(a.str("name"), a.num("subjectId") == 5, sessions.contains(a.str("name")));
		}
		phone.tap("投资人对话", false);
		String info = phone.screen();
		for (String shown : Arrays.asList("日程：投资人对话", "10:45~12:00", "A厅", "李娜", "远山资本 合伙人", "投资人谈移动领域的投资逻辑。", "鼓掌(0)", "嘘(0)")) {
			assertTrue(shown + "\n" + info, info.contains(shown));
		}
		// The schedule title must be fully visible on screen, not just present in the view tree.
		assertOnScreen(phone.top().findViewById(R.id.scheduleTitleTxt));
	}

	@Test
	public void sessionFavouritedAfterLoggingInIsListedUnderMyScheduleAndCanBeDropped() {
		openKeynote();
		// The first tap while logged out leads to login, and after logging in a second tap adds
		// session 12 to user 1003's favourites.
		phone.tap("收藏", false);
		logIn();
		phone.tap("收藏", false);
		assertEquals("收藏成功", phone.toast());
		assertTrue(server.state().favorites(1003, 1).contains(12L));
		// Three Back presses return to the home grid, where 我的日程 lists the keynote and the Android
		// session but not 大会开幕致辞.
		phone.back();
		phone.back();
		phone.back();
		phone.tap("我的日程", false);
		String mine = phone.screen();
		assertTrue(mine, mine.contains(KEYNOTE) && mine.contains("Android 性能优化实践") && !mine.contains("大会开幕致辞"));

		phone.tap(KEYNOTE, false);
		phone.tap("取消收藏", false);
		assertEquals("已取消收藏", phone.toast());
		assertFalse(server.state().favorites(1003, 1).contains(12L));
	}

	@Test
	public void sixthApplauseIsRefusedAndCountsComeFromTheServer() throws Exception {
		// another device applauds twice
		for (int i = 0; i < 2; i++) {
			// Two applause votes sent straight to the stub server, as from another device, make
			// the count start at 2.
			new URL("http://api.example:8080/hyt/vote.do?appid=x&meetId=5&id=12&type=1").openStream().close();
		}
		assertTrue(openKeynote().contains("鼓掌(2)"));
		for (int i = 0; i < 6; i++) {
			phone.tap("#applauseTxt", false);
		}
		// Of six taps, five are accepted and the sixth is refused, so 2 + 5 gives 7 on screen and
		// on the server, and one hiss gives 1.
		assertEquals("每台设备最多鼓掌5次", phone.toast());
		phone.tap("#shushTxt", false);
		assertTrue(phone.screen(), phone.screen().contains("鼓掌(7)") && phone.screen().contains("嘘(1)"));
		assertEquals(7, server.state().count("hand", 12));
		assertEquals(1, server.state().count("hiss", 12));

		// the device keeps its five on leaving with Back: a later visit is refused at once
		phone.back();
		phone.tap(KEYNOTE, false);
		phone.tap("#applauseTxt", false);
		assertEquals("每台设备最多鼓掌5次", phone.toast());
		// Coming back after Back is refused at once and the server count stays 7, so the
		// per-device limit outlives the screen.
		assertEquals(7, server.state().count("hand", 12));
	}

	@Test
	public void conferenceWithOneSubjectOpensItsSessionsDirectly() {
		// With subjects 3 and 5 removed, the screen dump must start with ScheduleList's class
		// name, meaning the agenda tap went straight to the session list.
		server.state().remove("subjects", 3);
		server.state().remove("subjects", 5);
		startApp().tap("会议日程", false);
		String sessions = phone.screen();
		assertTrue(sessions, sessions.startsWith(ScheduleList.class.getName()) && sessions.contains("移动开发分论坛"));
		assertTrue(sessions, sessions.contains("Android 性能优化实践") && sessions.contains("跨平台开发经验分享"));
		phone.tap("跨平台开发经验分享", false);
		assertTrue(phone.screen(), phone.screen().contains("日程：跨平台开发经验分享") && phone.screen().contains("David Miller"));
	}

	@Test
	public void documentsOfMySessionsOpenOutsideAndTheRecordIsShown() {
		startApp().tap("我的日程", false);
		logIn();
		phone.tap("大会资料", false);
		assertTrue(phone.screen(), phone.screen().contains("性能优化清单.txt"));
		phone.tap("性能优化清单.txt", false);
		// The document opens outside the app only after confirming, and the tap must produce
		// exactly one VIEW intent for the document URL.
		phone.tap("确认", false);
		assertEquals("[android.intent.action.VIEW http://conference.example:8080/hyt/doc/2/performance.txt]", phone.intents().toString());
		phone.back();

		phone.tap("会议日程", false);
		phone.tap("开幕主论坛", false);
		phone.tap(KEYNOTE, false);
		phone.tap("会议实录", false);
		assertTrue(phone.top() instanceof ConfeWebView);
		WebView web = (WebView) phone.top().findViewById(R.id.webView);
		// The record is handed to the WebView as HTML data, not as a URL, so it is read back from
		// loadDataWithBaseURL.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("演讲实录：移动终端、网络与服务的融合将继续加速"));
	}

	@Test
	public void shareSendsTheSessionText() {
		openKeynote();
		phone.tap("分享", false);
		String sent = phone.intents().toString();
		// The shared text joins the title, the time and the speaker, with full-width commas, into
		// one plain-text SEND intent.
		assertTrue(sent, sent.contains("android.intent.action.SEND type=text/plain")
				&& sent.contains("android.intent.extra.TEXT=" + KEYNOTE + "，时间：2030年5月20日 09:30~10:30，嘉宾：李娜"));
	}
}
