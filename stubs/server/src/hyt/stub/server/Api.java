package hyt.stub.server;

import hyt.stub.server.State.Row;
import hyt.stub.server.StubServer.Part;
import hyt.stub.server.StubServer.Req;
import hyt.stub.server.StubServer.Resp;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the app's backend (stub server): the hyt/... endpoints the app calls
 * (see notes/server_api.md E1-E50), the HTML pages and the static files. Every answer is HTTP 200
 * with an integer "code" (1 ok, 0 nothing, negative failure), computed from {@link State}.
 */
class Api {

	/** 图片、文档、上传文件的地址前缀 (任一占位主机都到本服务) */
	static final String FILE_BASE = "http://conference.example:8080/hyt/";

	private final State st;
	private final Random random = new Random();
	private long uploadSeq;

	Api(State st) {
		this.st = st;
	}

	Resp handle(Req q) {
		String p = q.path;
		if (p.startsWith("/hyt/img/")) {
			return file(new File(new File(st.dataDir, "img"), name(p, "/hyt/img/")));
		}
		if (p.startsWith("/hyt/upload/")) {
			State.Upload u = st.upload(name(p, "/hyt/upload/"));
			return u == null ? Resp.status(404) : new Resp(200, u.contentType, u.bytes);
		}
		if (p.startsWith("/hyt/doc/")) {
			String[] s = p.substring(9).split("/");
			Row d = st.row("docs", s.length > 0 ? toLong(s[0]) : 0);
			return d == null ? Resp.status(404) : file(docFile(d));
		}
		if (p.matches("/hyt/[A-Za-z0-9_-]+\\.html")) {
			return file(new File(st.dataDir, p.substring(5)));
		}
		boolean post = q.method.equals("POST");
		switch (p) {
		// 1.1 安装注册, 更新, 通知, 日志, 反馈
		case "/hyt/appidSign.do": return appidSign(q);
		case "/hyt/checkAppUpdate.do": return checkAppUpdate(q);
		case "/hyt/getNotifiV2.do": return notifications(q);
		case "/hyt/uploadAppLog.do": return uploadLogs(q);
		case "/hyt/feedBack.do": return feedback(q);
		// 1.2 数据包, 问卷, 报名表
		case "/hyt/initAppData.do": return dataPackage(q, false);
		case "/hyt/updateAppData.do": return dataPackage(q, true);
		case "/hyt/getQnaire.do": return questionnaires(q);
		case "/hyt/getApply.do": return applyForm(q);
		// 1.3 帐号
		case "/hyt/app/user/login.do": return login(q);
		case "/hyt/app/user/openBack.do": return openBack(q);
		case "/hyt/app/verify.do": return post ? checkSms(q) : sendSms(q);
		case "/hyt/app/user/register.do": return register(q);
		case "/hyt/app/user/getSelf.do": return getSelf(q);
		case "/hyt/app/user/save.do": return saveUser(q);
		case "/hyt/app/sigleUpload.do": return upload(q);
		case "/hyt/app/user/getNum.do": return mineNum(q);
		case "/hyt/app/user/getFavorite.do": return favorites(q);
		// 1.4 网页
		case "/hyt/applyVb/index.do": return applyPage(q);
		case "/hyt/applyVb/save.do": return applyPageSave(q);
		case "/hyt/qnaireHtml/index.do": return qnairePage(q);
		case "/hyt/qnaireHtml/save.do": return qnairePageSave(q);
		case "/hyt/getHtml.do": return htmlFragment(q);
		// 1.5 会议内容
		case "/hyt/getOther.do": return other(q);
		case "/hyt/getList.do": return "2".equals(q.p("m")) ? news(q) : pastMeets(q);
		case "/hyt/getListByParent.do": return childMeets(q);
		case "/hyt/getExhibitor.do": return exhibitor(q);
		case "/hyt/getMeetDoc.do": return docs(q, false);
		case "/hyt/app/doc.do": return docs(q, true);
		case "/hyt/getApplyVbResult.do": return certificates(q);
		case "/hyt/applySubmit.do": return applySubmit(q);
		case "/hyt/abogSubmit.do": return qnaireSubmit(q);
		// 1.6 互动
		case "/hyt/getObj.do": return getObj(q);
		case "/hyt/vote.do": return vote(q);
		// 1.7 人脉, 好友, 聊天
		case "/hyt/app/user/list.do": return participants(q);
		case "/hyt/app/user/get.do": return participant(q);
		case "/hyt/app/user/getReqFriend.do": return friendRequest(q);
		case "/hyt/app/user/requestFriend.do": return requestFriend(q);
		case "/hyt/app/user/responseFriend.do": return respondFriend(q);
		case "/hyt/app/chat/getSessionList.do": return sessions(q);
		case "/hyt/app/chat/getList.do": return chatMessages(q);
		case "/hyt/app/chat/save.do": return sendChat(q);
		// 1.8 会聊直播
		case "/hyt/app/live.do": return post ? postLive(q) : lives(q);
		case "/hyt/app/live/comment.do": return post ? postComment(q) : comments(q);
		case "/hyt/app/live/praise.do": return praise(q);
		case "/hyt/app/live/del.do": return deleteLive(q);
		case "/hyt/app/live/delComment.do": return deleteComment(q);
		// 1.9 微博
		case "/hyt/viewMeetWeibo.do": return weiboWall(q);
		case "/hyt/user_timeline.do": return userTimeline(q);
		default: return Resp.status(404);
		}
	}

	// ================================================================ helpers

	static Resp code(long code, Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("code", code);
		m.putAll(Json.obj(kv));
		return Resp.json(m);
	}

	static Resp ok(Object... kv) {
		return code(1, kv);
	}

	/** 需要登录而未登录 */
	static Resp notLoggedIn() {
		return code(-2, "msg", "请先登录");
	}

	private static String name(String path, String prefix) {
		return URLDecoder.decode(path.substring(prefix.length()), StandardCharsets.UTF_8).replace("/", "").replace("\\", "");
	}

