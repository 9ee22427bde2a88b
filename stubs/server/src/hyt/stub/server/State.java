/*
 * Keeps tables of rows in memory and stamps each change with stamp(), whose time is later than any
 * lastTime already handed out by cursor(), so changed(table, since) with an earlier cursor finds
 * every later change or tombstone. refresh() re-reads data files whose modified time or length has
 * changed: it replaces rows whose JSON text differs and tombstones rows that are gone from the
 * file. During the first load in the constructor, every row gets the same start time.
 */
package hyt.stub.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend (stub server): the in-memory model. Every *.json file of the
 * data folder is a table of rows keyed by "id" (a file holding one object is a one-row table);
 * runtime writes go into the same tables. Each row carries the server time it was created and
 * last changed (and a tombstone), so answers can give "what changed since lastTime".
 * A data file changed on disk is read again on the next request: changed rows get a new time,
 * rows gone from the file become tombstones.
 */
public class State {

	public static final String TIME = "yyyy-MM-dd HH:mm:ss";
	/** 网页文件: 随数据包发送(hyjj/hzhb)或由 getHtml.do 提供(awards) */
	static final String[] HTML_FILES = { "hyjj.html", "hzhb.html", "awards.html" };

	/** 一条记录 */
	public static class Row {
		public final long id;
		public Map<String, Object> data;
		public long created;
		public long updated;
		public boolean deleted;
		/** 来自数据文件时, 文件中的原文 (用于比较文件改动) */
		String fileJson;

		Row(long id, Map<String, Object> data) {
			this.id = id;
			this.data = data;
		}

		public String str(String k) {
			return Json.str(data, k);
		}

		public long num(String k) {
			return Json.lng(data, k);
		}

		@Override
		public String toString() {
			return "Row" + (deleted ? "(deleted)" : "") + Json.write(data);
		}
	}

	/** 一张表 */
	public static class Table {
		public final String name;
		final LinkedHashMap<Long, Row> rows = new LinkedHashMap<Long, Row>();
		boolean single;

		Table(String name) {
			this.name = name;
		}

		long nextId() {
			long max = 0;
			for (Long k : rows.keySet()) {
				max = Math.max(max, k);
			}
			return max + 1;
		}
	}

	/** 上传的文件 */
	public static class Upload {
		public final byte[] bytes;
		public final String contentType;

		Upload(byte[] bytes, String contentType) {
			this.bytes = bytes;
			this.contentType = contentType;
		}
	}

	public final File dataDir;
	final Map<String, Table> tables = new LinkedHashMap<String, Table>();
	private final Map<String, long[]> fileSigs = new HashMap<String, long[]>();
	/** 网页文件最后一次改动的时间 */
	final Map<String, Long> fileStamps = new HashMap<String, Long>();
	private long lastIssued;
	private long lastHanded;
	private final long startStamp;
	private boolean loading;

	/** 短信验证码: tel -> {code, 过期时间} */
	final Map<String, String[]> sms = new HashMap<String, String[]>();
	final Map<String, Upload> uploads = new LinkedHashMap<String, Upload>();
	/** 计数: "a<id>" 议程 {掌声, 嘘声}, "g<id>" 嘉宾 {鲜花} */
	final Map<String, long[]> counters = new HashMap<String, long[]>();
	/** 点赞: "uid:liveId" */
	final Set<String> praises = new HashSet<String>();
	/** 会话改动时间: "uid:peer" */
	final Map<String, Long> sessionStamps = new HashMap<String, Long>();

	public State(File dataDir) {
		this.dataDir = dataDir;
		startStamp = nowSec() - 1000;
		lastIssued = startStamp;
		loading = true;
		refresh();
		loading = false;
	}

	// ---------------------------------------------------------------- time

	static long nowSec() {
		return System.currentTimeMillis() / 1000 * 1000;
	}

	/** 本次改动的时间: 不早于已经发出的任何 lastTime 之后一秒, 因此不会被漏掉 */
	synchronized long stamp() {
		if (loading) {
			return startStamp;
		}
		long t = Math.max(nowSec(), lastHanded + 1000);
		t = Math.max(t, lastIssued);
		lastIssued = t;
		return t;
	}

	/** 发给客户端的 lastTime: 此前的改动都不晚于它 */
	synchronized long cursor() {
		long t = Math.max(nowSec(), lastIssued);
		lastHanded = Math.max(lastHanded, t);
		return t;
	}

	public static String fmt(long ms) {
		return new SimpleDateFormat(TIME, Locale.ROOT).format(new java.util.Date(ms));
	}

	public static String fmt(long ms, String pattern) {
		return new SimpleDateFormat(pattern, Locale.ROOT).format(new java.util.Date(ms));
	}

