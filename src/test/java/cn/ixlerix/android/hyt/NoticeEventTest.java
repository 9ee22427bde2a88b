/*
 * Tests notices, on-site events and the app's background notifications against the stub server,
 * logging in as 13800000004, whose favourites are then read as user 1004. Notifications come from
 * a background poll and from reminders about favourited sessions and events, so the tests wait in
 * real time. awaitPoll inspects thread stacks until the poll's worker is idle, a connectivity
 * broadcast then wakes it, and awaitNotification scans the posted notification texts once a second
 * for up to about 40 seconds. Tapping a notification must open the notice list, the session or the
 * event.
 */
package cn.ixlerix.android.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.ixlerix.android.hyt.view.NoticeListView;
import cn.ixlerix.android.hyt.view.OnsiteEventInfo;
import cn.ixlerix.android.hyt.view.ScheduleInfo;
import cn.ixlerix.android.hyt.view.UserLogin;

import hyt.stub.server.Json;
import hyt.stub.server.State;
import hyt.stub.server.State.Row;

/** Notices, on-site events, notifications and reminders. */
public class NoticeEventTest extends AppTestCase {



	private void logIn() {
		// Callers get here right after a tap that needs a login, so the login screen must be on
		// top.
		assertTrue(phone.screen(), phone.top() instanceof UserLogin);
		logInAs("13800000004");
	}

	/** Lets time pass until MainService's poll (ConnectionWorker) waits for its next interval: a wake-up is not lost. */
	private void awaitPoll() {
		// At most 40 tries at 250 ms, about ten seconds; after that it carries on even if the poll
		// was never seen waiting.
		for (int i = 0; i < 40 && !pollWaits(); i++) {
			phone.waitMs(250);
		}
	}

