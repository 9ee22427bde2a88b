/*
 * Checks the weibo features end to end: binding accounts, posting and its refusals, the wall and
 * the official timeline with their paging, reposts, comments, follows, and login through a weibo
 * account that leads to the profile form. Posts are read back from the weibo service's timeline,
 * and new accounts from the server's users rows. Bind state lasts across tests, so each posted
 * text carries System.nanoTime() to stay unique and avoid the refusal of a repeated post.
 * Background work is followed with waitFor, which lets simulated time pass until a text appears.
 */
package cn.ixlerix.android.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import android.app.ActivityGroup;
import android.view.View;
import android.widget.ListView;

import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.view.SettingView;
import cn.ixlerix.android.hyt.view.UserRegisterPerfect;
import cn.ixlerix.android.hyt.view.WeiboWallActivity;

import com.dalroro.android.common.utils.Paginator;
import com.dalroro.api.weibo.WeiboConfig;
import com.dalroro.api.weibo.WeiboSendView;
import com.dalroro.api.weibo.WeiboUtils;
import com.dalroro.api.weibo.bean.AccessInfo;
import com.dalroro.api.weibo.bean.Status;

import hyt.stub.server.Json;
import hyt.stub.server.State.Row;

/**
 * Weibo: binding accounts, posting, the conference wall and official timelines, weibo login. The weibo
 * stand-in (WeiboService) and the bind state (WeiboConfig) live for the whole JVM, so a test may find
 * an account already bound by an earlier one.
 */
public class WeiboTest extends AppTestCase {

	/** Lets the background work (authorisation, weibo calls) go on until the screen or a toast shows text. */
	private String waitFor(String text) {
		// At most 100 steps of 100 ms, about 10 s of simulated time; the text is returned even
		// when it never came, so callers assert on it.
		for (int i = 0; i < 100 && !phone.screen().contains(text) && !phone.toast().contains(text); i++) {
			phone.waitMs(100);
		}
		return phone.screen() + phone.toast();
	}

	/** The bound Sina account's own timeline, as the weibo service answers it. */
	private String sinaTimeline() {
		// Account type 1 is the one that bindSinaFromSettings binds.
		String uid = WeiboConfig.getInstance(phone.top()).getUID(1);
		// The first page of up to 50 posts; a page with no items counts as empty.
		Paginator<Status> page = WeiboUtils.viewUserWeibo(phone.top(), uid, null, 1, 50, 0);
		StringBuilder sb = new StringBuilder();
		for (Status s : page.getItems() == null ? new java.util.ArrayList<Status>() : page.getItems()) {
			sb.append(s.getText()).append('\n');
		}
		return sb.toString();
	}

	/**
	 * Starts the app, binds Sina from the settings and makes it the default weibo in the accounts
	 * screen, as a person does before posting.
	 */
	private void bindSinaFromSettings() {
		startApp();
		phone.menu("systemSeting");
		phone.tap("绑定新浪微博", false);
		// Authorisation runs in the background, so the test waits for its success text before
		// going back.
		assertTrue(waitFor("新浪微博授权成功").contains("新浪微博授权成功"));
		phone.back();
		phone.tap("账号绑定", false);
		phone.tap("设置默认微博", false);
		phone.tap("会议通用户", false);
		phone.back();
	}

	@Test
	public void bindingSinaFromTheSettingsShowsItBoundAndItBecomesTheDefaultWeibo() {
		bindSinaFromSettings();
		assertTrue(WeiboUtils.hasBindWeibo(phone.top(), 1));
		// The default weibo setting starts with the type of the account chosen as default.
		assertEquals('1', UserSession.getInstance(phone.top()).getDefaultWeibo().charAt(0));
		phone.tap("账号绑定", false);
		assertTrue(phone.screen(), phone.screen().contains("切换新浪微博绑定"));
	}

	@Test
	public void speakPostsTheConferenceTopicToTheBoundWeibo() {
		bindSinaFromSettings();
		String topic = server.state().single("baseinfo").str("weiboTopics");

		phone.tap("发言", false);
		assertTrue(phone.screen(), phone.screen().contains("\"" + topic + "\""));
		String text = topic + " 开幕式 " + System.nanoTime();
		phone.type("#weiboContent", text);
		phone.tap("发送", false);
		assertTrue(waitFor("发送微博成功！").contains("发送微博成功！"));
		assertTrue(sinaTimeline().contains(text));
	}

