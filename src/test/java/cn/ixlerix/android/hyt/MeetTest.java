/*
 * Tests the third tab: the attendee list, meeting requests, the appointment centre and chat,
 * against the stub server and under several accounts logged in by phone number. These screens load
 * on their own threads, so until() and login() poll in 100 ms steps, up to about four seconds,
 * before asserting. switchTo swaps the user in the running app by clearing UserSession and setting
 * a sid, so one app can play both sides of a chat. Server state confirms requests, friendships and
 * chat rows.
 */
package cn.ixlerix.android.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import android.app.Activity;
import android.widget.EditText;

import cn.ixlerix.android.hyt.core.Navigator;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.view.AppointmentChat;
import cn.ixlerix.android.hyt.view.AppointmentDetailView;
import cn.ixlerix.android.hyt.view.ExhibitorDetailView;
import cn.ixlerix.android.hyt.view.FriendDetailView;
import cn.ixlerix.android.hyt.view.UserLogin;

import hyt.stub.server.Json;
import hyt.stub.server.State;

/** Attendees, meeting requests and chat, from the third tab (MeetTabActivity). */
public class MeetTest extends AppTestCase {



	/** Third tab → 与会名单, logged out: the login prompt's button, then the login screen. */
	private void loginFromAttendees(String tel) {
		openAttendees();
		login(tel);
	}

	private void login(String tel) {
		// btn_submit is the login prompt's button; after logInAs, this waits up to 40 × 100 ms for
		// the login screen to leave the top.
		phone.tap("btn_submit", false);
		logInAs(tel);
		for (int i = 0; i < 40 && phone.top() instanceof UserLogin; i++) {
			phone.waitMs(100);
		}
	}

	private void openAttendees() {
		startApp().tap("tab3", false);
		phone.tap("与会名单", false);
	}

	/** The screens poll from their own threads: lets real time pass until text shows. */
	private String until(String text) {
		// Returns the last dump whether or not the text appeared, so a timeout surfaces in the
		// caller's assertion message.
		for (int i = 0; i < 40 && !phone.screen().contains(text); i++) {
			phone.waitMs(100);
		}
		return phone.screen();
	}

	/** Switches user the way a successful login leaves the session. */
	private void switchTo(long uid) {
		UserSession session = UserSession.getInstance(phone.top());
		session.clearUser();
		// The sid is the user id as text, so 1001 becomes "1001".
		session.setSid(String.valueOf(uid));
	}

	@Test
	public void attendeesNeedALoginThenAMeetingIsRequestedWithAReason() {
		openAttendees();
		String s = phone.screen();
		// Logged out, the list shows the login hint and still includes 刘洋.
		assertTrue(s, s.contains("登录后才能查看与会名单") && s.contains("刘洋 产品经理"));
		phone.tap("周杰 Android 工程师", false);
		// Tapping an attendee while logged out must not open the detail page.
		assertFalse(phone.top() instanceof ExhibitorDetailView);
		login("13800000001");
		// After logging in as 13800000001, the list reloads without 刘洋, the logged-in user; the
		// loop waits for that name to disappear.
		for (int i = 0; i < 40 && phone.screen().contains("刘洋"); i++) {
			phone.waitMs(100);
		}
		s = phone.screen();
		assertTrue(s, s.contains("赵敏 投资经理 | 远山资本") && !s.contains("刘洋") && !s.contains("登录后才能查看"));

		phone.tap("周杰 Android 工程师", false);
		assertTrue(phone.top() instanceof ExhibitorDetailView);
		assertTrue(phone.screen(), phone.screen().contains("自由开发者"));
		phone.tap("约见", false);
		phone.type("#iptdialog_edit", "想聊聊安卓开发");
		phone.tap("确定", false);
		assertEquals("约见请求已发送", phone.toast());
		// The pending request from 1001 to 1003 stores the typed reason as its note.
		State.Row r = server.state().pendingRequest(1001, 1003);
		assertEquals("想聊聊安卓开发", r.str("note"));

		// the next page is added below the attendees already listed
		phone.back();
		// A user is added on the server before 查看更多, so the next page has a row; 赵敏 still showing
		// proves the page was appended, not swapped.
		server.state().put("users", Json.obj("name", "邹玲", "pinyin", "zouling", "tel", "13800000010", "company", "蓝海咨询", "postion", "顾问"));
		phone.tap("查看更多", false);
		s = until("邹玲");
		assertTrue(s, s.contains("邹玲 顾问 | 蓝海咨询") && s.contains("赵敏 投资经理 | 远山资本"));
	}

