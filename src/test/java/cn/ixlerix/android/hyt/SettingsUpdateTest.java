/*
 * Exercises the settings, feedback, update check, sharing, data refresh and usage-log upload
 * through the simulated phone, and checks each result on the saved preferences, the service's
 * static fields, the toasts, the outgoing intents or the server's rows. Feedback needs the appid
 * that the update check obtains, so that check is tapped first.
 */
package cn.ixlerix.android.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import android.content.SharedPreferences;

import cn.ixlerix.android.hyt.service.MainService;

import hyt.stub.server.State.Row;

/** Settings, feedback, app update, usage logs, sharing the conference, data refresh. */
public class SettingsUpdateTest extends AppTestCase {



	/**
	 * Reads a static field of MainService by reflection, so the test sees the values the service
	 * took from the saved preferences; primitives come back boxed.
	 */
	private static Object serviceSetting(String name) throws Exception {
		java.lang.reflect.Field f = MainService.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	@Test
	public void changedNotifyIntervalAndItemsAreSavedAndReadBackByTheService() throws Exception {
		startApp().menu("#systemSeting");
		phone.tap("检查间隔", false);
		phone.tap("10分钟", false);
		phone.tap("提醒项", false);
		phone.tap("议程提醒", false);
		phone.tap("确定", false);

		SharedPreferences saved = phone.top().getSharedPreferences("system_set_preferences.xml", 0);
		// The interval is stored in minutes as text; the service holds it in milliseconds, so "10"
		// becomes 10 * 60 * 1000 = 600000.
		assertEquals("10", saved.getString("notify_check_inteval", null));
		// The items are stored as booleans joined by commas, in the order of the list; tapping the
		// second item unticks it, which gives true,false,true.
		assertEquals("true,false,true", saved.getString("notify_items_set", null));
		assertEquals(10 * 60 * 1000L, serviceSetting("notifyInterval"));
		assertTrue(Arrays.equals(new boolean[] { true, false, true }, (boolean[]) serviceSetting("notifyItemsEnabled")));
	}

	@Test
	public void feedbackTextReachesTheServerAndEmptyTextIsRefused() {
		// the app gets its appid on its first update check (here asked for; else 20 s after the start)
		startApp().menu("#about");
		phone.tap("检查更新", false);
		assertEquals("当前已是最新版本", phone.toast());
		phone.menu("#feedback");
		// Empty text is refused with a toast.
		phone.tap("#submitBtn", false);
		assertEquals("内容不能为空!", phone.toast());
		phone.type("#questionText", "希望增加离线地图");
		phone.tap("#submitBtn", false);
		assertEquals("您的宝贵意见已经成功提交,谢谢!", phone.toast());
		assertEquals("希望增加离线地图", server.state().single("feedback").str("comments"));
	}

	@Test
	public void newerVersionOnTheServerOffersItsDownloadUrl() {
		Row version = server.state().single("appversion");
		// Raising the server's version to 9.0 makes the check offer an update; accepting it sends
		// a VIEW intent for the row's url.
		version.data.put("version", "9.0");
		startApp().menu("#about");
		phone.tap("检查更新", false);
		assertTrue(phone.screen(), phone.screen().contains("发现新版本，是否现在更新？"));
		phone.tap("立即更新", false);
		assertEquals(Arrays.asList("android.intent.action.VIEW " + version.str("url")), phone.intents());
	}

	@Test
	public void agendaItemAddedOnTheServerAppearsAfterUpdate() {
		startApp().tap("更新数据", false);
		assertEquals("暂时无法更新", phone.toast());
		// The agenda item is added only after the first refresh, and it must then show under its
		// forum on 05月21日.
		server.state().addAgenda(5, "出海圆桌", "2030-05-21", "13:30", "14:30", "A厅");
		phone.menu("#update");
		assertEquals("已是最新数据", phone.toast());
		phone.tap("会议日程", false);
		phone.tap("05月21日", false);
		phone.tap("创业与投资论坛", false);
		assertTrue(phone.screen(), phone.screen().contains("出海圆桌"));
	}

	@Test
	public void sharingGivesTheConferenceText() {
		String text = server.state().single("baseinfo").str("shareContent");
		startApp().tap("分享会议", false);
		phone.tap("会议分享", false);
		List<String> sent = phone.intents();
		// Both intents are choosers that wrap a plain-text SEND; the space after the text marks
		// where the extra ends, so a longer text would not match.
		assertEquals(2, sent.size());
		for (String s : sent) {
			assertTrue(s, s.startsWith("android.intent.action.CHOOSER android.intent.extra.INTENT=android.intent.action.SEND type=text/plain")
					&& s.contains("android.intent.extra.TEXT=" + text + " "));
		}
	}

	@Test
	public void pageVisitsAreUploadedAsUsageLogs() {
		startApp().menu("#about");
		phone.tap("检查更新", false);
		// Five visits to the settings screen are expected to give ten log rows for that page.
		for (int i = 0; i < 5; i++) {
			phone.menu("#systemSeting");
			phone.back();
		}
		// two minutes pass: the uploader's first wait ends
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement e : t.getStackTrace()) {
				if (e.getClassName().equals("cn.ixlerix.android.hyt.core.LogUploadTask")) t.interrupt();
			}
		}
		phone.waitMs(2000);
		long settings = 0;
		for (Row r : server.state().rows("logs")) {
			if ("系统设置".equals(r.str("action"))) settings++;
		}
		assertEquals(10, settings);
	}
}