	@Test
	public void theWallListsTheServersPostsAndPagesOn() {
		// Eighty old posts go on the server, with minutes taken from i % 60, so the first page of
		// the wall cannot hold them all and must offer more.
		for (int i = 1; i <= 80; i++) {
			server.state().put("weibos", Json.obj("uid", "2001", "type", 1L, "text", "旧微博" + i,
					"created", String.format("2030-05-01 10:%02d:00", i % 60), "pic", ""));
		}
		startApp();
		phone.tap("微博墙", false);
		String wall = waitFor("更  多");
		for (Row r : server.state().rows("weibos")) {
			if (r.num("type") == 1 && !r.str("text").startsWith("旧微博")) {
				assertTrue(wall, wall.contains(r.str("text")));
			}
		}
		assertTrue(wall, wall.contains("更  多"));
		phone.tap("更  多", false);
		// The second page reaches the oldest post, and the more button is gone.
		assertTrue(waitFor("旧微博1 |").contains("旧微博1 |"));
		assertTrue(phone.screen(), !phone.screen().contains("更  多"));

		// the header opens the official timeline; a page that fails to come keeps its place
		phone.tap("示例大会官方", false);
		waitFor("更  多");
		List<Row> old = server.state().rows("weibos");
		// Only the old posts are kept in the list; taking them off the server makes the next page
		// come back empty and fail.
		old.removeIf(r -> !r.str("text").startsWith("旧微博"));
		for (Row r : old) {
			server.state().remove("weibos", r.id);
		}
		phone.tap("更  多", false);
		// After the failed page its rows are put back, and the next tap on more must load the page
		// without repeating posts already shown.
		assertTrue(waitFor("加载更多失败").contains("加载更多失败"));
		for (Row r : old) {
			server.state().put("weibos", r.data);
		}
		phone.tap("更  多", false);
		String timeline = waitFor("[41]");
		assertEquals(timeline, timeline.indexOf("议程已发布"), timeline.lastIndexOf("议程已发布"));
	}

	@Test
	public void weiboLoginOfANewAccountLeadsToTheProfileFormAndRegisters() {
		startApp();
		phone.tap("tab4", false);
		phone.tap("登录", false);
		phone.tap("#action_register_sina", false);
		String form = waitFor("职位");
		assertTrue(form, phone.top() instanceof UserRegisterPerfect);
		assertTrue(form, form.contains("会议通用户"));

		phone.type("公司", "示例科技");
		phone.type("职位", "工程师");
		phone.tap("完成", false);
		String uid = WeiboConfig.getInstance(phone.top()).getUID(1);
		Row user = null;
		for (Row r : server.state().rows("users")) {
			// The last users row with this account's id and type 1 is kept.
			user = uid.equals(r.str("ouId")) && r.num("ouType") == 1 ? r : user;
		}
		assertTrue(String.valueOf(server.state().rows("users")), user != null && "示例科技".equals(user.str("company")));
	}

	@Test
	public void theComposerRefusesAnEmptyOrRepeatedPostAndTipsOverLength() {
		bindSinaFromSettings();
		phone.tap("发言", false);
		phone.type("#weiboContent", "");
		phone.tap("发送", false);
		assertEquals("微博内容不能为空！", phone.toast());

		StringBuilder longText = new StringBuilder();
		// 141 characters, one over the limit, bring up the length tip.
		while (longText.length() < 141) {
			longText.append("长");
		}
		phone.type("#weiboContent", longText.toString());
		assertTrue(phone.screen(), phone.screen().contains("微博内容不能超过140个字"));

		String text = "同一句话 " + System.nanoTime();
		phone.type("#weiboContent", text);
		phone.tap("发送", false);
		waitFor("发送微博成功！");
		phone.tap("发言", false);
		phone.type("#weiboContent", text);
		phone.tap("发送", false);
		// The same text sent a second time is refused with this toast.
		assertEquals("别太贪心哦，你已经发过一条相同的微博了!", phone.toast());
	}