	private static boolean pollWaits() {
		// Judges only the first thread whose stack has a ConnectionWorker frame: it counts as
		// waiting when it is in TIMED_WAITING with wait at the top of its stack.
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement f : t.getValue()) {
				if (f.getClassName().endsWith(".ConnectionWorker")) {
					return t.getKey().getState() == Thread.State.TIMED_WAITING && t.getValue()[0].getMethodName().equals("wait");
				}
			}
		}
		return false;
	}

	/** Lets time pass until the app has posted a notification whose text matches; that text. */
	private String awaitNotification(String regex) {
		for (int i = 0; i < 40; i++) {
			for (String n : phone.notifyTexts()) {
				// Each entry has a prefix before ": "; only the text after it must match the whole
				// regex.
				String text = n.substring(n.indexOf(": ") + 2);
				if (text.matches(regex)) {
					return text;
				}
			}
			phone.waitMs(1000);
		}
		// After about 40 seconds with no match, the test fails and lists every notification
		// posted.
		throw new AssertionError("no notification " + regex + " in " + phone.notifyTexts());
	}

	@Test
	public void noticesPageOnAndALinkedNoticeOpensOutside() {
		// Nineteen new notices plus the linked one push the seeded notices off the first page
		// until 查看更多 loads the next.
		for (int i = 0; i < 19; i++) {
			server.state().addNotice("快讯通知" + i);
		}
		server.state().put("notices", Json.obj("message", "晚宴详情", "crdate", State.fmt(System.currentTimeMillis()), "url",
				"http://conference.example:8080/hyt/live.html"));
		startApp().tap("会议通知", false);
		String list = phone.screen();
		assertTrue(list, list.contains("晚宴详情") && list.contains("快讯通知1") && !list.contains("5月20日午餐券"));
		phone.tap("查看更多", false);
		list = phone.screen();
		assertTrue(list, list.contains("5月20日午餐券随参会证发放") && list.contains("大会报到处设在国际会议中心一层大厅"));
		phone.tap("晚宴详情", false);
		// A notice with a url opens it outside the app as a VIEW intent.
		assertEquals("[android.intent.action.VIEW http://conference.example:8080/hyt/live.html]", phone.intents().toString());
	}

	@Test
	public void attendingAnEventIsStoredAndListedUnderMyEvents() {
		server.state().addEvent("创新展览周", "2030-05-13 09:00:00", "2030-05-20 17:00:00", "二层展厅");
		startApp().tap("会议通知", false);
		phone.tap("现场活动", false);
		String events = phone.screen();
		assertTrue(events, events.contains("开发者晚宴") && events.contains("晨跑活动") && events.contains("展区参观导览"));
		// A multi-day event is listed with month, day and time for both its start and its end.
		assertTrue(events, events.contains("05月13日 09:00-05月20日 17:00"));
		phone.tap("开发者晚宴", false);
		assertTrue(phone.screen(), phone.screen().contains("2030年5月20日 18:30-21:00"));
		phone.tap("#img_favorite", false);
		logIn();
		// The first favourite tap leads to login; the second stores 31 in favorites(1004, 2).
		phone.tap("#img_favorite", false);
		assertTrue(server.state().favorites(1004, 2).contains(31L));
		phone.back();
		phone.back();
		phone.tap("我的日程", false);
		phone.tap("我的活动", false);
		String mine = phone.screen();
		// 我的活动 lists only the attended event.
		assertTrue(mine, mine.contains("开发者晚宴") && !mine.contains("晨跑活动"));

		phone.tap("开发者晚宴", false);
		phone.tap("取消收藏", false);
		assertTrue(server.state().favorites(1004, 2).isEmpty());
	}

	@Test
	public void aNoticeAddedWhileTheAppRunsIsNotifiedAndOpensTheNoticeList() {
		startApp();
		// the app has its appid from the update check 20 s after the start; a network change then wakes the
		// poll, which sets its cursor
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("hyt", Context.MODE_PRIVATE);
		// Waits up to 120 s for appid, then repeats wait-for-poll, broadcast and 1 s pause, up to
		// 40 times, until NOTIFY_LASTTIME is set.
		for (int i = 0; i < 120 && prefs.getString("appid", "").isEmpty(); i++) {
			phone.waitMs(1000);
		}
		for (int i = 0; i < 40 && prefs.getString("NOTIFY_LASTTIME", "").isEmpty(); i++) {
			awaitPoll();
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			phone.waitMs(1000);
		}
		awaitPoll();
		// The notice is added only once the cursor is set and the poll is idle, so it counts as
		// new on the next wake-up.
		server.state().addNotice("晚宴改至七点开始");
		// a network change wakes the poll at once (ConnectionChangeReceiver)
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The notification text reads 有, a number and 条新的通知; tapping it must open the notice list.
		phone.tap(awaitNotification("有\\d+条新的通知"), false);
		assertTrue(phone.screen(), phone.top() instanceof NoticeListView && phone.screen().contains("晚宴改至七点开始"));
	}

	@Test
	public void aFavouritedSessionAboutToStartIsRemindedAndTheReminderOpensIt() {
		// The session starts five minutes from now and lasts 30 minutes, so a reminder for it is
		// due while the test waits.
		long start = System.currentTimeMillis() + 5 * 60000;
		Row session = server.state().addAgenda(3, "临时加场", State.fmt(start, "yyyy-MM-dd"), State.fmt(start, "HH:mm"),
				State.fmt(start + 30 * 60000, "HH:mm"), "A厅");
		startApp().tap("会议日程", false);
		phone.tap("开幕主论坛", false);
		phone.tap("临时加场", false);
		phone.tap("收藏", false);
		logIn();
		phone.tap("收藏", false);
		// The session's id must now be in favorites(1004, 1).
		assertTrue(server.state().favorites(1004, 1).contains(session.id));
		phone.back();

		phone.tap(awaitNotification("您收藏的议程《临时加场》将于.*"), false);
		assertTrue(phone.screen(), phone.top() instanceof ScheduleInfo && phone.screen().contains("临时加场"));
	}

	@Test
	public void theEventReminderOpensTheAttendedEvent() {
		long start = System.currentTimeMillis() + 5 * 60000;
		// Same timing for an event: it starts in five minutes and lasts 30.
		server.state().addEvent("签到抽奖", State.fmt(start), State.fmt(start + 30 * 60000), "一层大厅");
		startApp().tap("会议通知", false);
		phone.tap("现场活动", false);
		phone.tap("签到抽奖", false);
		phone.tap("#img_favorite", false);
		logIn();
		phone.tap("#img_favorite", false);
		phone.back();
		// Leaving the event screen first shows that the later event screen was opened by the
		// reminder.
		assertTrue(phone.screen(), !(phone.top() instanceof OnsiteEventInfo));

		phone.tap(awaitNotification("您参加的活动《签到抽奖》将于.*"), false);
		assertTrue(phone.screen(), phone.top() instanceof OnsiteEventInfo && phone.screen().contains("签到抽奖"));
	}
}
