package com.weibo.net;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the weibo servers behind the SDKs: Sina (api.weibo.com), NetEase (api.t.163.com) and
 * Tencent (open.t.qq.com). No network: accounts, tokens, posts, comments and follows live in memory
 * for the life of the process.
 * 授权发放令牌；发表、转发、评论保存后返回新的id（同一账号重复的文字被拒绝）；时间线返回已发表的微博。
 */
public final class WeiboService {
	public static final String SINA = "sina";
	public static final String WY163 = "163";
	public static final String TENCENT = "tencent";
	/** 令牌有效期（秒） */
	static final long EXPIRES_IN = 30L * 24 * 3600;
	/** 授权页登录的账号名（新浪；腾讯、网易的名字另加站点名，三个账号各不相同） */
	static final String SIGNED_IN_NAME = "会议通用户";

	/** 微博账号 */
	static final class Account {
		final String site;
		final long id;
		final String name;
		final Set<Account> following = new HashSet<Account>();

		Account(String site, long id, String name) {
			this.site = site;
			this.id = id;
			this.name = name;
		}

		/** 腾讯微博的openid */
		String openid() {
			return String.format(Locale.US, "%032X", id);
		}
	}

	/** 一条微博 */
	static final class Post {
		final long id;
		final Account user;
		final String text;
		final String pic;
		final Post source;
		final long time = System.currentTimeMillis();
		int reposts;
		int comments;

		Post(long id, Account user, String text, String pic, Post source) {
			this.id = id;
			this.user = user;
			this.text = text;
			this.pic = pic;
			this.source = source;
		}
	}

	private static long lastId = 1000;
	private static final List<Account> accounts = new ArrayList<Account>();
	private static final Map<String, Account> tokens = new HashMap<String, Account>();
	private static final List<Post> posts = new ArrayList<Post>();

	private WeiboService() {
	}

	private static long nextId() {
		return ++lastId;
	}

	/** 授权页登录的账号：每个服务一个 */
	static synchronized Account signedIn(String site) {
		String name = SINA.equals(site) ? SIGNED_IN_NAME : SIGNED_IN_NAME + "_" + site;
		for (Account a : accounts) {
			if (a.site.equals(site) && a.name.equals(name)) {
				return a;
			}
		}
		Account a = new Account(site, nextId(), name);
		accounts.add(a);
		return a;
	}

	/** 持有该令牌的账号，未发放的令牌为null */
	static synchronized Account owner(String token) {
		// A token never expires in this stub: it is found here for the life of the process, even
		// after the EXPIRES_IN that authorize reports has passed, whereas the real services reject
		// an expired token.
		return token == null ? null : tokens.get(token);
	}

	/**
	 * 按id（腾讯为openid）或名称找账号；服务认识每个被提到的账号，第一次提到时登记。
	 */
	static synchronized Account account(String site, String id, String name) {
		long uid = 0;
		if (id != null && id.trim().length() > 0) {
			try {
				uid = TENCENT.equals(site) ? Long.parseLong(id.trim(), 16) : Long.parseLong(id.trim());
			} catch (NumberFormatException e) {
				return null;
			}
		} else if (name == null || name.trim().length() == 0) {
			return null;
		}
		for (Account a : accounts) {
			if (a.site.equals(site) && (uid != 0 ? a.id == uid : a.name.equals(name.trim()))) {
				return a;
			}
		}
		// An id or name that the service has not seen becomes a new account here. The real
		// services answer that the user does not exist, so the 20003 errors in request and the
		// tencent "user not exist" answer come only from an empty or unparseable id and name.
		Account a = new Account(site, uid != 0 ? uid : nextId(), uid != 0 ? "用户" + uid : name.trim());
		accounts.add(a);
		return a;
	}

	/**
	 * 按id找微博。服务上早已有的微博（如会议服务器转载的微博墙）在第一次被提到时登记；不是正数的id没有微博。
	 */
	static synchronized Post find(String site, String id) {
		for (Post p : posts) {
			if (p.user.site.equals(site) && String.valueOf(p.id).equals(id)) {
				return p;
			}
		}
		long pid = number(id);
		if (pid <= 0) {
			return null;
		}
		// An unknown positive id becomes an empty post by an invented user, where the real
		// services answer that the status does not exist. The "does not exist" answers therefore
		// come only from an id that is not a positive number.
		Post p = new Post(pid, account(site, null, "用户" + pid), "", null, null);
		posts.add(p);
		lastId = Math.max(lastId, pid);
		return p;
	}