	private static Resp file(File f) {
		if (!f.isFile()) {
			return Resp.status(404);
		}
		try {
			return new Resp(200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static String contentType(String n) {
		n = n.toLowerCase();
		return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
				: n.endsWith(".gif") ? "image/gif" : n.endsWith(".pdf") ? "application/pdf"
				: n.endsWith(".txt") ? "text/plain;charset=UTF-8" : n.endsWith(".html") ? "text/html;charset=UTF-8"
				: "application/octet-stream";
	}

	static long toLong(String s) {
		try {
			return s == null ? 0 : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String now() {
		return State.fmt(System.currentTimeMillis());
	}

	/** 第 page 页 (从 1 起), 每页 count 条 */
	static <T> List<T> page(List<T> all, long page, long count) {
		if (page < 1) {
			page = 1;
		}
		if (count < 1) {
			count = 20;
		}
		int from = (int) Math.min(all.size(), (page - 1) * count);
		int to = (int) Math.min(all.size(), from + count);
		return new ArrayList<T>(all.subList(from, to));
	}

	static long hasNext(List<?> all, long page, long count) {
		if (page < 1) {
			page = 1;
		}
		if (count < 1) {
			count = 20;
		}
		return all.size() > page * count ? 1 : 0;
	}

	/** 指定字段 */
	static Map<String, Object> pick(Row r, String... keys) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("id", r.id);
		for (String k : keys) {
			m.put(k, r.data.get(k));
		}
		return m;
	}

	static String esc(String s) {
		if (s == null) {
			return "";
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** 去掉 HTML 标记 (通知文字) */
	static String plain(String s) {
		return s == null ? "" : s.replaceAll("<[^>]*>", "").trim();
	}

	/** 图片名 -> 绝对地址; 已是地址的原样返回 */
	static String img(String n) {
		if (n == null || n.isEmpty() || n.startsWith("http://") || n.startsWith("https://")) {
			return n == null ? "" : n;
		}
		return FILE_BASE + "img/" + n;
	}

	private long since(Req q) {
		return State.parseTime(q.p("lastTime"));
	}

	// ================================================================ 1.1

	/** E1 注册安装, 发 appid */
	private Resp appidSign(Req q) {
		Map<String, Object> info = q.json != null ? q.json : new LinkedHashMap<String, Object>();
		Row r = st.put("installs", new LinkedHashMap<String, Object>(info));
		String appid = String.format("app%05d", r.id);
		r.data.put("appid", appid);
		r.data.put("created", now());
		StubServer.log("registered install " + appid + " (" + Json.str(info, "mobileBrandModel") + ")");
		return ok("appid", appid);
	}

	private Row install(String appid) {
		for (Row r : st.rows("installs")) {
			if (appid != null && appid.equals(r.str("appid"))) {
				return r;
			}
		}
		return null;
	}

	/** E2 检查更新: -1 appid 未注册 (重新注册后客户端读同一应答的 url); 1 有新版本 (url); 0 已是最新 */
	private Resp checkAppUpdate(Req q) {
		Row v = st.single("appversion");
		boolean newer = v != null && compareVersion(v.str("version"), q.p("softVersion", "0")) > 0;
		if (install(q.p("appid")) == null) {
			return newer ? code(-1, "msg", "appid unknown", "url", v.str("url"), "version", v.str("version")) : code(-1, "msg", "appid unknown");
		}
		if (!newer) {
			return code(0);
		}
		return ok("url", v.str("url"), "version", v.str("version"), "note", v.str("note"));
	}

	static int compareVersion(String a, String b) {
		String[] x = (a == null ? "0" : a).split("[^0-9]+");
		String[] y = (b == null ? "0" : b).split("[^0-9]+");
		for (int k = 0; k < Math.max(x.length, y.length); k++) {
			long i = k < x.length ? toLong(x[k]) : 0;
			long j = k < y.length ? toLong(y[k]) : 0;
			if (i != j) {
				return Long.compare(i, j);
			}
		}
		return 0;
	}

	/** E3 通知: lastTime 之后新增的公告(1)、活动(2/4)、议程(3)、聊天(5)、好友(6)、系统消息(0) */
	private Resp notifications(Req q) {
		long since = since(q);
		long upto = st.cursor();
		if (since < 0) {
			since = upto;
		}
		long me = q.uid();
		List<Object[]> items = new ArrayList<Object[]>();
		for (Row r : st.changed("notices", since)) {
			if (!r.deleted && r.created > since) {
				items.add(tip(r.created, r.id, 1, r.id, plain(r.str("message")), r.str("url")));
			}
		}
		for (Row r : st.changed("events", since)) {
			if (!r.deleted) {
				boolean added = r.created > since;
				items.add(tip(r.updated, r.id, added ? 2 : 4, r.id, (added ? "新活动：" : "活动有变更：") + r.str("title") + " " + r.str("startTime"), r.str("url")));
			}
		}
		for (Row r : st.changed("agenda", since)) {
			if (!r.deleted) {
				items.add(tip(r.updated, r.id, 3, r.id, (r.created > since ? "新日程：" : "日程有变更：") + r.str("name") + " "
						+ r.str("date") + " " + r.str("beginTime"), ""));
			}
		}
		for (Row r : st.changed("sysmsgs", since)) {
			if (!r.deleted && r.created > since) {
				items.add(tip(r.created, r.id, 0, r.id, r.str("message"), r.str("url")));
			}
		}
		if (me > 0) {
			Map<Long, Row> lastByPeer = new LinkedHashMap<Long, Row>();
			for (Row r : st.rows("chats")) {
				if (r.num("toUid") == me && r.created > since) {
					lastByPeer.put(r.num("fromUid"), r);
				}
			}
			for (Row r : lastByPeer.values()) {
				items.add(tip(r.created, r.id, 5, r.num("fromUid"), userName(r.num("fromUid")) + "：" + r.str("content"), ""));
			}
			for (Row r : st.changed("requests", since)) {
				if (!r.deleted && r.num("toUid") == me && r.num("state") == 0) {
					items.add(tip(r.updated, r.id, 6, r.num("fromUid"), userName(r.num("fromUid")) + " 请求加您为好友", ""));
				} else if (!r.deleted && r.num("fromUid") == me && r.num("state") == 1) {
					items.add(tip(r.updated, r.id, 6, r.num("toUid"), userName(r.num("toUid")) + " 同意了您的好友请求", ""));
				}
			}
		}
		items.sort(Comparator.comparingLong(a -> (Long) a[0]));
		long count = q.num("pagecount", 15);
		List<Object[]> shown = page(items, q.num("page", 1), count);
		long cursor = shown.size() < items.size() && !shown.isEmpty() ? (Long) shown.get(shown.size() - 1)[0] : upto;
		List<Object> data = new ArrayList<Object>();
		for (Object[] t : shown) {
			data.add(t[1]);
		}
		return code(data.isEmpty() ? 0 : 1, "lastTime", State.fmt(cursor), "data", data);
	}

	private static Object[] tip(long stamp, long id, int sidType, long sid, String message, String url) {
		return new Object[] { stamp, Json.obj("id", sidType * 1000000L + id, "sidType", (long) sidType, "sid", sid,
				"message", message, "url", url == null ? "" : url) };
	}

	/** E4 使用日志 */
	private Resp uploadLogs(Req q) {
		if (q.json == null) {
			return code(0);
		}
		for (Object o : Json.list(q.json, "data")) {
			Map<String, Object> m = new LinkedHashMap<String, Object>(Json.map(o));
			m.put("appid", Json.str(q.json, "appid"));
			m.put("appSn", Json.str(q.json, "appSn"));
			m.remove("id");
			st.put("logs", m);
		}
		return ok();
	}

	/** E5 意见反馈 */
	private Resp feedback(Req q) {
		if (q.json == null || Json.str(q.json, "comments") == null || Json.str(q.json, "comments").trim().isEmpty()) {
			return code(0, "msg", "反馈内容不能为空");
		}
		if (install(Json.str(q.json, "appid")) == null) {
			return code(-1, "msg", "appid unknown");
		}
		StubServer.log("feedback from " + Json.str(q.json, "appid") + ": " + Json.str(q.json, "comments"));
		Map<String, Object> m = new LinkedHashMap<String, Object>(q.json);
		m.put("created", now());
		m.put("xSid", q.uid());
		st.put("feedback", m);
		return ok();
	}

	// ================================================================ 1.2

	/** E6/E7 数据包 zip; 增量无改动时 304 */
	private Resp dataPackage(Req q, boolean update) {
		long since = update ? since(q) : -1;
		Row app = install(q.p("appid"));
		if (app != null) {
			app.data.put("synced", now());
		}
		try {
			byte[] zip = DataPackage.build(st, since);
			return zip == null ? Resp.status(304) : new Resp(200, "application/zip", zip);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** E9 问卷定义 (lastTime 之后改动的) */
	private Resp questionnaires(Req q) {
		long since = since(q);
		long upto = st.cursor();
		long cid = st.conferenceId();
		List<Object> qn = new ArrayList<Object>();
		for (Row r : since < 0 ? st.rows("qnaires") : st.changed("qnaires", since)) {
			qn.add(DataPackage.record(r, cid));
		}
		List<Object> qs = new ArrayList<Object>();
		for (Row r : since < 0 ? st.rows("questions") : st.changed("questions", since)) {
			Map<String, Object> m = DataPackage.record(r, cid);
			List<Object> opts = new ArrayList<Object>();
			for (Object o : Json.list(r.data, "opts")) {
				Map<String, Object> op = new LinkedHashMap<String, Object>(Json.map(o));
				op.put("queid", r.id);
				op.put("status", r.deleted ? -1L : 1L);
				opts.add(op);
			}
			m.put("opts", opts);
			qs.add(m);
		}
		if (qn.isEmpty() && qs.isEmpty()) {
			return code(0, "lastTime", State.fmt(upto));
		}
		return ok("lastTime", State.fmt(upto), "data", Json.obj("qnairList", qn, "questList", qs));
	}

	/** E10 报名表定义 (lastTime 之后改动的) */
	private Resp applyForm(Req q) {
		long since = since(q);
		long upto = st.cursor();
		Row apply = st.single("applies");
		Map<String, Object> res = new LinkedHashMap<String, Object>();
		res.put("code", 1L);
		res.put("lastTime", State.fmt(upto));
		boolean any = false;
		if (apply != null && apply.updated > since) {
			res.put("apply", Json.obj("id", apply.id, "cid", st.conferenceId(), "title", apply.str("title")));
			any = true;
		}
		List<Object> ql = new ArrayList<Object>();
		for (Row r : since < 0 ? st.rows("applyquestions") : st.changed("applyquestions", since)) {
			ql.add(DataPackage.record(r, st.conferenceId()));
		}
		List<Object> ol = new ArrayList<Object>();
		for (Row r : since < 0 ? st.rows("applyoptions") : st.changed("applyoptions", since)) {
			ol.add(DataPackage.record(r, st.conferenceId()));
		}
		res.put("queList", ql);
		res.put("optList", ol);
		if (!any && ql.isEmpty() && ol.isEmpty()) {
			return code(0, "lastTime", State.fmt(upto));
		}
		return Resp.json(res);
	}

	// ================================================================ 1.3 帐号

	String userName(long uid) {
		Row u = st.user(uid);
		return u == null ? "" : displayName(u);
	}

	static String displayName(Row u) {
		String n = u.str("name");
		return n == null || n.isEmpty() ? (u.str("realName") == null ? "" : u.str("realName")) : n;
	}

	/** 用户资料 (UserBean 字段) */
	Map<String, Object> userJson(Row u) {
		long ouType = u.num("ouType");
		return Json.obj("uid", u.id, "id", u.id, "name", displayName(u), "realName", u.str("realName") == null ? displayName(u) : u.str("realName"),
				"nick", displayName(u), "tel", nz(u.str("tel")), "company", nz(u.str("company")), "postion", nz(u.str("postion")),
				"email", nz(u.str("email")), "qq", nz(u.str("qq")), "wxNo", nz(u.str("wxNo")), "note", nz(u.str("note")),
				"avator", img(u.str("avator")), "city", nz(u.str("city")), "type", nz(u.str("type")),
				"userType", ouType == 1 || ouType == 2 ? ouType : 0L, "ouId", nz(u.str("ouId")), "ouType", ouType, "pwd", "");
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	/** 拼音: 只能从英文名得到; 中文名请在数据里写 pinyin */
	static String pinyinOf(String name) {
		if (name == null) {
			return "";
		}
		String s = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
		return s;
	}

	/** E11 登录: userName=手机号(或邮箱) pwd=md5 */
	private Resp login(Req q) {
		String name = q.p("userName", null);
		String pwd = q.p("pwd", "");
		if (name == null) {
			if (q.p("authToken") != null) {
				return ok("succ", 0L, "msg", "不支持此登录方式");
			}
			return code(0, "msg", "请输入用户名");
		}
		for (Row u : st.rows("users")) {
			if (name.equals(u.str("tel")) || name.equalsIgnoreCase(nz(u.str("email")))) {
				if (pwd.equalsIgnoreCase(nz(u.str("pwdMd5")))) {
					u.data.put("lastLogin", now());
					return ok("succ", 1L, "data", Json.obj("uid", u.id));
				}
				break;
			}
		}
		return ok("succ", 0L, "msg", "用户名或密码错误");
	}

	private Row userByOpenId(String ouId, long type) {
		for (Row u : st.rows("users")) {
			if (ouId != null && ouId.equals(u.str("ouId")) && u.num("ouType") == type) {
				return u;
			}
		}
		return null;
	}

	/** E12 微博帐号登录: 已绑定则给 uid, 否则 code 0 (客户端去注册) */
	private Resp openBack(Req q) {
		Row u = userByOpenId(q.p("ouid", null), q.num("type", 1));
		if (u == null) {
			return code(0, "msg", "帐号未绑定");
		}
		u.data.put("token", q.p("token"));
		return ok("data", Json.obj("uid", u.id));
	}

	/** E13a 发短信验证码 (验证码打印在服务器日志里) */
	private Resp sendSms(Req q) {
		String tel = q.p("tel", null);
		if (tel == null) {
			return code(0, "msg", "请输入手机号");
		}
		String c = String.format("%06d", random.nextInt(1000000));
		st.sms.put(tel, new String[] { c, "" + (System.currentTimeMillis() + 10 * 60 * 1000L) });
		StubServer.log("SMS verification code for " + tel + ": " + c);
		return ok();
	}

	/** E13b 校验短信验证码: data 1 正确 */
	private Resp checkSms(Req q) {
		String tel = q.p("tel", null);
		String[] c = tel == null ? null : st.sms.get(tel);
		boolean good = c != null && c[0].equals(q.p("verify", "")) && Long.parseLong(c[1]) >= System.currentTimeMillis();
		if (good) {
			st.sms.remove(tel);
		}
		return ok("data", good ? 1L : 0L);
	}

	private static final String[] PROFILE = { "realName", "company", "postion", "email", "wxNo", "qq", "note", "avator", "city", "type" };

	/** E14 注册 (手机号+明文密码, 或微博 ouId+ouType) */
	private Resp register(Req q) {
		String tel = q.p("tel", null);
		String ouId = q.p("ouId", null);
		long ouType = q.num("ouType", 0);
		Row u = ouId != null && ouType > 0 ? userByOpenId(ouId, ouType) : null;
		if (u == null && tel != null && st.userByTel(tel) != null) {
			return ok("succ", 0L, "msg", "该手机号已注册");
		}
		if (u == null && tel == null && ouId == null) {
			return code(0, "msg", "请输入手机号");
		}
		if (u == null) {
			u = st.put("users", Json.obj("created", now()));
		}
		for (String k : PROFILE) {
			if (q.p(k) != null) {
				u.data.put(k, q.p(k));
			}
		}
		if (q.p("realName") != null) {
			u.data.put("name", q.p("realName"));
		}
		if (tel != null) {
			u.data.put("tel", tel);
		}
		if (q.p("pwd") != null) {
			u.data.put("pwdMd5", State.md5(q.p("pwd")));
		}
		if (ouId != null) {
			u.data.put("ouId", ouId);
			u.data.put("ouType", ouType);
		}
		if (u.str("pinyin") == null || u.str("pinyin").isEmpty()) {
			u.data.put("pinyin", pinyinOf(displayName(u)));
		}
		st.touch(u);
		StubServer.log("registered user " + u.id + " " + displayName(u) + " tel=" + u.str("tel"));
		return ok("succ", 1L, "data", userJson(u));
	}

	/** E15 用户资料 (uid 缺省为当前用户) */
	private Resp getSelf(Req q) {
		long uid = q.num("uid", 0);
		Row u = st.user(uid > 0 ? uid : q.uid());
		return u == null ? code(0, "msg", "用户不存在") : ok("data", userJson(u));
	}

	/** E16 保存资料 */
	private Resp saveUser(Req q) {
		Row u = st.user(q.uid());
		if (u == null) {
			return notLoggedIn();
		}
		String tel = q.p("tel", null);
		if (tel != null) {
			Row other = st.userByTel(tel);
			if (other != null && other.id != u.id) {
				return code(0, "msg", "该手机号已被使用");
			}
			u.data.put("tel", tel);
		}
		if (q.p("name", null) != null) {
			u.data.put("name", q.p("name").trim());
			u.data.put("realName", q.p("name").trim());
		}
		for (String k : new String[] { "company", "postion", "wxNo", "qq", "email", "note", "avator" }) {
			if (q.p(k, null) != null) {
				u.data.put(k, q.p(k));
			}
		}
		st.touch(u);
		return ok();
	}

	/** E17 上传图片 (文件部分 upload) */
	private Resp upload(Req q) {
		Part f = q.files.get("upload");
		if (f == null || f.data.length == 0) {
			return code(0, "msg", "没有文件");
		}
		return ok("data", Json.obj("path", storeUpload("u" + q.uid(), f)));
	}

	/** 保存上传的文件, 返回可下载的绝对地址 (文件名唯一) */
	String storeUpload(String prefix, Part f) {
		String ext = ".jpg";
		String fn = f.fileName == null ? "" : f.fileName.toLowerCase();
		if (fn.endsWith(".png") || (f.contentType != null && f.contentType.contains("png"))) {
			ext = ".png";
		}
		String name = prefix + "_" + System.currentTimeMillis() + "_" + (++uploadSeq) + ext;
		st.uploads.put(name, new State.Upload(f.data, ext.equals(".png") ? "image/png" : "image/jpeg"));
		return FILE_BASE + "upload/" + name;
	}

	/** E18 我的计数 */
	private Resp mineNum(Req q) {
		long me = q.uid();
		if (st.user(me) == null) {
			return notLoggedIn();
		}
		return ok("data", Json.obj("eventNum", (long) st.favorites(me, 2).size(), "guestNum", (long) st.favorites(me, 3).size(),
				"friendNum", (long) st.friends(me).size()));
	}

	/** E19 收藏 id: m=1 议程, 2 活动, 3 嘉宾; 键总是 list1 */
	private Resp favorites(Req q) {
		long me = q.uid();
		if (st.user(me) == null) {
			return code(0, "list1", new ArrayList<Object>());
		}
		List<Object> l = new ArrayList<Object>();
		for (Long id : st.favorites(me, (int) q.num("m", 1))) {
			l.add(Json.obj("id", id));
		}
		return code(l.isEmpty() ? 0 : 1, "list1", l);
	}

	// ================================================================ 1.4 网页

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
	}

	private static String hidden(Req q, String... keys) {
		StringBuilder sb = new StringBuilder();
		for (String k : keys) {
			sb.append("<input type=\"hidden\" name=\"").append(k).append("\" value=\"").append(esc(q.p(k, ""))).append("\">");
		}
		return sb.toString();
	}

	/** E20 在线报名页 */
	private Resp applyPage(Req q) {
		Row apply = st.single("applies");
		if (apply == null) {
			return Resp.html(page("在线报名", "<p>暂无报名</p>"));
		}
		StringBuilder sb = new StringBuilder("<form method=\"post\" action=\"save.do\">");
		sb.append(hidden(q, "appid", "meetId", "x-sid"));
		for (Row qu : st.rows("applyquestions")) {
			sb.append("<p>").append(esc(qu.str("title"))).append("<br>");
			if (qu.num("type") == 1) {
				for (Row o : st.rows("applyoptions")) {
					if (o.num("queId") == qu.id) {
						sb.append("<label><input type=\"radio\" name=\"q").append(qu.id).append("\" value=\"").append(o.id).append("\">")
								.append(esc(o.str("title"))).append("</label> ");
					}
				}
			} else {
				sb.append("<input type=\"text\" name=\"q").append(qu.id).append("\">");
			}
			sb.append("</p>");
		}
		sb.append("<input type=\"submit\" value=\"提交报名\"></form>");
		return Resp.html(page(apply.str("title"), sb.toString()));
	}

	/** E20 报名页的提交 */
	private Resp applyPageSave(Req q) {
		Row apply = st.single("applies");
		List<Map<String, Object>> answers = new ArrayList<Map<String, Object>>();
		for (Row qu : st.rows("applyquestions")) {
			String v = q.p("q" + qu.id, null);
			if (v != null) {
				boolean choice = qu.num("type") == 1;
				answers.add(Json.obj("queId", qu.id, "id", choice ? toLong(v) : 0L, "value", choice ? "" : v));
			}
		}
		if (apply == null || answers.isEmpty()) {
			return Resp.html(page("在线报名", "<p>请填写报名信息</p>"));
		}
		Row c = saveApply(q.uid(), q.p("appid", ""), apply, answers);
		return Resp.html(page("报名成功", "<p>报名凭证：" + esc(c.str("certificate")) + "</p><p>" + esc(c.str("backMsg")) + "</p>"));
	}

	/** 保存一份报名, 生成凭证 (getApplyVbResult.do 列出) */
	Row saveApply(long uid, String appid, Row apply, List<Map<String, Object>> answers) {
		Map<String, Object> c = Json.obj("uid", uid, "appid", appid, "cid", st.conferenceId(), "applyId", apply.id,
				"ordername_1", "", "phone_1", "", "email_1", "", "date", State.fmt(System.currentTimeMillis(), "yyyy-MM-dd"),
				"backMsg", nz(apply.str("backMsg")), "answers", answers);
		for (Map<String, Object> a : answers) {
			Row qu = st.row("applyquestions", Json.lng(a, "queId"));
			String field = qu == null ? null : qu.str("field");
			if (field != null) {
				Row o = st.row("applyoptions", Json.lng(a, "id"));
				c.put(field, o != null ? o.str("title") : nz(Json.str(a, "value")));
			}
		}
		Row r = st.put("certs", c);
		r.data.put("certificate", "CERT-" + apply.id + "-" + r.id);
		return r;
	}

	/** E21 在线问卷页: 列表, 或 id 指定的问卷 */
	private Resp qnairePage(Req q) {
		long id = q.num("id", 0);
		Row qn = id > 0 ? st.row("qnaires", id) : null;
		if (qn == null) {
			StringBuilder sb = new StringBuilder("<ul>");
			for (Row r : st.rows("qnaires")) {
				sb.append("<li><a href=\"index.do?appid=").append(enc(q.p("appid", ""))).append("&meetId=").append(enc(q.p("meetId", "")))
						.append("&x-sid=").append(enc(q.p("x-sid", ""))).append("&id=").append(r.id).append("\">")
						.append(esc(r.str("name"))).append("</a></li>");
			}
			return Resp.html(page("调查问卷", sb.append("</ul>").toString()));
		}
		StringBuilder sb = new StringBuilder("<form method=\"post\" action=\"save.do\">");
		sb.append(hidden(q, "appid", "meetId", "x-sid", "id"));
		for (Row qu : questions(qn.id)) {
			long type = qu.num("type");
			sb.append("<p>").append(esc(qu.str("title"))).append("<br>");
			if (type == 1 || type == 2) {
				for (Object o : Json.list(qu.data, "opts")) {
					Map<String, Object> op = Json.map(o);
					sb.append("<label><input type=\"").append(type == 1 ? "radio" : "checkbox").append("\" name=\"q").append(qu.id)
							.append("\" value=\"").append(Json.lng(op, "id")).append("\">").append(esc(Json.str(op, "title"))).append("</label> ");
				}
			} else if (type == 4) {
				sb.append("<textarea name=\"q").append(qu.id).append("\"></textarea>");
			} else {
				sb.append("<input type=\"text\" name=\"q").append(qu.id).append("\">");
			}
			sb.append("</p>");
		}
		sb.append("<input type=\"submit\" value=\"提交\"></form>");
		return Resp.html(page(qn.str("name"), sb.toString()));
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	private List<Row> questions(long qnairId) {
		List<Row> l = new ArrayList<Row>();
		for (Row r : st.rows("questions")) {
			if (r.num("qnairId") == qnairId) {
				l.add(r);
			}
		}
		l.sort(Comparator.comparingLong(r -> r.num("seq")));
		return l;
	}

	/** E21 问卷页的提交 */
	private Resp qnairePageSave(Req q) {
		Row qn = st.row("qnaires", q.num("id", 0));
		if (qn == null) {
			return Resp.html(page("调查问卷", "<p>问卷不存在</p>"));
		}
		List<Map<String, Object>> answers = new ArrayList<Map<String, Object>>();
		for (Row qu : questions(qn.id)) {
			boolean choice = qu.num("type") == 1 || qu.num("type") == 2;
			for (String v : q.all("q" + qu.id)) {
				if (!v.trim().isEmpty()) {
					answers.add(Json.obj("queId", qu.id, "id", choice ? toLong(v) : 0L, "value", choice ? "" : v, "optDate", now()));
				}
			}
		}
		if (answers.isEmpty()) {
			return Resp.html(page(qn.str("name"), "<p>请回答问题后再提交</p>"));
		}
		Row a = saveAnswers(q.uid(), q.p("appid", ""), qn, answers);
		return Resp.html(page("提交成功", "<p>" + esc(a.str("backMsg")) + "</p><p>" + esc(a.str("certificate")) + "</p>"));
	}

	Row saveAnswers(long uid, String appid, Row qn, List<Map<String, Object>> answers) {
		String back = qn.str("backMsg");
		Row r = st.put("answers", Json.obj("uid", uid, "appid", appid, "cid", st.conferenceId(), "qnairId", qn.id, "list", answers,
				"date", now(), "backMsg", back == null || back.isEmpty() ? "感谢您的参与" : back));
		r.data.put("certificate", "Q-" + qn.id + "-" + r.id);
		return r;
	}

	/** E22 内容网页: m=1 新闻, 2 议程记录, 3 奖项 */
	private Resp htmlFragment(Req q) {
		long m = q.num("m", 0);
		long id = q.num("id", 0);
		if (m == 1) {
			Row n = st.row("news", id);
			return Resp.html(n == null ? "" : page(n.str("title"), "<p>" + esc(n.str("time")) + "</p>" + nz(n.str("_body"))));
		}
		if (m == 2) {
			Row a = st.row("agenda", id);
			if (a == null) {
				return Resp.html("");
			}
			StringBuilder sb = new StringBuilder("<p>" + esc(a.str("date")) + " " + esc(a.str("beginTime")) + "-" + esc(a.str("endTime"))
					+ " " + esc(a.str("venue")) + "</p>");
			for (Row s : st.rows("speakers")) {
				if (s.num("agendaId") == a.id) {
					sb.append("<p>").append(esc(s.str("name"))).append(" ").append(esc(s.str("note"))).append("</p>");
				}
			}
			sb.append(a.str("_record") != null ? a.str("_record") : "<p>" + esc(a.str("note")) + "</p>");
			return Resp.html(page(a.str("name"), sb.toString()));
		}
		if (m == 3) {
			return Resp.html(st.htmlFile("awards.html"));
		}
		return Resp.html("");
	}

	// ================================================================ 1.5 会议内容

	/** E23 getOther.do: 2 应用, 3 公告, 4 现场活动, 7 视频 */
	private Resp other(Req q) {
		String method = q.p("method", "");
		String table;
		String key;
		Comparator<Row> order;
		switch (method) {
		case "2": table = "softs"; key = "softList"; order = Comparator.comparingLong(r -> r.id); break;
		case "3": table = "notices"; key = "noticeList"; order = Comparator.comparingLong((Row r) -> r.created).thenComparingLong(r -> r.id).reversed(); break;
		case "4": table = "events"; key = "eventList"; order = Comparator.comparing((Row r) -> nz(r.str("startTime"))).thenComparingLong(r -> r.id); break;
		case "7": table = "media"; key = "mediaList"; order = Comparator.comparingLong(r -> r.id); break;
		default: return code(0, "msg", "unknown method");
		}
		List<Row> all = st.rows(table);
		all.sort(order);
		long pg = q.num("page", 1);
		long cnt = q.num("pagecount", 20);
		List<Object> l = new ArrayList<Object>();
		for (Row r : page(all, pg, cnt)) {
			Map<String, Object> m = DataPackage.record(r, st.conferenceId());
			m.remove("status");
			l.add(m);
		}
		return code(l.isEmpty() ? 0 : 1, "hasNext", hasNext(all, pg, cnt), "data", Json.obj(key, l));
	}

	/** E26 会议新闻 */
	private Resp news(Req q) {
		List<Row> all = st.rows("news");
		all.sort(Comparator.comparing((Row r) -> nz(r.str("time"))).reversed());
		long pg = q.num("page", 1);
		long cnt = q.num("pagecount", 20);
		List<Object> l = new ArrayList<Object>();
		for (Row r : page(all, pg, cnt)) {
			l.add(pick(r, "title", "time", "topics"));
		}
		return code(l.isEmpty() ? 0 : 1, "hasNext", hasNext(all, pg, cnt), "list", l);
	}

	/** E24 往届会议 (pId=0 的) */
	private Resp pastMeets(Req q) {
		List<Row> all = new ArrayList<Row>();
		for (Row r : st.rows("pastmeets")) {
			if (r.num("pId") == 0) {
				all.add(r);
			}
		}
		all.sort(Comparator.comparingLong((Row r) -> r.id).reversed());
		long pg = q.num("page", 1);
		long cnt = q.num("pagecount", 20);
		List<Object> l = new ArrayList<Object>();
		for (Row r : page(all, pg, cnt)) {
			l.add(Json.obj("id", r.id, "pic", img(r.str("pic")), "title", r.str("title")));
		}
		return code(l.isEmpty() ? 0 : 1, "hasNext", hasNext(all, pg, cnt), "list", l);
	}

	/** E25 往届会议的子项 (lastTime 之后改动的) */
	private Resp childMeets(Req q) {
		long pId = q.num("pId", 0);
		long since = since(q);
		long upto = st.cursor();
		List<Object> l = new ArrayList<Object>();
		for (Row r : since < 0 ? st.rows("pastmeets") : st.changed("pastmeets", since)) {
			if (!r.deleted && pId > 0 && r.num("pId") == pId) {
				l.add(Json.obj("id", r.id, "name", r.str("name"), "pic", img(r.str("pic")), "note", nz(r.str("note"))));
			}
		}
		return code(l.isEmpty() ? 0 : 1, "lastTime", State.fmt(upto), "list", l);
	}

	/** E27 参展商详情 */
	private Resp exhibitor(Req q) {
		Row r = st.row("exhibitors", q.num("id", 0));
		if (r == null) {
			return code(0, "msg", "暂无详细信息");
		}
		return ok("data", DataPackage.record(r, st.conferenceId()));
	}

	File docFile(Row d) {
		return new File(new File(st.dataDir, "doc"), nz(d.str("file")));
	}

	/** E28 资料: 议程的 (getMeetDoc.do), 或我收藏的议程的 (app/doc.do) */
	private Resp docs(Req q, boolean mine) {
		Set<Long> agendas = new LinkedHashSet<Long>();
		if (mine) {
			if (st.user(q.uid()) == null) {
				return notLoggedIn();
			}
			agendas = st.favorites(q.uid(), 1);
		} else {
			agendas.add(q.num("agendaId", 0));
		}
		List<Row> all = new ArrayList<Row>();
		for (Row d : st.rows("docs")) {
			if (agendas.contains(d.num("agendaId"))) {
				all.add(d);
			}
		}
		long pg = q.num("page", 1);
		long cnt = q.num("pagecount", 20);
		List<Object> l = new ArrayList<Object>();
		for (Row d : page(all, pg, cnt)) {
			l.add(Json.obj("id", d.id, "name", d.str("name"), "url", FILE_BASE + "doc/" + d.id + "/" + enc(nz(d.str("file"))).replace("+", "%20"),
					"size", docFile(d).length()));
		}
		return code(l.isEmpty() ? 0 : 1, "hasNext", hasNext(all, pg, cnt), "list", l);
	}

	/** E29 我的报名凭证 (lastTime 之后的) */
	private Resp certificates(Req q) {
		long me = q.uid();
		String appid = q.p("appid", "");
		long since = since(q);
		long upto = st.cursor();
		List<Row> all = new ArrayList<Row>();
		for (Row c : st.rows("certs")) {
			boolean mine = me > 0 ? c.num("uid") == me : !appid.isEmpty() && appid.equals(c.str("appid"));
			if (mine && c.created > since) {
				all.add(c);
			}
		}
		long pg = q.num("page", 1);
		long cnt = q.num("pagecount", 20);
		List<Object> l = new ArrayList<Object>();
		for (Row c : page(all, pg, cnt)) {
			l.add(pick(c, "cid", "ordername_1", "phone_1", "email_1", "certificate", "date", "backMsg"));
		}
		return code(l.isEmpty() ? 0 : 1, "hasNext", hasNext(all, pg, cnt), "lastTime", State.fmt(upto), "list", l);
	}

	private static List<Map<String, Object>> answerList(Map<String, Object> body) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Object o : Json.list(body, "list")) {
			if (Json.map(o) != null) {
				l.add(Json.map(o));
			}
		}
		return l;
	}

	/** E30 报名表提交 */
	private Resp applySubmit(Req q) {
		Row apply = q.json == null ? null : st.row("applies", Json.lng(q.json, "id"));
		if (apply == null) {
			apply = st.single("applies");
		}
		List<Map<String, Object>> answers = answerList(q.json);
		if (apply == null || answers.isEmpty()) {
			return code(0, "msg", "提交失败");
		}
		Row c = saveApply(q.uid(), Json.str(q.json, "appid"), apply, answers);
		return ok("certificate", c.str("certificate"), "backMsg", c.str("backMsg"));
	}

	/** E31 问卷提交 */
	private Resp qnaireSubmit(Req q) {
		Row qn = q.json == null ? null : st.row("qnaires", Json.lng(q.json, "id"));
		List<Map<String, Object>> answers = answerList(q.json);
		if (qn == null || answers.isEmpty()) {
			return code(0, "msg", "提交失败");
		}
		Row a = saveAnswers(q.uid(), Json.str(q.json, "appid"), qn, answers);
		return ok("certificate", a.str("certificate"), "backMsg", a.str("backMsg"));
	}

	// ================================================================ 1.6 互动

	/** 会议 meetId 中 id 对应的记录 */
	private Row asked(String table, Req q) {
		return q.num("meetId", 0) == st.conferenceId() ? st.row(table, q.num("id", 0)) : null;
	}

	/** E32 计数 (m=1 议程, 2 嘉宾) 与 E42 会议小助手名片 (m=4) */
	private Resp getObj(Req q) {
		long m = q.num("m", 0);
		long me = q.uid();
		long cid = st.conferenceId();
		if (m == 1) {
			Row a = asked("agenda", q);
			if (a == null) {
				return code(0);
			}
			long[] c = st.counter("a" + a.id, 2);
			return ok("data", Json.obj("cid", cid, "id", a.id, "type", 1L, "hand", c[0], "hiss", c[1], "flow", 0L,
					"favorite", st.favorites(me, 1).contains(a.id) ? 1L : 0L));
		}
		if (m == 2) {
			Row g = asked("guests", q);
			if (g == null) {
				return code(0);
			}
			long[] c = st.counter("g" + g.id, 1);
			return ok("data", Json.obj("cid", cid, "id", g.id, "type", 2L, "hand", 0L, "hiss", 0L, "flow", c[0],
					"favorite", st.favorites(me, 3).contains(g.id) ? 1L : 0L));
		}
		if (m == 4) {
			Row a = st.single("assistant");
			if (a == null || q.num("id", 0) != st.assistantUid() || q.num("meetId", 0) != cid) {
				return code(0);
			}
			return ok("data", Json.obj("avator", img(a.str("avator")), "wxName", a.str("wxName"), "wxNo", a.str("wxNo"), "wxUrl", a.str("wxUrl")));
		}
		return code(0);
	}

	/** E33 鼓掌(1) 嘘(2) 献花(3) 收藏议程(4) 关注嘉宾(5) 参加活动(6) */
	private Resp vote(Req q) {
		long type = q.num("type", 0);
		if (type == 1 || type == 2) {
			Row a = asked("agenda", q);
			if (a == null) {
				return code(0, "msg", "议程不存在");
			}
			st.counter("a" + a.id, 2)[(int) type - 1]++;
			return ok();
		}
		if (type == 3) {
			Row g = asked("guests", q);
			if (g == null) {
				return code(0, "msg", "嘉宾不存在");
			}
			st.counter("g" + g.id, 1)[0]++;
			return ok();
		}
		if (type < 4 || type > 6) {
			return code(0, "msg", "unknown type");
		}
		Row u = st.user(q.uid());
		if (u == null) {
			return notLoggedIn();
		}
		int m = type == 4 ? 1 : type == 5 ? 3 : 2;
		Row target = asked(m == 1 ? "agenda" : m == 3 ? "guests" : "events", q);
		if (target == null) {
			return code(0, "msg", "不存在");
		}
		Set<Long> s = st.favorites(u.id, m);
		if (q.num("opt", 1) < 0) {
			s.remove(target.id);
		} else {
			s.add(target.id);
		}
		u.data.put(State.favKey(m), new ArrayList<Object>(s));
		return ok();
	}

	// ================================================================ 1.7 人脉

	/** 参会者信息 (ParticipantBean), 从 me 的角度 */
	Map<String, Object> participantJson(Row u, long me) {
		Set<Long> attend = st.favorites(u.id, 2);
		Set<Long> follow = st.favorites(u.id, 3);
		Set<Long> fr = st.friends(u.id);
		Set<Long> myAttend = st.favorites(me, 2);
		Set<Long> myFollow = st.favorites(me, 3);
		Set<Long> myFr = st.friends(me);
		boolean friend = myFr.contains(u.id);
		boolean open = friend || u.id == me;
		Row type = st.row("usertypes", toLong(u.str("type")));
		long lives = 0;
		for (Row l : st.rows("lives")) {
			if (l.num("uid") == u.id) {
				lives++;
			}
		}
		Row req = me > 0 ? st.pendingRequest(u.id, me) : null;
		return Json.obj("id", u.id, "name", displayName(u), "postion", nz(u.str("postion")), "company", nz(u.str("company")),
				"pinyin", nz(u.str("pinyin")), "favoriteEventNum", (long) st.favorites(u.id, 1).size(), "followGuestNum", (long) follow.size(),
				"city", nz(u.str("city")), "typeStr", type == null ? "" : type.str("name"), "avator", img(u.str("avator")),
				"tel", open ? nz(u.str("tel")) : "", "qq", open ? nz(u.str("qq")) : "", "wxNo", open ? nz(u.str("wxNo")) : "",
				"email", open ? nz(u.str("email")) : "", "friendFlag", friend ? 1L : 0L,
				"eventNum", (long) attend.size(), "sameEventNum", (long) common(attend, myAttend),
				"guestNum", (long) follow.size(), "sameGuestNum", (long) common(follow, myFollow),
				"friendNum", (long) fr.size(), "sameFriendNum", (long) common(fr, myFr), "liveNum", lives,
				"reqFriendContent", req == null ? "" : nz(req.str("note")));
	}

	private static int common(Set<Long> a, Set<Long> b) {
		int n = 0;
		for (Long x : a) {
			if (b.contains(x)) {
				n++;
			}
		}
		return n;
	}

	static String letter(Row u) {
		String p = nz(u.str("pinyin"));
		char c = p.isEmpty() ? '#' : Character.toUpperCase(p.charAt(0));
		return c >= 'A' && c <= 'Z' ? "" + c : "#";
	}

	/** E34 参会者名录: keyword, character, markId + upDown (up 从 markId 起, down 在其后), pageCount */
	private Resp participants(Req q) {
		long me = q.uid();
		long aid = st.assistantUid();
		String kw = q.p("keyword", "").toLowerCase(Locale.ROOT);
		String ch = q.p("character", "").toUpperCase(Locale.ROOT);
		List<Row> all = new ArrayList<Row>();
		for (Row u : st.rows("users")) {
			if (u.id == me || u.id == aid) {
				continue;
			}
			String hay = (displayName(u) + " " + nz(u.str("pinyin")) + " " + nz(u.str("company")) + " " + nz(u.str("postion")) + " "
					+ nz(u.str("city"))).toLowerCase(Locale.ROOT);
			if (!kw.isEmpty() && !hay.contains(kw)) {
				continue;
			}
			if (!ch.isEmpty() && !ch.equals("#") && !letter(u).equals(ch)) {
				continue;
			}
			all.add(u);
		}
		all.sort(Comparator.comparing((Row u) -> nz(u.str("pinyin"))).thenComparingLong(u -> u.id));
		long mark = q.num("markId", 0);
		int start = 0;
		for (int k = 0; k < all.size(); k++) {
			if (all.get(k).id == mark) {
				start = "down".equals(q.p("upDown")) ? k + 1 : k;
			}
		}
		long cnt = q.num("pageCount", 20);
		List<Object> l = new ArrayList<Object>();
		for (int k = start; k < all.size() && l.size() < cnt; k++) {
			l.add(participantJson(all.get(k), me));
		}
		return code(l.isEmpty() ? 0 : 1, "list", l);
	}

	/** E35 参会者详情 */
	private Resp participant(Req q) {
		Row u = st.user(q.num("id", 0));
		return u == null ? code(0, "msg", "用户不存在") : ok("data", participantJson(u, q.uid()));
	}

	/** E36 收到的好友请求详情 (id = 请求者) */
	private Resp friendRequest(Req q) {
		long me = q.uid();
		if (st.user(me) == null) {
			return notLoggedIn();
		}
		Row u = st.user(q.num("id", 0));
		if (u == null || st.pendingRequest(u.id, me) == null) {
			return code(0, "msg", "没有此请求");
		}
		return ok("data", participantJson(u, me));
	}

	/** E37 发好友请求 (对方已向我请求时直接成为好友) */
	private Resp requestFriend(Req q) {
		long me = q.uid();
		if (st.user(me) == null) {
			return notLoggedIn();
		}
		Row t = st.user(q.num("id", 0));
		if (t == null || t.id == me) {
			return code(0, "msg", "用户不存在");
		}
		if (st.friends(me).contains(t.id)) {
			return code(2, "msg", "已经是好友");
		}
		Row back = st.pendingRequest(t.id, me);
		if (back != null) {
			back.data.put("state", 1L);
			back.data.put("answered", now());
			st.touch(back);
		} else {
			Row mine = st.pendingRequest(me, t.id);
			Map<String, Object> m = Json.obj("fromUid", me, "toUid", t.id, "note", q.p("note", ""), "state", 0L, "date", now());
			if (mine != null) {
				m.put("id", mine.id);
			}
			st.put("requests", m);
		}
		st.touchSession(me, t.id);
		st.touchSession(t.id, me);
		return ok();
	}

	/** E38 答复好友请求: flag 1 同意, 0 拒绝 */
	private Resp respondFriend(Req q) {
		long me = q.uid();
		if (st.user(me) == null) {
			return notLoggedIn();
		}
		long from = q.num("id", 0);
		Row r = st.pendingRequest(from, me);
		if (r == null) {
			return code(0, "msg", "没有此请求");
		}
		r.data.put("state", q.num("flag", 0) == 1 ? 1L : 2L);
		r.data.put("answered", now());
		st.touch(r);
		st.touchSession(me, from);
		st.touchSession(from, me);
		return ok();
	}

	/** 两人之间的聊天, id 升序 */
	private List<Row> conversation(long a, long b) {
		List<Row> l = new ArrayList<Row>();
		for (Row r : st.rows("chats")) {
			if ((r.num("fromUid") == a && r.num("toUid") == b) || (r.num("fromUid") == b && r.num("toUid") == a)) {
				l.add(r);
			}
		}
		return l;
	}

	/** E39 会话列表 (lastTime 之后改动的): 0 会议小助手, 1 待处理的好友请求, 2 聊天 */
	private Resp sessions(Req q) {
		long me = q.uid();
		long upto = st.cursor();
		if (st.user(me) == null) {
			return code(0, "lastTime", State.fmt(upto), "msg", "请先登录");
		}
		long since = since(q);
		long aid = st.assistantUid();
		Set<Long> peers = new LinkedHashSet<Long>();
		if (aid > 0 && aid != me) {
			peers.add(aid);
		}
		for (Row r : st.rows("chats")) {
			if (r.num("fromUid") == me) {
				peers.add(r.num("toUid"));
			} else if (r.num("toUid") == me) {
				peers.add(r.num("fromUid"));
			}
		}
		for (Row r : st.rows("requests")) {
			if (r.num("toUid") == me) {
				peers.add(r.num("fromUid"));
			} else if (r.num("fromUid") == me && r.num("state") == 1) {
				peers.add(r.num("toUid"));
			}
		}
		Set<Long> friends = st.friends(me);
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Long p : peers) {
			Row u = st.user(p);
			if (u == null || (since >= 0 && st.sessionStamp(me, p) <= since)) {
				continue;
			}
			List<Row> conv = conversation(me, p);
			Row last = conv.isEmpty() ? null : conv.get(conv.size() - 1);
			long unread = 0;
			for (Row c : conv) {
				if (c.num("toUid") == me && !Boolean.TRUE.equals(c.data.get("read"))) {
					unread++;
				}
			}
			Row pending = st.pendingRequest(p, me);
			Row req = null;
			for (Row r : st.rows("requests")) {
				if ((r.num("fromUid") == p && r.num("toUid") == me) || (r.num("fromUid") == me && r.num("toUid") == p)) {
					req = r;
				}
			}
			long type;
			long status = 1;
			String content;
			String date;
			if (p == aid) {
				type = 0;
				Row card = st.single("assistant");
				content = last != null ? last.str("content") : card == null ? "" : nz(card.str("welcome"));
				date = last != null ? last.str("createDate") : State.fmt(upto);
			} else if (pending != null) {
				type = 1;
				content = nz(pending.str("note"));
				date = pending.str("date");
				unread = Math.max(unread, 1);
			} else if (friends.contains(p) || last != null) {
				type = 2;
				content = last != null ? last.str("content") : req == null ? "" : nz(req.str("note"));
				date = last != null ? last.str("createDate") : req == null ? State.fmt(upto) : nz(req.str("answered"));
			} else if (req != null && req.num("state") == 2 && since >= 0) {
				type = 1;
				status = -1;
				content = nz(req.str("note"));
				date = req.str("date");
			} else {
				continue;
			}
			l.add(Json.obj("id", p, "cid", st.conferenceId(), "uid", me, "name", displayName(u), "content", content, "createDate", date,
					"avator", img(u.str("avator")), "status", status, "type", type, "num", unread));
		}
		l.sort(Comparator.comparing((Map<String, Object> m) -> nz(Json.str(m, "createDate"))).reversed());
		return code(l.isEmpty() ? 0 : 1, "lastTime", State.fmt(upto), "list", l);
	}

	/** E40 与某人的聊天: gtId 之后 / ltId 之前 / 最新一页, id 升序; 对方发来的标为已读 */
	private Resp chatMessages(Req q) {
		long me = q.uid();
		if (st.user(me) == null) {
			return notLoggedIn();
		}
		long peer = q.num("id", 0);
		long gt = q.num("gtId", 0);
		long lt = q.num("ltId", 0);
		long cnt = q.num("pageCount", 20);
		List<Row> conv = new ArrayList<Row>();
		for (Row r : conversation(me, peer)) {
			if ((gt <= 0 || r.id > gt) && (lt <= 0 || r.id < lt)) {
				conv.add(r);
			}
		}
		List<Row> shown = gt > 0 ? conv.subList(0, (int) Math.min(cnt, conv.size()))
				: conv.subList((int) Math.max(0, conv.size() - cnt), conv.size());
		boolean read = false;
		for (Row r : conversation(me, peer)) {
			if (r.num("toUid") == me && !Boolean.TRUE.equals(r.data.get("read"))) {
				r.data.put("read", Boolean.TRUE);
				read = true;
			}
		}
		if (read) {
			st.touchSession(me, peer);
		}
		List<Object> l = new ArrayList<Object>();
		for (Row r : shown) {
			l.add(pick(r, "fromUid", "toUid", "content", "createDate"));
		}
		return code(l.isEmpty() ? 0 : 1, "list", l);
	}

	/** E41 发聊天消息 */
	private Resp sendChat(Req q) {
		long me = q.uid();
		if (st.user(me) == null) {
			return notLoggedIn();
		}
		Row to = st.user(q.num("toUid", 0));
		String content = q.p("content", null);
		if (to == null || to.id == me || content == null) {
			return code(0, "msg", to == null ? "用户不存在" : "内容不能为空");
		}
		Row r = st.put("chats", Json.obj("fromUid", me, "toUid", to.id, "content", q.p("content"), "createDate", now(), "read", Boolean.FALSE));
		st.touchSession(me, to.id);
		st.touchSession(to.id, me);
		return ok("data", Json.obj("id", r.id));
	}

	// ================================================================ 1.8 会聊直播

	private long commentCount(long liveId) {
		long n = 0;
		for (Row c : st.rows("comments")) {
			if (c.num("liveId") == liveId) {
				n++;
			}
		}
		return n;
	}

	Map<String, Object> liveJson(Row r) {
		Row u = st.user(r.num("uid"));
		// a post without a picture has none (null): the app shows the picture when pic is not null
		String pic = img(r.str("pic")), thumb = img(r.str("thumbnail") != null ? r.str("thumbnail") : r.str("pic"));
		return Json.obj("id", "" + r.id, "name", u != null ? displayName(u) : nz(r.str("name")), "date", r.str("date"),
				"text", nz(r.str("text")), "pic", pic.isEmpty() ? null : pic, "thumbnail", thumb.isEmpty() ? null : thumb,
				"commentNum", commentCount(r.id), "praise", r.num("praise"), "publUid", "" + r.num("uid"),
				"portrait", img(u != null ? u.str("avator") : r.str("portrait")), "wUrl", nz(r.str("wUrl")), "sour", r.num("sour"));
	}

	/** E43 直播列表 (新的在前), 可按 sour 分类 */
	private Resp lives(Req q) {
		String sour = q.p("sour", null);
		List<Row> all = new ArrayList<Row>();
		for (Row r : st.rows("lives")) {
			if (sour == null || toLong(sour) == r.num("sour")) {
				all.add(r);
			}
		}
		all.sort(Comparator.comparingLong((Row r) -> r.id).reversed());
		long pg = q.num("page", 1);
		long cnt = q.num("pageSize", 20);
		List<Object> l = new ArrayList<Object>();
		for (Row r : page(all, pg, cnt)) {
			l.add(liveJson(r));
		}
		return code(l.isEmpty() ? 0 : 1, "hasNext", hasNext(all, pg, cnt), "list", l);
	}

	/** E44 发直播 (text, lat, lng, 图片 pic) */
	private Resp postLive(Req q) {
		long me = q.uid();
		if (st.user(me) == null) {
			return code(-2, "data", "", "tip", "请先登录");
		}
		String text = q.p("text", "");
		Part pic = q.files.get("pic");
		if (text.isEmpty() && pic == null) {
			return code(0, "data", "", "tip", "内容不能为空");
		}
		String url = pic == null ? "" : storeUpload("live" + me, pic);
		Row r = st.put("lives", Json.obj("uid", me, "text", text, "pic", url, "thumbnail", url, "lat", q.p("lat", ""), "lng", q.p("lng", ""),
				"sour", 0L, "wUrl", "", "date", now(), "praise", 0L));
		return ok("data", "" + r.id, "tip", "发布成功");
	}

	/** E45 评论列表 (新的在前): gtId 之后 / ltId 之前 */
	private Resp comments(Req q) {
		long liveId = q.num("liveId", 0);
		long gt = q.num("gtId", 0);
		long lt = q.num("ltId", 0);
		long cnt = q.num("pageSize", 20);
		List<Row> all = new ArrayList<Row>();
		for (Row c : st.rows("comments")) {
			if (c.num("liveId") == liveId && (gt <= 0 || c.id > gt) && (lt <= 0 || c.id < lt)) {
				all.add(c);
			}
		}
		all.sort(Comparator.comparingLong((Row r) -> r.id).reversed());
		List<Object> l = new ArrayList<Object>();
		for (Row c : page(all, 1, cnt)) {
			Row u = st.user(c.num("uid"));
			l.add(Json.obj("id", c.id, "name", u == null ? "" : displayName(u), "publUid", "" + c.num("uid"), "content", c.str("content"),
					"time", c.str("time"), "portrait", u == null ? "" : img(u.str("avator"))));
		}
		return code(l.isEmpty() ? 0 : 1, "hasNext", hasNext(all, 1, cnt), "list", l);
	}

	/** E46 发评论 */
	private Resp postComment(Req q) {
		long me = q.uid();
		if (st.user(me) == null) {
			return code(-2, "data", "", "tip", "请先登录");
		}
		Row live = st.row("lives", q.num("liveId", 0));
		String content = q.p("content", "");
		if (live == null || content.isEmpty()) {
			return code(0, "data", "", "tip", live == null ? "内容已删除" : "内容不能为空");
		}
		Row c = st.put("comments", Json.obj("liveId", live.id, "uid", me, "content", content, "time", now()));
		return ok("data", "" + c.id, "tip", "评论成功");
	}

	/** E47 点赞 (每人一次): succ 1 成功 */
	private Resp praise(Req q) {
		long me = q.uid();
		if (st.user(me) == null) {
			return notLoggedIn();
		}
		Row live = st.row("lives", q.num("id", 0));
		if (live == null) {
			return code(0, "msg", "内容已删除");
		}
		if (!st.praises.add(me + ":" + live.id)) {
			return ok("succ", 0L, "msg", "已经赞过了");
		}
		live.data.put("praise", live.num("praise") + 1);
		return ok("succ", 1L);
	}

	/** E48 删除自己的直播 */
	private Resp deleteLive(Req q) {
		Row live = st.row("lives", q.num("id", 0));
		if (st.user(q.uid()) == null) {
			return notLoggedIn();
		}
		if (live == null || live.num("uid") != q.uid()) {
			return code(0, "msg", live == null ? "内容不存在" : "只能删除自己发布的内容");
		}
		st.remove("lives", live.id);
		return ok();
	}

	/** E48 删除自己的评论 */
	private Resp deleteComment(Req q) {
		Row c = st.row("comments", q.num("id", 0));
		if (st.user(q.uid()) == null) {
			return notLoggedIn();
		}
		if (c == null || c.num("uid") != q.uid()) {
			return code(0, "msg", c == null ? "评论不存在" : "只能删除自己的评论");
		}
		st.remove("comments", c.id);
		return ok();
	}

	// ================================================================ 1.9 微博

	private Row account(String uid) {
		for (Row r : st.rows("officweibo")) {
			if (uid != null && uid.equals(r.str("uid"))) {
				return r;
			}
		}
		return null;
	}

	private static long pageOf(String pageInfo) {
		return pageInfo != null && pageInfo.matches("p\\d+") ? Long.parseLong(pageInfo.substring(1)) : 1;
	}

	private List<Row> weibos(String uid, long type) {
		List<Row> l = new ArrayList<Row>();
		for (Row r : st.rows("weibos")) {
			if ((uid == null || uid.equals(r.str("uid"))) && (type <= 0 || r.num("type") == type)) {
				l.add(r);
			}
		}
		l.sort(Comparator.comparing((Row r) -> nz(r.str("created"))).thenComparingLong(r -> r.id).reversed());
		return l;
	}

	/** E49 会议微博墙 (按 type 分站点; pageInfo 为翻页游标; 刷新时只给 lastTime 之后新来的) */
	private Resp weiboWall(Req q) {
		List<Row> all = weibos(null, q.num("type", 0));
		long since = since(q);
		all.removeIf(r -> since >= 0 && r.updated <= since);
		long pg = pageOf(q.p("pageInfo"));
		long cnt = q.num("pagecount", 20);
		List<Object> l = new ArrayList<Object>();
		for (Row r : page(all, pg, cnt)) {
			Row acc = account(r.str("uid"));
			String pic = img(r.str("pic"));
			Map<String, Object> user = Json.obj("wuid", toLong(r.str("uid")), "uid", r.str("uid"),
					"username", acc != null ? acc.str("screenName") : r.str("name"), "nick", acc != null ? acc.str("screenName") : r.str("name"), "head", img(acc != null ? acc.str("avator") : r.str("head")),
					"description", nz(r.str("description")), "location", acc != null ? nz(acc.str("location")) : "", "gender", 0L,
					"followersCount", 0L, "friendsCount", 0L, "tweetCount", (long) weibos(r.str("uid"), 0).size(), "isvip", 0L,
					"weiboType", r.num("type"));
			l.add(Json.obj("wid", r.id, "strCreateAt", r.str("created"), "text", r.str("text"), "source", nz(r.str("source")),
					"thumbnailPic", pic, "bmiddlePic", pic, "originalPic", pic, "sourceid", r.id, "weiboUser", user,
					"retweetedStatus", null, "wuid", toLong(r.str("uid")), "retweetedStatusid", 0L, "weiboType", r.num("type")));
		}
		long more = hasNext(all, pg, cnt);
		return code(l.isEmpty() ? 0 : 1, "hasnext", more, "pageInfo", more == 1 ? "p" + (pg + 1) : "", "lastTime", State.fmt(st.cursor()), "data", l);
	}

	/** E50 一个帐号的微博 (新浪格式) */
	private Resp userTimeline(Req q) {
		String uid = q.p("uid", "");
		List<Row> all = weibos(uid, 0);
		long pg = pageOf(q.p("pageInfo"));
		long cnt = q.num("pagecount", 20);
		Row acc = account(uid);
		SimpleDateFormat sina = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		List<Object> l = new ArrayList<Object>();
		for (Row r : page(all, pg, cnt)) {
			String pic = img(r.str("pic"));
			long t = State.parseTime(r.str("created"));
			String name = acc != null ? acc.str("screenName") : nz(r.str("name"));
			// reposts_count and comments_count are always 0 here, while Sina Weibo's timeline
			// gives each post's real counts. The nested user object carries only the id, names,
			// profile image, description and location. Sina's user object also carries fields such
			// as followers_count, friends_count, statuses_count and gender, so client code that
			// reads those fields gets nothing from this stub.
			l.add(Json.obj("id", r.id, "mid", r.id, "idstr", "" + r.id, "text", r.str("text"), "source", nz(r.str("source")),
					"created_at", sina.format(new java.util.Date(t < 0 ? 0 : t)), "thumbnail_pic", pic, "bmiddle_pic", pic, "original_pic", pic,
					"reposts_count", 0L, "comments_count", 0L,
					"user", Json.obj("id", toLong(uid), "idstr", uid, "screen_name", name, "name", name,
							"profile_image_url", img(acc != null ? acc.str("avator") : r.str("head")), "description", nz(r.str("description")),
							"location", acc != null ? nz(acc.str("location")) : "")));
		}
		long more = hasNext(all, pg, cnt);
		return code(l.isEmpty() ? 0 : 1, "hasnext", more, "pageInfo", more == 1 ? "p" + (pg + 1) : "", "data", l);
	}
}
