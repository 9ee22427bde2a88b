/*
 * Robolectric tests for the conference information screens. Pages are checked against the synced
 * HTML path, the stub server's data files or its baseinfo row, and links that open outside the app
 * are checked through the VIEW intents they fire. One test stops the server to show the awards
 * page is kept for offline use.
 */
package cn.ixlerix.android.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.webkit.WebView;

import cn.ixlerix.android.hyt.view.ConfeAwards;
import cn.ixlerix.android.hyt.view.ConfeWebView;
import cn.ixlerix.android.hyt.view.ExpiredMeetInfoAct;
import cn.ixlerix.android.hyt.view.MediaPlayIntroView;

import hyt.stub.server.Json;
import hyt.stub.server.StubServer;

/** Introduction, partners, awards, news, media, past meetings, recommended apps, contact us. */
public class ConferenceInfoTest extends AppTestCase {



	private static String dataFile(String name) throws Exception {
		// Reads the same data directory the stub server serves from, decoded as UTF-8, so expected
		// HTML matches byte for byte.
		return new String(Files.readAllBytes(new File("stubs/server/data", name).toPath()), StandardCharsets.UTF_8);
	}

	private static WebView web(Activity a) {
		return (WebView) a.findViewById(R.id.webView);
	}

	/** The HTML a WebView was handed (loadDataWithBaseURL). */
	private static String page(Activity a) {
		return shadowOf(web(a)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void introductionAndPartnersShowTheSyncedPages() {
		startApp().tap("会议介绍", false);
		// the pages the conference data package brought, where the sync left them
		String synced = "file://" + RuntimeEnvironment.getApplication().getSharedPreferences("hyt", Context.MODE_PRIVATE).getString("htmlPath", null);
		TabActivity tabs = (TabActivity) phone.top();
		assertEquals(synced + "hyjj.html", shadowOf(web(tabs.getCurrentActivity())).getLastLoadedUrl());
		phone.tap("合作伙伴", false);
		// The second tab is read from the TabActivity's current child activity, which changes when
		// the tab is tapped.
		assertEquals(synced + "hzhb.html", shadowOf(web(tabs.getCurrentActivity())).getLastLoadedUrl());
	}

	@Test
	public void awardsPageIsFetchedFromTheServer() throws Exception {
		startApp().tap("会议奖项", false);
		assertTrue(phone.screen(), phone.top() instanceof ConfeAwards);
		assertEquals(dataFile("awards.html"), page(phone.top()));
	}

	@Test
	public void awardsPageIsKeptForWhenTheServerIsUnreachable() throws Exception {
		startApp().tap("会议奖项", false);
		phone.back();
		// The first visit above must have stored the page, because this one runs with the server
		// stopped.
		server.stop();
		try {
			phone.tap("会议奖项", false);
			assertEquals(dataFile("awards.html"), page(phone.top()));
		} finally {
			// The server is restarted even when the assertion fails, so the shared teardown stops
			// a running server.
			server = StubServer.start(new File("stubs/server/data"), 8080);
		}
	}

	@Test
	public void newsListPagesOnAndOpensTheArticle() throws Exception {
		for (int i = 10; i < 30; i++) {
			// Adds twenty items, 快讯10 to 快讯29, with April dates. The first page reaches 快讯13 but
			// not 快讯12, and one tap on 更  多 loads the rest and removes the button.
			server.state().put("news", Json.obj("title", "快讯" + i, "time", "2030-04-" + i + " 08:00:00", "topics", "", "_body", "<p>正文" + i + "</p>"));
		}
		startApp().tap("会议新闻", false);
		String list = phone.screen();
		assertTrue(list, list.contains("示例大会开幕在即") && list.contains("快讯13") && !list.contains("快讯12"));
		phone.tap("更  多", false);
		list = phone.screen();
		assertTrue(list, list.contains("快讯10") && !list.contains("更  多"));

		phone.tap("展区名单公布", false);
		assertTrue(phone.top() instanceof ConfeWebView);
		assertTrue(page(phone.top()).contains("本届大会展区共有四家参展企业"));
	}

	@Test
	public void mediaFirstItemOpensItsPageOthersLeaveTheApp() {
		startApp().tap("会议视频", false);
		phone.tap("大会直播", false);
		assertTrue(phone.screen(), phone.top() instanceof MediaPlayIntroView);
		// Only the first media item opens inside the app, and the second must leave through a VIEW
		// intent.
		assertEquals("http://conference.example:8080/hyt/live.html", shadowOf(web(phone.top())).getLastLoadedUrl());
		phone.back();
		phone.tap("2029 年大会回顾", false);
		assertEquals("[android.intent.action.VIEW http://conference.example:8080/hyt/review2029.html]", phone.intents().toString());
	}

	@Test
	public void pastMeetingOpensItsImagePager() {
		startApp().tap("往届会议", false);
		String grid = phone.screen();
		assertTrue(grid, grid.contains("示例大会 2029") && grid.contains("示例大会 2028"));
		phone.tap("示例大会 2029", false);
		String pager = phone.screen();
		assertTrue(phone.top() instanceof ExpiredMeetInfoAct);
		// The pager shows the first image's caption and a "1/2" position for the two images.
		assertTrue(pager, pager.contains("2029 第一天") && pager.contains("\"1/2\"") && pager.contains("主论坛与分论坛。"));
	}

	@Test
	public void recommendedAppOpensItsDownloadOutsideTheApp() {
		startApp().tap("tab4", false);
		phone.tap("btnShare", false);
		String list = phone.screen();
		assertTrue(list, list.contains("极光健康") && list.contains("云帆推送助手"));
		phone.tap("极光健康", false);
		assertEquals("[android.intent.action.VIEW http://app.example:8080/download/jiguang.apk]", phone.intents().toString());
	}

	@Test
	public void contactUsShowsTheConferencesLinkMe() {
		startApp().tap("tab4", false);
		phone.tap("btnLinkMe", false);
		assertTrue(phone.top() instanceof ConfeWebView);
		// The page handed to the WebView is exactly the linkMe value from the server's baseinfo
		// row.
		assertEquals(server.state().single("baseinfo").str("linkMe"), page(phone.top()));
	}

	@Test
	public void contactUsWithoutLinkMeOnlyToasts() {
		// With linkMe empty, tapping the button only shows a toast and no web page opens.
		server.state().single("baseinfo").data.put("linkMe", "");
		startApp().tap("tab4", false);
		phone.tap("btnLinkMe", false);
		assertEquals("暂时还没有\"联系我们\"信息", phone.toast());
		assertFalse(phone.top() instanceof ConfeWebView);
	}
}