	/** 该账号是否已发过同样文字的原创微博（服务拒绝重复发表） */
	static synchronized boolean repeated(Account user, String text) {
		for (Post p : posts) {
			if (p.user == user && p.source == null && p.text != null && p.text.equals(text)) {
				return true;
			}
		}
		return false;
	}

	static synchronized Post post(Account user, String text, String pic, Post source) {
		Post p = new Post(nextId(), user, text, pic, source);
		posts.add(p);
		if (source != null) {
			source.reposts++;
		}
		return p;
	}

	/**
	 * 授权页：给授权地址的redirect_uri发放令牌，返回授权后跳转的地址；不是授权地址时返回null。
	 */
	static synchronized String authorize(String url) {
		// Any client_id, redirect_uri and response_type are accepted, and the token always comes
		// back in the URL fragment. An OAuth2 server checks the client and, for
		// response_type=code, puts a code in the query that must be exchanged for a token.
		String site = url.startsWith(u.URL_OAUTH2_ACCESS_AUTHORIZE) ? SINA
				: url.startsWith("https://api.t.163.com/oauth2/authorize") ? WY163
				: url.startsWith("https://open.t.qq.com/cgi-bin/oauth2/authorize") ? TENCENT : null;
		if (site == null) {
			return null;
		}
		Map<String, String> q = decode(url.indexOf('?') < 0 ? "" : url.substring(url.indexOf('?') + 1));
		Account me = signedIn(site);
		String token = site + "." + nextId();
		tokens.put(token, me);
		String redirect = q.get("redirect_uri") == null ? "" : q.get("redirect_uri");
		if (TENCENT.equals(site)) {
			return redirect + "#access_token=" + token + "&expires_in=" + EXPIRES_IN + "&openid=" + me.openid()
					+ "&openkey=" + site + "." + nextId() + "&refresh_token=" + site + "." + nextId()
					+ "&name=" + encode(me.name) + "&nick=" + encode(me.name);
		}
		return redirect + "#access_token=" + token + "&expires_in=" + EXPIRES_IN + "&remind_in=" + EXPIRES_IN
				+ "&uid=" + me.id;
	}

	/**
	 * 新浪与网易的开放接口（SERVER + path），参数为表单参数，返回JSON文本；出错时抛出z，其消息的第二行为
	 * {"error":"代码:说明"}。
	 */
	static synchronized String request(String url, Map<String, String> params) throws z {
		String site = url.startsWith(u.SERVER) ? SINA : url.startsWith("https://api.t.163.com/") ? WY163 : null;
		if (site == null) {
			throw error(url, 10014, "Permission denied, need a high level appkey");
		}
		String path = url.substring(url.indexOf('/', "https://".length()) + 1);
		Account me = owner(params.get("access_token"));
		if (me == null || !me.site.equals(site)) {
			throw error(path, 40072, "accessor was revoked!");
		}
		try {
			if (path.endsWith("friendships/create.json")) {
				Account target = account(site, value(params, "uid", "user_id"), params.get("screen_name"));
				if (target == null) {
					throw error(path, 20003, "User does not exists!");
				}
				me.following.add(target);
				return user(target).toString();
			} else if (path.endsWith("friendships/show.json")) {
				Account source = account(site, params.get("source_id"), null);
				Account target = account(site, params.get("target_id"), params.get("target_screen_name"));
				if (source == null) {
					source = me;
				}
				if (target == null) {
					throw error(path, 20003, "User does not exists!");
				}
				JSONObject rlt = new JSONObject();
				rlt.put("source", relation(source, target));
				rlt.put("target", relation(target, source));
				return rlt.toString();
			} else if (path.endsWith("statuses/update.json") || path.endsWith("statuses/upload.json")) {
				String status = value(params, "status", null);
				if (repeated(me, status)) {
					throw error(path, 20017, "repeated weibo text!");
				} else if (status != null && status.length() > 140) {
					throw error(path, 20012, "Text too long, please input text less than 140 characters!");
				}
				return status(post(me, status, params.get("pic"), null), site).toString();
			} else if (path.endsWith("statuses/repost.json") || path.contains("statuses/retweet/")) {
				String id = WY163.equals(site) ? path.substring(path.lastIndexOf('/') + 1, path.length() - 5)
						: params.get("id");
				Post source = find(site, id);
				if (source == null) {
					throw error(path, 20101, "target weibo does not exist!");
				}
				return status(post(me, value(params, "status", null), null, source), site).toString();
			} else if (path.endsWith("comments/create.json") || path.endsWith("statuses/reply.json")) {
				Post target = find(site, params.get("id"));
				if (target == null) {
					throw error(path, 20101, "target weibo does not exist!");
				}
				target.comments++;
				JSONObject comment = new JSONObject();
				comment.put("id", nextId());
				comment.put("text", value(params, "comment", "status"));
				comment.put("created_at", date(System.currentTimeMillis()));
				comment.put("user", user(me));
				comment.put("status", status(target, site));
				return comment.toString();
			} else if (path.endsWith("users/show.json")) {
				Account user = account(site, value(params, "uid", "id"), value(params, "screen_name", "name"));
				if (user == null) {
					throw error(path, 20003, "User does not exists!");
				}
				return user(user).toString();
			} else if (path.endsWith("statuses/user_timeline.json")) {
				Account user = account(site, value(params, "uid", "user_id"), value(params, "screen_name", "name"));
				if (user == null) {
					throw error(path, 20003, "User does not exists!");
				}
				return timeline(user, params, site);
			}
		} catch (JSONException e) {
			throw new z(e);
		}
		// Every endpoint not matched above gets this permission error, although the real API
		// serves it.
		throw error(path, 10014, "Permission denied, need a high level appkey");
	}

