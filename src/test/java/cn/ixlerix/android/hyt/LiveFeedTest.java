/*
 * Exercises the live feed on the second tab against the stub server: showing and filtering the
 * server's posts, opening an author, posting with a picked guest, commenting, praising, deleting a
 * comment, and the input checks. Most tests first log in as 周杰 from the fourth tab, so later
 * screens act as user 1003. listRows() gives each row as a string with fields joined by " | ", and
 * server state confirms what was stored or left unchanged.
 */
package cn.ixlerix.android.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import cn.ixlerix.android.hyt.view.DiscussionListView;
import cn.ixlerix.android.hyt.view.DynamicLiveRelease;
import cn.ixlerix.android.hyt.view.ExhibitorDetailView;
import cn.ixlerix.android.hyt.view.UserLogin;

import hyt.stub.device.Phone;
import hyt.stub.server.State.Row;

/** The live feed of the second tab: read, post, comment and praise, delete. */
public class LiveFeedTest extends AppTestCase {

	/**
	 * Text of a seeded post by 刘洋; followed by " #id", it targets a view inside that post's row.
	 */
	private static final String VENUE_POST = "会场布置好了，明天见！";


	/** Logs in on the fourth tab as 周杰 (1003), then opens the feed. */
	private void feedAsZhouJie() {
		phone.tap("tab4", false);
		// The fourth tab's confirm button must lead to the login screen that logInAs fills in.
		phone.tap("#btnConfirm", false);
		logInAs("13800000003");
		// Returns to the feed on the second tab, now logged in.
		phone.tap("tab2", false);
	}

	@Test
	public void feedShowsTheServersPostsNewestFirstFiltersThemAndOpensAnAuthor() {
		startApp().tap("tab2", false);
		List<String> rows = listRows();
		// The server's three posts appear with the official post first and 刘洋's last, each showing
		// its source and its praise and comment counts.
		assertEquals(rows.toString(), 3, rows.size());
		assertTrue(rows.get(0), rows.get(0).startsWith("示例大会官方") && rows.get(0).contains("大会直播入口已开放 | 新浪微博 | 赞 | (5) | 评论 | (0)"));
		assertTrue(rows.get(2), rows.get(2).startsWith("刘洋") && rows.get(2).contains(VENUE_POST + " | 会聊 | 赞 | (2) | 评论 | (2)"));

		phone.tap("#tv_feeds_title_text", false);
		// Choosing 展商动态 from the title menu drops the official post, leaving two rows.
		phone.tap("展商动态", false);
		rows = listRows();
		assertEquals(rows.toString(), 2, rows.size());
		assertFalse(rows.toString(), rows.toString().contains("大会直播入口已开放"));

		// an author's portrait wants a login first
		phone.tap(VENUE_POST + " #avatarImg", false);
		assertTrue(phone.screen(), phone.top() instanceof UserLogin);
		logInAs("13800000003");
		// After login, the same portrait tap opens the author's exhibitor page.
		phone.tap(VENUE_POST + " #avatarImg", false);
		assertTrue(phone.screen(), phone.top() instanceof ExhibitorDetailView);
	}

	@Test
	public void postWithAGuestPickedInThePickerHeadsTheFeed() {
		startApp();
		feedAsZhouJie();
		phone.tap("发布", false);
		phone.type("#et_dynamic_conter", "明天一起听");
		phone.tap("#DynamicLiveRelease_btn_guest", false);
		// Ticking 李娜 in the picker and confirming appends @李娜 to the typed text.
		phone.tap("李娜 #checkBox", false);
		phone.tap("#okBtn", false);
		assertTrue(phone.screen(), phone.screen().contains("EditText \"明天一起听@李娜\""));
		phone.tap("#publish", false);

		assertEquals("发布成功!", phone.toast());
		// The new post heads the feed with zero praise and zero comments.
		assertTrue(listRows().get(0), listRows().get(0).startsWith("周杰") && listRows().get(0).contains("明天一起听@李娜 | 会聊 | 赞 | (0) | 评论 | (0)"));
		List<Row> lives = server.state().rows("lives");
		// The last stored lives row belongs to uid 1003, the logged-in 周杰.
		assertEquals(1003, lives.get(lives.size() - 1).num("uid"));
	}