	@Test
	public void aRequestShowsUnreadInAppointmentsAndAcceptingOpensTheChat() {
		loginFromAttendees("13800000002");
		phone.tap("预约中心", false);
		String s = until("周杰");
		// 周杰's row shows one unread item and the request text; 刘洋's row shows the last chat line.
		assertTrue(s, s.contains("周杰 | 1 | 我是开发者周杰，希望认识一下。") && s.contains("刘洋 | 好的，主论坛后见。"));

		phone.tap("周杰", false);
		s = phone.screen();
		assertTrue(s, s.startsWith(AppointmentDetailView.class.getName()) && s.contains("我是开发者周杰，希望认识一下。"));
		phone.tap("btnAccept", false);
		assertEquals("已同意邀约", phone.toast());
		assertTrue(phone.top() instanceof AppointmentChat);
		assertTrue(phone.screen(), phone.screen().contains("#title_text TextView \"周杰\""));
		// Accepting makes 1003 a friend of 1002 on the server.
		assertTrue(server.state().friends(1002).contains(1003L));
	}

	@Test
	public void twoAccountsExchangeMessagesInOrderAndAnEmptyOneIsNotSent() {
		loginFromAttendees("13800000002");
		phone.tap("预约中心", false);
		until("刘洋");
		phone.tap("刘洋", false);
		until("好的，主论坛后见。");
		int stored = server.state().rows("chats").size();
		// An empty send sets an error on the input and stores no chat row.
		phone.tap("sendbutton", false);
		EditText input = (EditText) phone.top().findViewById(R.id.input);
		assertEquals("消息内容不能为空", String.valueOf(input.getError()));
		assertEquals(stored, server.state().rows("chats").size());
		phone.type("#input", "明天上午十点见");
		phone.tap("sendbutton", false);
		// Messages are listed oldest first, with the new one last.
		assertEquals("[会上见！, 好的，主论坛后见。, 明天上午十点见]", listRows().toString());

		phone.back();
		// Acts as 1001 in the same app; reopening the tab's screens reloads them for that user.
		switchTo(1001);
		phone.tap("与会名单", false);
		phone.tap("预约中心", false);
		until("赵敏");
		phone.tap("赵敏", false);
		until("明天上午十点见");
		assertEquals("[会上见！, 好的，主论坛后见。, 明天上午十点见]", listRows().toString());
		phone.type("#input", "好，十点见");
		phone.tap("sendbutton", false);

		phone.back();
		switchTo(1002);
		phone.tap("与会名单", false);
		phone.tap("预约中心", false);
		until("好，十点见");
		phone.tap("刘洋", false);
		until("好，十点见");
		// Back as 1002, the reply sent as 1001 appears fourth, after the earlier three.
		assertEquals("[会上见！, 好的，主论坛后见。, 明天上午十点见, 好，十点见]", listRows().toString());
	}

	@Test
	public void theContactsCardDialsCopiesAndMailsAndTheAssistantShowsItsWeChatCard() {
		loginFromAttendees("13800000002");
		phone.tap("预约中心", false);
		until("刘洋");
		phone.tap("刘洋", false);
		phone.tap("send", false);
		assertTrue(phone.top() instanceof FriendDetailView);
		assertTrue(phone.screen(), phone.screen().contains("13800000001"));
		phone.tap("contact_mobile_label", false);
		phone.tap("contact_qq_label", false);
		// The QQ label copies to the clipboard; the mobile and email labels record dial and mail
		// intents instead.
		assertEquals("已复制到剪贴板", phone.toast());
		phone.tap("contact_email_label", false);
		String out = phone.intents().toString();
		assertTrue(out, out.contains("DIAL tel:13800000001") && out.contains("mailto:liuyang@xinghe.example"));

		phone.back();
		phone.back();
		phone.tap("会议小助手", false);
		// The assistant's page loads on its own thread, so it is polled until its WeChat id
		// appears.
		String s = until("微信号:example_summit");
		assertTrue(s, s.contains("微信名:示例大会小助手") && s.contains("#send Button \"加微信\""));
	}

	@Test
	public void friendCardsPrivateMessageChatsWithThatContactAndARejectedRequestIsClosed() {
		loginFromAttendees("13800000002");
		Activity top = phone.top();
		// Opens user 1001's card directly through Navigator; settle lets the start finish before
		// polling.
		Navigator.openFriendDetail(top, 1001, 0);
		phone.settle();
		until("刘洋");
		phone.tap("私信", false);
		assertTrue(phone.top() instanceof AppointmentChat);
		// The chat is opened with the card's user as from_user_id.
		assertEquals(1001, phone.top().getIntent().getLongExtra("from_user_id", 0));
		assertTrue(phone.screen(), phone.screen().contains("#title_text TextView \"刘洋\""));
		phone.back();
		phone.back();

		phone.tap("预约中心", false);
		until("周杰");
		phone.tap("周杰", false);
		phone.tap("btnReject", false);
		assertEquals("已拒绝邀约", phone.toast());
		// After a reject, the accept button is no longer clickable, the second requests row holds
		// state 2, and no friendship is stored.
		assertFalse(((AppointmentDetailView) phone.top()).findViewById(R.id.btnAccept).isClickable());
		assertEquals(2, server.state().rows("requests").get(1).num("state"));
		assertFalse(server.state().friends(1002).contains(1003L));
	}
}