	/** 用户时间线：新的在前；since_id、max_id、count、page（网易用max_id作游标，不分页） */
	private static String timeline(Account user, Map<String, String> params, String site) throws JSONException {
		long since = number(params.get("since_id"));
		long max = number(params.get("max_id"));
		int count = (int) number(params.get("count"));
		int page = (int) number(params.get("page"));
		if (count <= 0) {
			count = 20;
		}
		if (page <= 0 || WY163.equals(site)) {
			page = 1;
		}
		List<Post> all = new ArrayList<Post>();
		for (int i = posts.size() - 1; i >= 0; i--) {
			Post p = posts.get(i);
			boolean beforeMax = max <= 0 || (WY163.equals(site) ? p.id < max : p.id <= max);
			if (p.user == user && p.id > since && beforeMax) {
				all.add(p);
			}
		}
		JSONArray statuses = new JSONArray();
		int from = (page - 1) * count;
		for (int i = from; i < all.size() && i < from + count; i++) {
			statuses.put(status(all.get(i), site));
		}
		if (WY163.equals(site)) {
			return statuses.toString();
		}
		JSONObject rlt = new JSONObject();
		rlt.put("statuses", statuses);
		rlt.put("total_number", all.size());
		rlt.put("next_cursor", from + count < all.size() ? all.get(from + count).id : 0);
		rlt.put("previous_cursor", 0);
		return rlt.toString();
	}

	/**
	 * 腾讯微博开放接口（https://open.t.qq.com/api/...），返回 {"ret","errcode","msg","data"}。
	 */
	public static synchronized String tencent(String url, String query) {
		Map<String, String> params = decode(query);
		String path = url.substring("https://open.t.qq.com/".length());
		try {
			Account me = owner(params.get("access_token"));
			if (me == null || !TENCENT.equals(me.site)) {
				return answer(3, 36, "access_token is invalid", null);
			}
			if (path.equals("api/friends/add")) {
				String openid = params.get("fopenids");
				Account target = account(TENCENT, openid, params.get("name"));
				if (target == null) {
					return answer(1, 0, "user not exist", null);
				}
				me.following.add(target);
				return answer(0, 0, "ok", null);
			} else if (path.equals("api/t/add") || path.equals("api/t/add_pic")) {
				if (repeated(me, params.get("content"))) {
					return answer(4, 13, "重复发表", null);
				}
				return answer(0, 0, "ok", created(post(me, params.get("content"), params.get("pic"), null)));
			} else if (path.equals("api/t/re_add") || path.equals("api/t/comment")) {
				Post source = find(TENCENT, params.get("reid"));
				if (source == null) {
					return answer(4, 11, "source has been deleted", null);
				}
				if (path.equals("api/t/comment")) {
					source.comments++;
					return answer(0, 0, "ok", created(new Post(nextId(), me, params.get("content"), null, source)));
				}
				return answer(0, 0, "ok", created(post(me, params.get("content"), null, source)));
			} else if (path.equals("api/user/info")) {
				// Only these few fields are filled in, while the real user-info answer carries
				// many more profile fields.
				JSONObject data = new JSONObject();
				data.put("name", me.name);
				data.put("nick", me.name);
				data.put("openid", me.openid());
				int tweets = 0;
				for (Post p : posts) {
					tweets += p.user == me ? 1 : 0;
				}
				data.put("tweetnum", tweets);
				data.put("idolnum", me.following.size());
				return answer(0, 0, "ok", data);
			}
			return answer(1, 0, "api not found: " + path, null);
		} catch (JSONException e) {
			return answer(4, 0, e.getMessage(), null);
		}
	}

