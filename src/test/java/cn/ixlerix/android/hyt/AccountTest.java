package cn.ixlerix.android.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import android.text.TextUtils;

import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.view.MainStartView;
import cn.ixlerix.android.hyt.view.UserInfor;
import cn.ixlerix.android.hyt.view.UserLogin;
import cn.ixlerix.android.hyt.view.UserRegisterAct;
import cn.ixlerix.android.hyt.view.UserRegisterPerfect;

import hyt.stub.device.Phone;
import hyt.stub.server.State.Row;

/** Register, log in and out, my profile; from the fourth tab (MyGMIC). */
public class AccountTest extends AppTestCase {

	/**
	 * A number that registrationKeepsItsChecks shows has no user row when registration stops
	 * short, so tests register it as a new user.
	 */
	private static final String TEL = "13900000009";


	/** Fourth tab → 登录 → the login screen, filled in and sent. */
	private void logIn(String tel, String password) {
		// When nobody is logged in, the fourth tab's #btnConfirm leads to the login screen, which
		// the assertion checks before typing.
		phone.tap("tab4", false);
		phone.tap("#btnConfirm", false);
		assertTrue(phone.screen(), phone.top() instanceof UserLogin);
		phone.type("#item_user_account", tel);
		phone.type("#item_user_password", password);
		phone.tap("#button_login", false);
	}

	/** Login → 注册新用户 → the phone's code asked for, read from the "SMS" and typed with the password twice. */
	private void registerStepOne(String code, String password, String confirm) {
		// The code must be sent before it can be read: a null code reads the one the server issued
		// for TEL, while a given code lets a wrong one be tried.
		phone.type("手机号（用户名）", TEL);
		phone.tap("#action_send_code", false);
		assertEquals("验证码已发送", phone.toast());
		phone.type("验证码", code == null ? server.state().smsCode(TEL) : code);
		phone.type("密码", password);
		phone.type("确认密码", confirm);
		phone.tap("#title_next_step", false);
	}

	private void openRegister() {
		startApp().tap("tab4", false);
		phone.tap("#btnConfirm", false);
		// From the login screen, #action_sina opens the registration screen.
		phone.tap("#action_sina", false);
		assertTrue(phone.screen(), phone.top() instanceof UserRegisterAct);
	}

	@Test
	public void newPhoneRegisteredWithTheServersSmsCodeEndsLoggedInOnTheHomeScreen() {
		openRegister();
		registerStepOne(null, "abc123", "abc123");
		assertTrue(phone.screen(), phone.top() instanceof UserRegisterPerfect);
		// The second registration step shows the phone number already filled in from step one.
		assertTrue(phone.screen(), phone.screen().contains("EditText \"" + TEL + "\""));
		phone.type("姓名", "王小明");
		phone.type("公司", "新星科技");
		phone.type("职位", "工程师");
		phone.tap("完成", false);

		Row u = server.state().userByTel(TEL);
		assertEquals("新星科技", u.str("company"));
		assertTrue(phone.top() instanceof MainStartView);
		assertTrue(phone.screen(), phone.screen().contains("会议日程"));
		phone.tap("tab4", false);
		assertTrue(phone.screen(), phone.screen().contains("退出登录"));
		// The session id must equal the new server user's id as text, which ties the logged-in
		// session to the row just created.
		assertEquals(String.valueOf(u.id), UserSession.getInstance(phone.top()).getSid());
	}

	@Test
	public void wrongPasswordFailsThenLoginShowsMeAndLogOutAsksFirst() {
		startApp();
		logIn("13800000001", "654321");
		assertEquals("登录失败", phone.toast());
		assertTrue(phone.top() instanceof UserLogin);

		// Only the password is retyped after the failed attempt, because the account field keeps
		// its value.
		phone.type("#item_user_password", "123456");
		phone.tap("#button_login", false);
		assertEquals("登录成功", phone.toast());
		// the login's waiting dialog is gone: the fourth tab shows, with the log-out button
		assertTrue(phone.screen(), phone.top() instanceof MainStartView && phone.screen().contains("退出登录"));
		phone.tap("#btnUserInfo", false);
		assertTrue(phone.screen(), phone.top() instanceof UserInfor && phone.screen().contains("EditText \"刘洋\""));
		phone.back();

		phone.tap("退出登录", false);
		assertTrue(phone.screen(), phone.screen().contains("确定要退出登录吗？"));
		phone.tap("确定", false);
		// After confirming logout the session id is empty, so the profile button sends the user to
		// login instead of the profile.
		assertTrue(TextUtils.isEmpty(UserSession.getInstance(phone.top()).getSid()));
		phone.tap("#btnUserInfo", false);
		assertTrue(phone.screen(), phone.top() instanceof UserLogin);
	}