	/** 解析 yyyy-MM-dd HH:mm:ss / yyyy-MM-dd HH:mm / yyyy-MM-dd; 失败为 -1 */
	public static long parseTime(String s) {
		if (s == null || s.trim().isEmpty()) {
			return -1;
		}
		for (String p : new String[] { TIME, "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
			try {
				SimpleDateFormat f = new SimpleDateFormat(p, Locale.ROOT);
				f.setLenient(false);
				return f.parse(s.trim()).getTime();
			} catch (ParseException e) {
				// 下一个格式
			}
		}
		return -1;
	}

	public static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- data files

	/** 重新读取改动过的数据文件 */
	public synchronized void refresh() {
		File[] files = dataDir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			String n = f.getName();
			boolean html = false;
			for (String h : HTML_FILES) {
				html |= h.equals(n);
			}
			if (!f.isFile() || !(n.endsWith(".json") || html)) {
				continue;
			}
			long[] sig = { f.lastModified(), f.length() };
			long[] old = fileSigs.get(n);
			if (old != null && old[0] == sig[0] && old[1] == sig[1]) {
				continue;
			}
			fileSigs.put(n, sig);
			if (html) {
				fileStamps.put(n, stamp());
				continue;
			}
			try {
				loadTable(n.substring(0, n.length() - 5), Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
			} catch (IOException | RuntimeException e) {
				StubServer.log("cannot read " + f + ": " + e);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void loadTable(String name, Object root) {
		Table t = table(name);
		List<Object> items = new ArrayList<Object>();
		if (root instanceof Map) {
			t.single = true;
			items.add(root);
		} else if (root instanceof List) {
			items = (List<Object>) root;
		}
		Set<Long> seen = new HashSet<Long>();
		for (Object o : items) {
			Map<String, Object> m = Json.map(o);
			if (m == null) {
				continue;
			}
			long id = Json.lng(m, "id");
			if (id <= 0) {
				id = t.single ? 1 : t.nextId();
				m.put("id", id);
			}
			seen.add(id);
			String text = Json.write(m);
			Row r = t.rows.get(id);
			if (r != null && text.equals(r.fileJson) && !r.deleted) {
				continue;
			}
			if ("users".equals(name) && m.containsKey("pwd")) {
				m.put("pwdMd5", md5(Json.str(m, "pwd")));
				m.remove("pwd");
			}
			long now = stamp();
			if (r == null || r.deleted) {
				r = new Row(id, m);
				r.created = now;
				t.rows.put(id, r);
			}
			r.data = m;
			r.updated = now;
			r.deleted = false;
			r.fileJson = text;
		}
		for (Row r : t.rows.values()) {
			if (r.fileJson != null && !r.deleted && !seen.contains(r.id)) {
				r.deleted = true;
				r.updated = stamp();
			}
		}
	}

	/** 网页文件内容; 不存在时为 null */
	synchronized String htmlFile(String name) {
		File f = new File(dataDir, name);
		try {
			return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : null;
		} catch (IOException e) {
			return null;
		}
	}

	// ---------------------------------------------------------------- tables

	synchronized Table table(String name) {
		Table t = tables.get(name);
		if (t == null) {
			t = new Table(name);
			tables.put(name, t);
		}
		return t;
	}

	/** 新增或替换一条记录 (data 无 id 时分配新 id); 之后的增量答复会带上它 */
	public synchronized Row put(String table, Map<String, Object> data) {
		Table t = table(table);
		long id = Json.lng(data, "id");
		if (id <= 0) {
			id = t.nextId();
		}
		data.put("id", id);
		long now = stamp();
		Row r = t.rows.get(id);
		if (r == null) {
			r = new Row(id, data);
			r.created = now;
			t.rows.put(id, r);
		} else if (r.deleted) {
			r.created = now;
		}
		r.data = data;
		r.updated = now;
		r.deleted = false;
		return r;
	}

	/** 标记为已删除 (增量答复里 status=-1) */
	public synchronized boolean remove(String table, long id) {
		Row r = table(table).rows.get(id);
		if (r == null || r.deleted) {
			return false;
		}
		r.deleted = true;
		r.updated = stamp();
		return true;
	}

	/** 记录有改动 */
	synchronized void touch(Row r) {
		r.updated = stamp();
	}

	/** 一条未删除的记录, 没有时为 null */
	public synchronized Row row(String table, long id) {
		Row r = table(table).rows.get(id);
		return r == null || r.deleted ? null : r;
	}

	/** 未删除的记录, 按 id 升序 */
	public synchronized List<Row> rows(String table) {
		List<Row> l = new ArrayList<Row>();
		for (Row r : table(table).rows.values()) {
			if (!r.deleted) {
				l.add(r);
			}
		}
		l.sort((a, b) -> Long.compare(a.id, b.id));
		return l;
	}

	/** since 之后 (不含) 改动过的记录, 含已删除的 */
	synchronized List<Row> changed(String table, long since) {
		List<Row> l = new ArrayList<Row>();
		for (Row r : table(table).rows.values()) {
			if (r.updated > since) {
				l.add(r);
			}
		}
		l.sort((a, b) -> Long.compare(a.id, b.id));
		return l;
	}

	/** 唯一记录的表 (baseinfo, assistant, appversion) */
	public synchronized Row single(String table) {
		List<Row> l = rows(table);
		return l.isEmpty() ? null : l.get(0);
	}

	public synchronized long conferenceId() {
		Row b = single("baseinfo");
		return b == null ? 0 : b.id;
	}

	// ---------------------------------------------------------------- convenience for tests

	/** 新公告 (getOther.do method=3; 通知 sidType 1) */
	public Row addNotice(String message) {
		return put("notices", Json.obj("message", message, "crdate", fmt(System.currentTimeMillis()), "url", ""));
	}

	/** 新议程 (数据包 agendaList; 通知 sidType 3) */
	public Row addAgenda(long subjectId, String name, String date, String beginTime, String endTime, String venue) {
		return put("agenda", Json.obj("subjectId", subjectId, "profileAreaId", 0L, "name", name, "date", date,
				"beginTime", beginTime, "endTime", endTime, "note", "", "venue", venue, "venueId", 0L, "status", 1L));
	}

	/** 新现场活动 (getOther.do method=4; 通知 sidType 2) */
	public Row addEvent(String title, String startTime, String endTime, String addres) {
		return put("events", Json.obj("title", title, "dateTime", startTime.length() >= 10 ? startTime.substring(0, 10) : startTime,
				"startTime", startTime, "endTime", endTime, "type", "1", "addres", addres, "note", "", "url", ""));
	}

	/** 系统消息 (通知 sidType 0) */
	public Row addSystemMessage(String message) {
		return put("sysmsgs", Json.obj("message", message, "url", ""));
	}

	/** 最近一次给该号码发出的短信验证码 */
	public synchronized String smsCode(String tel) {
		String[] c = sms.get(tel);
		return c == null ? null : c[0];
	}

	public synchronized Row user(long uid) {
		return row("users", uid);
	}

	public synchronized Row userByTel(String tel) {
		for (Row r : rows("users")) {
			if (tel != null && tel.equals(r.str("tel"))) {
				return r;
			}
		}
		return null;
	}

	/** kind: "hand"/"hiss" (议程 id) 或 "flow" (嘉宾 id) */
	public synchronized long count(String kind, long id) {
		long[] c = counters.get(("flow".equals(kind) ? "g" : "a") + id);
		return c == null ? 0 : c["hiss".equals(kind) ? 1 : 0];
	}

	synchronized long[] counter(String key, int size) {
		long[] c = counters.get(key);
		if (c == null) {
			c = new long[size];
			counters.put(key, c);
		}
		return c;
	}

	/** 用户的收藏 id: m=1 议程, 2 参加的活动, 3 关注的嘉宾 */
	public synchronized Set<Long> favorites(long uid, int m) {
		Set<Long> s = new LinkedHashSet<Long>();
		Row u = user(uid);
		if (u != null) {
			for (Object o : Json.list(u.data, favKey(m))) {
				s.add(((Number) o).longValue());
			}
		}
		return s;
	}

	static String favKey(int m) {
		return m == 1 ? "favAgenda" : m == 2 ? "attend" : "follow";
	}

	/** 好友 uid (已同意的请求, 任一方向) */
	public synchronized Set<Long> friends(long uid) {
		Set<Long> s = new LinkedHashSet<Long>();
		for (Row r : rows("requests")) {
			if (r.num("state") == 1) {
				if (r.num("fromUid") == uid) {
					s.add(r.num("toUid"));
				} else if (r.num("toUid") == uid) {
					s.add(r.num("fromUid"));
				}
			}
		}
		return s;
	}

	/** from 发给 to 的、尚未处理的好友请求 */
	public synchronized Row pendingRequest(long from, long to) {
		for (Row r : rows("requests")) {
			if (r.num("fromUid") == from && r.num("toUid") == to && r.num("state") == 0) {
				return r;
			}
		}
		return null;
	}

	public synchronized Upload upload(String name) {
		return uploads.get(name);
	}

	synchronized void touchSession(long uid, long peer) {
		sessionStamps.put(uid + ":" + peer, stamp());
	}

	synchronized long sessionStamp(long uid, long peer) {
		Long l = sessionStamps.get(uid + ":" + peer);
		return l == null ? startStamp : l;
	}

	/** 会议小助手的 uid (users 中 assistant=true), 没有时为 0 */
	public synchronized long assistantUid() {
		for (Row r : rows("users")) {
			if (Boolean.TRUE.equals(r.data.get("assistant"))) {
				return r.id;
			}
		}
		return 0;
	}
}