	private static String answer(int ret, int errcode, String msg, JSONObject data) {
		JSONObject rlt = new JSONObject();
		try {
			rlt.put("ret", ret);
			rlt.put("errcode", errcode);
			rlt.put("msg", msg);
			rlt.put("data", data == null ? JSONObject.NULL : data);
		} catch (JSONException e) {
		}
		return rlt.toString();
	}

	private static JSONObject created(Post p) throws JSONException {
		JSONObject data = new JSONObject();
		data.put("id", p.id);
		data.put("time", p.time / 1000);
		data.put("timestamp", p.time / 1000);
		return data;
	}

	private static JSONObject user(Account a) throws JSONException {
		JSONObject user = new JSONObject();
		user.put("id", a.id);
		user.put("idstr", String.valueOf(a.id));
		user.put("screen_name", a.name);
		user.put("name", a.name);
		user.put("description", "");
		user.put("profile_image_url", "");
		int count = 0;
		for (Account b : accounts) {
			count += b.following.contains(a) ? 1 : 0;
		}
		user.put("followers_count", count);
		user.put("friends_count", a.following.size());
		return user;
	}

	/** 关系：a 是否关注 b（following），是否被 b 关注（followed_by） */
	private static JSONObject relation(Account a, Account b) throws JSONException {
		JSONObject rel = new JSONObject();
		rel.put("id", a.id);
		rel.put("screen_name", a.name);
		rel.put("following", a.following.contains(b));
		rel.put("followed_by", b.following.contains(a));
		return rel;
	}

	private static JSONObject status(Post p, String site) throws JSONException {
		JSONObject s = new JSONObject();
		s.put("id", p.id);
		s.put("mid", p.id);
		s.put("idstr", String.valueOf(p.id));
		s.put("cursor_id", String.valueOf(p.id));
		s.put("text", p.text == null ? "" : p.text);
		s.put("source", "会议通");
		s.put("created_at", date(p.time));
		s.put("favorited", false);
		s.put("truncated", false);
		s.put("reposts_count", p.reposts);
		s.put("retweet_count", p.reposts);
		s.put("comments_count", p.comments);
		s.put("user", user(p.user));
		if (p.pic != null && p.pic.length() > 0) {
			String pic = p.pic.contains("://") ? p.pic : "file://" + p.pic;
			s.put("thumbnail_pic", pic);
			s.put("bmiddle_pic", pic);
			s.put("original_pic", pic);
		}
		if (p.source != null) {
			if (WY163.equals(site)) {
				s.put("in_reply_to_status_id", p.source.id);
				s.put("in_reply_to_user_id", p.source.user.id);
				s.put("in_reply_to_screen_name", p.source.user.name);
				s.put("in_reply_to_status_text", p.source.text);
			} else {
				s.put("retweeted_status", status(p.source, site));
			}
		}
		return s;
	}

	/** 微博的时间格式，如 "Tue May 31 17:46:55 +0800 2011" */
	private static String date(long time) {
		return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date(time));
	}

	private static z error(String path, int code, String text) {
		String json = "{\"error\":\"" + code + ":" + text + "\",\"error_code\":" + code + ",\"request\":\"/" + path
				+ "\"}";
		return new z(text + "\n" + json, code);
	}

	/** 第一个非空的参数 */
	private static String value(Map<String, String> params, String key, String other) {
		String v = params.get(key);
		return (v == null || v.length() == 0) && other != null ? params.get(other) : v;
	}

	private static long number(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 解析 k=v&k=v（URL编码） */
	public static Map<String, String> decode(String s) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (s == null) {
			return map;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				try {
					map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				} catch (Exception e) {
					map.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
		}
		return map;
	}

	static String encode(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}
}
