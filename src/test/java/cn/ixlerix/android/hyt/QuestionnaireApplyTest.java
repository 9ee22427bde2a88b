/*
 * Drives the app on a simulated phone against a test server and checks both sides after each
 * submit. One test answers a questionnaire, then reads the stored answers and the receipt screen,
 * and checks that the online questionnaire's WebView goes back from its save page. The other test
 * submits the registration form while logged in and follows the certificate to the mail link and
 * to re-registration. Each tap settles the phone before it returns, so the server rows read
 * afterwards already hold the submit.
 */
package cn.ixlerix.android.hyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import android.webkit.WebView;

import cn.ixlerix.android.hyt.view.RegistrationCertificateView;
import cn.ixlerix.android.hyt.view.WenJuanCertificateView;

import hyt.stub.server.Json;
import hyt.stub.server.State.Row;

/** Questionnaires, applying for the meeting, certificates. */
public class QuestionnaireApplyTest extends AppTestCase {



	@Test
	public void answeredQuestionnaireIsStoredByTheServerAndOpensItsReceipt() {
		startApp().tap("问卷调查", false);
		assertTrue(phone.screen(), phone.screen().contains("大会满意度调查 | 有效期：2030年5月20日 - 5月31日 发布者：示例大会组委会"));
		phone.tap("大会满意度调查", false);
		phone.tap("开始答题", false);
		phone.tap("一般", false);
		phone.tap("其他", false);
		phone.type("#inputTxt", "人工智能");
		phone.type("#completionEdit", "示例公司");
		// Clearing the required company field makes the app set an error on it, which the screen
		// dump shows as "[error: ...]"; the field is filled again before submitting.
		phone.type("#completionEdit", "");
		assertTrue(phone.screen(), phone.screen().contains("[error: 您的单位 为必答!请填写你答案!]"));
		phone.type("#completionEdit", "示例科技");
		phone.tap("#submitBtn", false);

		// The receipt screen must show the certificate of the one stored answer set.
		Row answer = server.state().single("answers");
		assertTrue(phone.screen(), phone.top() instanceof WenJuanCertificateView);
		assertTrue(phone.screen(), phone.screen().contains("感谢您的反馈！") && phone.screen().contains(answer.str("certificate")));
		StringBuilder given = new StringBuilder();
		// Each answer prints as queId=id followed by its value: question 31 took option 312 with
		// no text, 32 took 324 with the typed text, and 33 has id 0 and carries the company name.
		for (Object o : (List<?>) answer.data.get("list")) {
			Map<String, Object> a = Json.map(o);
			given.append(Json.lng(a, "queId")).append('=').append(Json.lng(a, "id")).append(Json.str(a, "value")).append(' ');
		}
		assertEquals("31=312 32=324人工智能 33=0示例科技 ", given.toString());

		// After two backs the answered questionnaire opens its receipt again instead of its
		// questions.
		phone.back();
		phone.back();
		phone.tap("大会满意度调查", false);
		assertTrue(phone.screen(), phone.top() instanceof WenJuanCertificateView);
		phone.back();
		phone.back();
		phone.tap("在线问卷", false);
		WebView web = phone.top().findViewById(R.id.webView);
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("hyt/qnaireHtml/index.do?appid"));
		// back on the save page that the form posts to returns to the index (the page keeps the history)
		String index = shadowOf(web).getLastLoadedUrl(), save = index.replace("index.do", "save.do");
		// Robolectric's WebView has a history only through these pushes, so the index and then the
		// save page are pushed for back to have somewhere to return.
		shadowOf(web).pushEntryToHistory(index);
		shadowOf(web).pushEntryToHistory(save);
		web.loadUrl(save);
		// Settling lets the phone report the save page's load to the WebView's clients before the
		// back key.
		phone.settle();
		phone.back();
		assertEquals(index, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void applyingGivesACertificateListedUnderMyCertificates() {
		startApp().tap("我的日程", false);
		logInAs("13800000003");
		phone.tap("报名表", false);
		// An empty form is refused with a toast before anything reaches the server.
		phone.tap("#submitBtn", false);
		assertEquals("请先填写完报名信息后再提交!谢谢!", phone.toast());
		phone.type("姓名", "周杰");
		phone.type("手机", "13800000003");
		phone.type("邮箱", "zj@example.com");
		phone.tap("VIP 票", false);
		phone.tap("#submitBtn", false);

		Row cert = server.state().single("certs");
		// The certificate row belongs to the logged-in account; the same uid 1003 comes back as
		// x-sid in the re-registration address.
		assertEquals(1003, cert.num("uid"));
		assertEquals("报名信息成功，谢谢您的参与!您的报名凭证是：" + cert.str("certificate"), phone.toast());
		String mine = "周杰 13800000003 | 查看邮件 | 电子邮件：zj@example.com";
		assertTrue(phone.screen(), phone.top() instanceof RegistrationCertificateView && phone.screen().contains(mine));
		phone.back();
		phone.tap("会议报名", false);
		assertTrue(phone.screen(), phone.top() instanceof RegistrationCertificateView && phone.screen().contains(mine));
		phone.tap("查看邮件", false);
		// The mail link leaves the app, so it is recorded as action and mailto data instead of
		// opening a screen.
		assertEquals("[android.intent.action.SENDTO mailto:zj@example.com]", phone.intents().toString());
		phone.tap("重新报名", false);
		WebView web = phone.top().findViewById(R.id.webView);
		assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().matches(".*hyt/applyVb/index.do\\?appid=.*&meetId=5&x-sid=1003"));
	}
}