	@Test
	public void commentShowsInTheDiscussionAndRaisesItsCountAndPraiseCountsOnce() {
		startApp();
		feedAsZhouJie();
		phone.tap(VENUE_POST + " #pinTxt", false);
		assertTrue(phone.top() instanceof DiscussionListView);
		// Replying to a comment prefills the input with @ and that comment's author.
		phone.tap("回复:明天见。 #itemReply", false);
		assertTrue(phone.screen(), phone.screen().contains("EditText \"@赵敏\""));
		phone.type("#et_comment", "@赵敏 同意");
		phone.tap("#btn_comment", false);
		// The new comment heads the discussion; field 2 of its row holds the reply text.
		assertEquals("回复:@赵敏 同意", listRows().get(0).split(" \\| ")[2]);
		assertTrue(phone.screen(), phone.screen().contains("#tv_comment TextView \"(3)\""));

		phone.tap("#tv_praise", false);
		// The second praise is refused, so the count rises once, from 2 to 3, both on screen and
		// in lives row 1 on the server.
		phone.tap("#tv_praise", false);
		assertEquals("您已经赞过了", phone.toast());
		assertTrue(phone.screen(), phone.screen().contains("#tv_praise TextView \"(3)\""));
		assertEquals(3, server.state().row("lives", 1).num("praise"));

		phone.back();
		// Back in the feed, 刘洋's post in row 2 shows both new counts.
		assertTrue(listRows().get(2), listRows().get(2).endsWith("赞 | (3) | 评论 | (3)"));
	}

	@Test
	public void deletingMyCommentAfterConfirmingRemovesIt() {
		startApp();
		feedAsZhouJie();
		phone.tap(VENUE_POST + " #pinTxt", false);
		// only my own comment offers 删除
		assertTrue(listRows().toString(), listRows().get(1).startsWith("周杰") && listRows().get(1).endsWith("回复:看起来很棒！ | 回复 | 删除"));
		// The other comment, by another user, offers only 回复.
		assertTrue(listRows().toString(), listRows().get(0).endsWith("回复:明天见。 | 回复"));
		phone.tap("回复:看起来很棒！ #itemDelete", false);
		assertTrue(phone.screen(), phone.screen().contains("确定要删除吗？"));
		phone.tap("确定", false);

		assertEquals("删除成功", phone.toast());
		assertFalse(phone.screen(), phone.screen().contains("看起来很棒！"));
		// The comment count drops from 2 to 1, and comments row 1 is gone from the server.
		assertTrue(phone.screen(), phone.screen().contains("#tv_comment TextView \"(1)\""));
		assertNull(server.state().row("comments", 1));
	}

	@Test
	public void feedKeepsItsChecks() {
		startApp().tap("tab2", false);
		phone.tap("发布", false);
		// Posting while logged out opens the login screen.
		assertTrue(phone.screen(), phone.top() instanceof UserLogin);
		phone.back();

		feedAsZhouJie();
		int lives = server.state().rows("lives").size();
		phone.tap("发布", false);
		assertTrue(phone.top() instanceof DynamicLiveRelease);
		phone.tap("#publish", false);
		assertEquals("请输入内容!", phone.toast());
		// new String(new char[141]) is 141 NUL characters, each replaced with 会, so the text is
		// one over the limit and the counter shows -1.
		phone.type("#et_dynamic_conter", new String(new char[141]).replace('\0', '会'));
		assertTrue(phone.screen(), phone.screen().contains("还可以输入-1字"));
		phone.tap("#publish", false);
		assertEquals("最大不超过140个文字!", phone.toast());
		// Neither refused publish stored a post.
		assertEquals(lives, server.state().rows("lives").size());
		phone.back();

		phone.tap(VENUE_POST + " #pinTxt", false);
		phone.tap("#btn_comment", false);
		assertEquals("请输入内容!", phone.toast());
		// The empty comment is refused, leaving the two seeded comment rows.
		assertEquals(2, server.state().rows("comments").size());
	}
}