	@Test
	public void aRevokedAuthorisationAsksToBindAgainAndThenSends() {
		bindSinaFromSettings();
		AccessInfo revoked = new AccessInfo();
		revoked.setAccessToken("revoked-token");
		// An expiry an hour ahead keeps the token from looking expired, so it is refused only when
		// the post is sent.
		revoked.setExpiresIn(System.currentTimeMillis() + 3600000L);
		WeiboConfig.getInstance(phone.top()).setAccessInfo("access_sina", revoked);

		phone.tap("发言", false);
		String text = "重新绑定后发送 " + System.nanoTime();
		phone.type("#weiboContent", text);
		phone.tap("发送", false);
		assertTrue(waitFor("授权已取消").contains("授权已取消，你需要重新绑定微博!"));
		// Confirming binds the account again, and the waiting post is then sent.
		phone.tap("确定", false);
		assertTrue(waitFor("发送微博成功！").contains("发送微博成功！"));
		assertTrue(sinaTimeline().contains(text));
	}

	@Test
	public void aBindFromTheSettingsDoesNotReopenAnEarlierScreensComposer() {
		bindSinaFromSettings();
		phone.tap("微博墙", false);
		// A composer is opened from the wall and closed, so that the later Tencent bind could
		// wrongly bring it back.
		phone.tap("#btn_send", false);
		assertTrue(phone.screen(), phone.top() instanceof WeiboSendView);
		phone.back();
		phone.back();
		phone.menu("systemSeting");
		phone.tap("绑定腾讯微博", false);
		waitFor("腾讯微博授权成功");
		// After binding from the settings, the settings screen must stay on top.
		assertTrue(phone.screen(), phone.top() instanceof SettingView);
	}

	@Test
	public void onTheWallARepostACommentAFollowAndARefreshReachTheirServices() {
		bindSinaFromSettings();
		phone.tap("微博墙", false);
		waitFor("转发");
		phone.tap("转发", false);
		phone.type("#weiboEdit", "转发一下");
		phone.tap("#sendBtn", false);
		assertTrue(waitFor("转发微博成功").contains("转发微博成功"));
		// A second repost on the same wall must succeed too, and its text must reach the timeline.
		phone.tap("转发", false);
		phone.type("#weiboEdit", "再转一次");
		phone.tap("#sendBtn", false);
		assertTrue(waitFor("转发微博成功").contains("转发微博成功"));
		assertTrue(sinaTimeline().contains("再转一次"));

		phone.tap("评论", false);
		phone.type("#weiboEdit", "好");
		phone.tap("#sendBtn", false);
		assertTrue(waitFor("发表评论成功").contains("发表评论成功"));
		phone.tap("+关注", false);
		assertTrue(waitFor("的微博成功").contains("的微博成功"));

		// the big image: a finger on a post's picture
		ListView list = ((WeiboWallActivity) ((ActivityGroup) phone.top()).getCurrentActivity()).getListView();
		View picture = null;
		// The first row that shows its picture is tapped, as a finger would.
		for (int i = 0; i < list.getChildCount() && picture == null; i++) {
			View v = list.getChildAt(i).findViewById(R.id.itemImage);
			picture = v != null && v.getVisibility() == View.VISIBLE ? v : null;
		}
		picture.performClick();
		phone.settle();
		assertTrue(phone.screen(), phone.screen().contains("#iamgeView"));
		phone.back();

		// A new post is added on the server; after a refresh it must show once, with no existing
		// post repeated.
		server.state().put("weibos", Json.obj("uid", "2001", "type", 1L, "text", "刚发的新微博", "created", "2030-05-19 08:00:00", "pic", ""));
		phone.tap("#btn_refresh", false);
		String wall = waitFor("刚发的新微博");
		assertEquals(wall, wall.indexOf("刚发的新微博"), wall.lastIndexOf("刚发的新微博"));
		assertEquals(wall, wall.indexOf("议程已发布"), wall.lastIndexOf("议程已发布"));
	}

	@Test
	public void followingAGuestOnTencentReportsSuccess() {
		startApp();
		phone.menu("systemSeting");
		phone.tap("绑定腾讯微博", false);
		waitFor("腾讯微博授权成功");
		phone.back();
		phone.tap("会议嘉宾", false);
		phone.tap("张强 | 云帆网络 CTO", false);
		// Tapping the guest's Tencent id follows that guest with the bound Tencent account.
		phone.tap("#qqweiboIDTxt", false);
		assertEquals("关注成功", phone.toast());
	}
}
