/*
 * Drives the app through its exhibitor, conference guide, floor plan, hotline and map screens and
 * checks what each one shows. The phone helper taps views by visible text or by id and reads back
 * a text dump of the top screen. Lists are checked on the part of that dump from its last ListView
 * on, where rows read "[index] text", so asserting on an index pins both order and count. Dial,
 * mail, view and map requests are read back as strings from phone.intents() instead of leaving the
 * app.
 */
package cn.ixlerix.android.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import android.app.ListActivity;
import android.app.TabActivity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.ixlerix.android.hyt.view.BoothPlanView;
import cn.ixlerix.android.hyt.view.CheckBoothView;
import cn.ixlerix.android.hyt.view.ConfGuideInfor;
import cn.ixlerix.android.hyt.view.CongressIntroView;
import cn.ixlerix.android.hyt.view.EnterpriseDetails;
import cn.ixlerix.android.hyt.view.ExhibitorView;

/** Exhibitors, conference guide, floor plan, hotline and map. */
public class ExhibitorGuideTest extends AppTestCase {



	/**
	 * Keeps the dump from the last "ListView" to its end, so list rows are matched without picking
	 * up text from tabs or headers above them; with no "ListView" in the dump, lastIndexOf gives
	 * -1 and substring throws, failing the test.
	 */
	private static String list(String screen) {
		return screen.substring(screen.lastIndexOf("ListView"));
	}

	@Test
	public void exhibitorsByTypeAndByNameSearchThenDetailCallsAndMails() {
		startApp().tap("展商分类", false);
		TabActivity tabs = (TabActivity) phone.top();
		String types = list(phone.screen());
		assertTrue(types, types.contains("[0] 智能硬件") && types.contains("[1] 云服务") && types.contains("[2] 开发工具"));

		phone.tap("开发工具", false);
		assertTrue(phone.top() instanceof ExhibitorView);
		String byType = list(phone.screen());
		// The absence of "[2]" proves the type filter leaves exactly two exhibitors under 开发工具.
		assertTrue(byType, byType.contains("[0] 蓝鲸软件 | 展位号:B01") && byType.contains("[1] Example Mobile") && !byType.contains("[2]"));
		phone.back();

		phone.tap("展商名录", false);
		// The directory opens inside the same tab host as the type list, so the tab's current
		// activity is checked rather than the top one.
		assertTrue(tabs.getCurrentActivity() instanceof ExhibitorView);
		// Row [3] shows the unfiltered directory lists at least four exhibitors, with B02 fourth.
		assertTrue(phone.screen(), list(phone.screen()).contains("[3] Example Mobile | 展位号:B02"));
		phone.tap("searchBtn", false);
		// "#queryKey" picks the field by id; this query narrows the list to a single row.
		phone.type("#queryKey", "云帆");
		phone.tap("queryBtn", false);
		String found = list(phone.screen());
		assertTrue(found, found.contains("[0] 云帆网络 | 展位号:A02") && !found.contains("[1]"));

		phone.tap("云帆网络", false);
		assertTrue(phone.top() instanceof EnterpriseDetails);
		String detail = phone.screen();
		assertTrue(detail, detail.contains("展位号:A02") && detail.contains("hi@yunfan.example") && detail.contains("移动应用后端与推送服务。"));
		phone.tap("exhibitor_contact", false);
		phone.tap("exhibitor_email", false);
		// Both taps only record intents, in tap order; the mail intent carries the address both in
		// its mailto URI and in the EMAIL extra.
		assertEquals(Arrays.asList("android.intent.action.DIAL tel:010-88880002",
				"android.intent.action.SENDTO mailto:hi@yunfan.example android.intent.extra.EMAIL=hi@yunfan.example"), phone.intents());
	}

	@Test
	public void composersBoothPickerFindsAFloorAndReturnsTheChecked() {
		startApp().tap("tab2", false);
		// The first 发布 tap meets the login gate; after logging in as 13800000002, the second tap
		// opens the composer.
		phone.tap("发布", false);
		logInAs("13800000002");
		phone.tap("发布", false);
		phone.tap("DynamicLiveRelease_bt_booth", false);
		assertTrue(phone.top() instanceof CheckBoothView);
		ListView lv = ((ListActivity) phone.top()).getListView();
		phone.tap("searchBtn", false);
		phone.type("#queryKey", "二层");
		phone.tap("searchpopBtn", false);
		// Searching for a floor moves the selection to the matching row instead of filtering the
		// list: 二层 is row 1.
		assertEquals(1, lv.getSelectedItemPosition());

		// getChildAt indexes only the views on screen, so adapter position 1 is shifted by the
		// first visible position; with no scrolling that is child 1.
		lv.getChildAt(1 - lv.getFirstVisiblePosition()).findViewById(R.id.checkBox).performClick();
		phone.tap("okBtn", false);
		assertEquals("二层 B厅", ((EditText) phone.top().findViewById(R.id.et_dynamic_conter)).getText().toString());
	}

