/*
 * Covers the guest list: jumps by index letter, search, the guest page with its sessions,
 * following and unfollowing, the per-device flower limit, and the composer's guest picker. The
 * five seeded guests in pinyin order (see guests()) explain why "W" selects row 3, "L" row 2 and
 * "张" row 4. Assertions combine the screen's text dump, toasts, the list's selected position and
 * the stub server's state.
 */
package cn.ixlerix.android.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import android.app.Activity;
import android.app.ListActivity;
import android.widget.EditText;
import android.widget.ListView;

import cn.ixlerix.android.hyt.view.CheckGuestView;
import cn.ixlerix.android.hyt.view.GuestListView;
import cn.ixlerix.android.hyt.view.GuesterInfoView;
import cn.ixlerix.android.hyt.view.ScheduleInfo;

/** Guests — browse, search, follow, flowers; the composer's guest picker. */
public class GuestTest extends AppTestCase {



	/** 陈静 chenjing, David Miller davidmiller, 李娜 lina, 王伟 wangwei, 张强 zhangqiang (pinyin order) */
	private static String guests(String screen) {
		// Cuts the dump at the first list with id list; if it is missing, indexOf gives -1 and
		// substring throws.
		return screen.substring(screen.indexOf("#list ListView"));
	}

	@Test
	public void browseByLetterAndSearchThenOpenAGuestAndHisSession() {
		startApp().tap("会议嘉宾", false);
		assertTrue(phone.top() instanceof GuestListView);
		String list = guests(phone.screen());
		assertTrue(list, list.contains("[0] 陈静 | 蓝鲸软件 Android 架构师") && list.contains("[4] 张强 | 云帆网络 CTO"));

		ListView lv = ((ListActivity) phone.top()).getListView();
		// Tapping an index letter toasts it and selects the first guest under it: wangwei is row 3
		// in pinyin order.
		phone.tap("W", false);
		assertEquals("W", phone.toast());
		assertEquals(3, lv.getSelectedItemPosition());

		phone.tap("searchBtn", false);
		// An empty query only toasts; no search runs.
		phone.tap("searchpopBtn", false);
		assertEquals("请输入要查找的内容", phone.toast());
		phone.type("#queryKey", "xyz");
		phone.tap("searchpopBtn", false);
		assertEquals("没有符合条件的嘉宾", phone.toast());
		// A query without matches leaves the full list as it was rather than emptying it.
		assertEquals(list, guests(phone.screen()));

		phone.tap("searchBtn", false);
		// Of the five pinyin names, only lina contains "li", leaving one row.
		phone.type("#queryKey", "li");
		phone.tap("searchpopBtn", false);
		list = guests(phone.screen());
		assertTrue(list, list.contains("[0] 李娜") && !list.contains("[1]"));

		phone.tap("李娜", false);
		String info = phone.screen();
		// The dump begins with the top activity's class name, which identifies the guest page.
		assertTrue(info, info.startsWith(GuesterInfoView.class.getName()) && info.contains("远山资本 合伙人"));
		assertTrue(info, info.contains("日程：主题演讲：移动互联网的下一个十年") && info.contains("日程：投资人对话"));
		phone.tap("guesterInfoScheduleLayout", false);
		assertTrue(phone.top() instanceof ScheduleInfo);
		assertTrue(phone.screen(), phone.screen().contains("主题演讲：移动互联网的下一个十年"));
	}

	@Test
	public void followedGuestIsStoredListedUnderMyGuestsAndUnfollowDropsIt() {
		startApp().tap("会议嘉宾", false);
		phone.tap("李娜", false);
		// The first collect tap leads to login; after login the guest page is back on top and the
		// second tap stores the follow.
		phone.tap("collectBtn", false);
		logInAs("13800000002");
		assertTrue(phone.top() instanceof GuesterInfoView);
		phone.tap("collectBtn", false);
		assertEquals("收藏嘉宾成功", phone.toast());
		// The server must now list 21 under favorites(1002, 3) for the logged-in user.
		assertTrue(server.state().favorites(1002, 3).contains(21L));

		phone.back();
		phone.back();
		phone.tap("我的日程", false);
		phone.tap("关注的嘉宾", false);
		assertTrue(phone.screen(), phone.screen().contains("[0] 李娜 | 远山资本 合伙人"));

		phone.tap("李娜", false);
		phone.tap("取消收藏", false);
		assertEquals("已取消收藏嘉宾", phone.toast());
		assertFalse(server.state().favorites(1002, 3).contains(21L));
		phone.back();
		// Back on the followed list after unfollowing, the row is already gone.
		assertFalse(phone.screen(), phone.screen().contains("李娜"));
		phone.back();
		phone.tap("我的日程", false);
		phone.tap("关注的嘉宾", false);
		// Reopening the list from 我的日程 shows the drop holds after a fresh load, not only on the
		// screen that was open.
		assertFalse(phone.screen(), phone.screen().contains("李娜"));
	}

	@Test
	public void fiveFlowersADeviceThenRefusedAndWebsiteAndMailLeaveTheApp() {
		startApp().tap("会议嘉宾", false);
		phone.tap("王伟", false);
		// Six taps against a limit of five: the sixth is refused with a toast, the counter stops
		// at 5 and the server counts five flow rows for 20.
		for (int i = 0; i < 6; i++) {
			phone.tap("flowerLayout", false);
		}
		assertEquals("每台设备最多送5朵花", phone.toast());
		assertTrue(phone.screen(), phone.screen().contains("送花(5)"));
		assertEquals(5, server.state().count("flow", 20));

		phone.tap("websiteCont", false);
		phone.tap("emailCont", false);
		// The website and mail taps record a VIEW and a SENDTO intent, in tap order.
		assertEquals(Arrays.asList("android.intent.action.VIEW http://www.jiguang.example",
				"android.intent.action.SENDTO mailto:wangwei@jiguang.example"), phone.intents());
	}

	@Test
	public void composersGuestPickerFindsByLetterAndNameAndReturnsTheChecked() {
		startApp().tap("tab2", false);
		phone.tap("发布", false);
		logInAs("13800000002");
		phone.tap("发布", false);
		phone.tap("DynamicLiveRelease_btn_guest", false);
		assertTrue(phone.top() instanceof CheckGuestView);
		ListView lv = ((ListActivity) phone.top()).getListView();
		phone.tap("L", false);
		// In the picker, the letter index selects row 2, and the name search for 张 selects row 4
		// without filtering.
		assertEquals(2, lv.getSelectedItemPosition());
		phone.tap("searchBtn", false);
		phone.type("#queryKey", "张");
		phone.tap("searchpopBtn", false);
		assertEquals(4, lv.getSelectedItemPosition());

		// the person ticks 李娜's box (row 2)
		lv.getChildAt(2 - lv.getFirstVisiblePosition()).findViewById(R.id.checkBox).performClick();
		phone.tap("okBtn", false);
		Activity composer = phone.top();
		// The checked guest is written into the composer as an @mention.
		assertEquals("@李娜", ((EditText) composer.findViewById(R.id.et_dynamic_conter)).getText().toString());
	}
}