	@Test
	public void editedCompanyIsStoredByTheServerAndShownAfterARestart() {
		startApp();
		logIn("13800000002", "123456");
		phone.tap("#btnUserInfo", false);
		phone.tap("编辑", false);
		phone.type("公司", "远航科技");
		phone.tap("#text_button_edit", false);
		// The edit is checked on the server, and the button reverting to "编辑" shows the screen has
		// left edit mode.
		assertEquals("远航科技", server.state().user(1002).str("company"));
		assertTrue(phone.screen(), phone.screen().contains("#text_button_edit Button \"编辑\""));

		// Starting a Phone directly skips startApp's reset of the app's statics. After the
		// restart, the field must show the new company read-only (disabled).
		phone = new Phone().start();
		phone.tap("tab4", false);
		phone.tap("#btnUserInfo", false);
		assertTrue(phone.screen(), phone.screen().contains("EditText \"远航科技\" [disabled]"));
	}

	/** The gallery's answer: a picture on the SD card, as file:///sdcard/... */
	@Test
	public void avatarPickedFromTheGalleryIsUploadedAndRegistered() throws Exception {
		openRegister();
		registerStepOne(null, "abc123", "abc123");
		phone.tap("#user_head", false);
		assertTrue(phone.screen(), phone.screen().contains("选择头像") && phone.screen().contains("[1] 拍照"));
		phone.tap("从相册选择", false);
		assertTrue(phone.intents().toString().contains("android.intent.action.CHOOSER"));

		File pic = new File(Environment.getExternalStorageDirectory(), "DCIM/me.png");
		pic.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Activity perfect = phone.top();
		// The pending start-for-result intent from the chooser is answered with RESULT_OK, as the
		// gallery would.
		Intent asked = shadowOf(perfect).getNextStartedActivityForResult().intent;
		shadowOf(perfect).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/me.png")));
		// The upload runs in the background, so the session's avatar is polled up to 50 times at
		// 100 ms, about 5 seconds, before the http URL is asserted.
		for (int i = 0; i < 50 && TextUtils.isEmpty(UserSession.getInstance(perfect).getUserAvatar()); i++) {
			phone.waitMs(100);
		}
		String avatar = UserSession.getInstance(perfect).getUserAvatar();
		assertTrue(avatar, avatar.startsWith("http://"));

		phone.type("姓名", "王小明");
		phone.type("公司", "新星科技");
		phone.type("职位", "工程师");
		phone.tap("完成", false);
		assertTrue(phone.screen(), phone.top() instanceof MainStartView);
		assertEquals(avatar, server.state().userByTel(TEL).str("avator"));
	}

	@Test
	public void registrationKeepsItsChecks() {
		openRegister();
		// Each failing step keeps the screen on UserRegisterAct with an error, so registerStepOne
		// can run again on the same fields.
		registerStepOne("000000", "abc123", "abc123");
		assertTrue(phone.screen(), phone.screen().contains("[error: 验证码错误]"));
		registerStepOne(null, "abc12", "abc12");
		assertTrue(phone.screen(), phone.screen().contains("[error: 密码不能少于6位]"));
		registerStepOne(null, "abc123", "abc124");
		assertTrue(phone.screen(), phone.screen().contains("[error: 两次输入的密码不一致]"));
		assertTrue(phone.top() instanceof UserRegisterAct);

		registerStepOne(null, "abc123", "abc123");
		phone.type("姓名", "王小明");
		phone.tap("完成", false);
		// Leaving the company empty blocks completion. No row is created for TEL and the existing
		// user 1001 is untouched.
		assertTrue(phone.screen(), phone.screen().contains("[error: 请输入公司名称]"));
		assertNull(server.state().userByTel(TEL));
		assertFalse(phone.top() instanceof MainStartView);
		assertNotNull(server.state().user(1001));
	}
}