	/** waits for the floor plan image, which the image loader's own threads fetch */
	private ImageView floorPlan() {
		// Polls at most 50 times at 100 ms, about five seconds, while the loading text shows; it
		// returns the ImageView even if loading never ends, so callers check its drawable.
		for (int i = 0; i < 50 && phone.screen().contains("正在加载展位图"); i++) {
			phone.waitMs(100);
		}
		return (ImageView) phone.top().findViewById(R.id.imageView);
	}

	@Test
	public void guideListsServicesAndOpensTheirPagesTheIntroAndTheFloorPlans() throws Exception {
		startApp().tap("参会指南", false);
		String guide = list(phone.screen());
		assertTrue(guide, guide.contains("[0] 会议信息") && guide.contains("[1] 展位图") && guide.contains("[2] 交通指南")
				&& guide.contains("[4] 餐饮服务"));
		// a tap on a header row beside its text reaches the list's item listener with no item
		ListView lv = (ListView) phone.top().findViewById(R.id.listView);
		// Position 0 with id 0 targets the header row; the test only needs this click not to
		// throw.
		lv.performItemClick(lv.getChildAt(0), 0, 0);

		phone.tap("交通指南", false);
		assertTrue(phone.top() instanceof ConfGuideInfor);
		WebView page = (WebView) phone.top().findViewById(R.id.guidewebview);
		// The traffic guide is rendered from HTML passed as data, so the shadow's last
		// loadDataWithBaseURL call is inspected.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("地铁1号线示例站A口出"));
		phone.back();

		phone.tap("会议信息", false);
		assertTrue(phone.top() instanceof CongressIntroView);
		String url = shadowOf((WebView) phone.top().findViewById(R.id.webView)).getLastLoadedUrl();
		// The intro is loaded from a file URL; the file it points to must hold the same UTF-8 text
		// as the server's hyjj.html.
		assertEquals(new String(Files.readAllBytes(new File("stubs/server/data/hyjj.html").toPath()), StandardCharsets.UTF_8),
				new String(Files.readAllBytes(new File(url.substring("file://".length())).toPath()), StandardCharsets.UTF_8));
		phone.back();

		phone.tap("展位图", false);
		assertTrue(phone.top() instanceof BoothPlanView);
		// The first floor's image width after loading is the baseline for the zoom check.
		int width = floorPlan().getDrawable().getIntrinsicWidth();
		assertTrue(phone.screen(), phone.screen().contains("一层 展厅与A厅") && width > 0);
		phone.tap("zoomIn", false);
		// Zooming in must give a drawable with a larger intrinsic width, not just a scaled view.
		assertTrue(floorPlan().getDrawable().getIntrinsicWidth() > width);
		phone.tap("floorTxtBtn", false);
		phone.tap("二层 B厅", false);
		// Switching floors starts another load; waiting here lets the next check see no loading
		// text.
		floorPlan();
		assertTrue(phone.screen(), phone.screen().contains("#floorTxtBtn TextView \"二层 B厅\"") && !phone.screen().contains("正在加载"));
	}

	@Test
	public void consultDialsTheChosenHotlineAndMapShowsTheConferencePosition() {
		startApp().tap("会议咨询", false);
		String choice = phone.screen();
		// Each hotline is listed with its extension; [2] pins the third entry.
		assertTrue(choice, choice.contains("会务组: 010-12345678转8001") && choice.contains("[2] 展商服务: 010-12345680转8003"));
		phone.tap("媒体合作: 010-12345679", false);
		phone.tap("会议导航", false);
		java.util.List<String> out = phone.intents();
		assertEquals("android.intent.action.DIAL tel:010-12345679", out.get(0));
		// The dial is recorded before the map, matching tap order; only the geo URI up to the
		// label's opening parenthesis is fixed.
		assertTrue(out.get(1), out.get(1).startsWith("android.intent.action.VIEW geo:39.9087,116.3975?q=39.9087,116.3975("));
	}
}
