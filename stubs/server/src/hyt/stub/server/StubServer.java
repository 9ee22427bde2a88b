package hyt.stub.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (the server behind http://api.example:8080/hyt/... and the image
 * and page hosts of stubs/hosts). JDK only: com.sun.net.httpserver on 127.0.0.1. The Host header is
 * ignored, so every placeholder host reaches the same tree. Answers are computed by {@link Api}
 * from the {@link State} loaded from the data folder.
 */
public class StubServer {

	private final HttpServer server;
	private final ExecutorService pool;
	private final State state;
	private final Api api;

	private StubServer(File dataDir, int port) throws IOException {
		state = new State(dataDir);
		api = new Api(state);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		pool = Executors.newFixedThreadPool(4);
		server.setExecutor(pool);
		server.createContext("/", this::handle);
		server.start();
	}

	/** 启动服务 (127.0.0.1:port), 数据取自 dataDir */
	public static StubServer start(File dataDir, int port) {
		try {
			StubServer s = new StubServer(dataDir, port);
			log("listening on http://127.0.0.1:" + s.port() + "/ data " + dataDir.getAbsolutePath());
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	/** 内存中的数据 (测试用来检查写入的结果或添加数据) */
	public State state() {
		return state;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** args[0] 数据目录 (默认 stubs/server/data), args[1] 端口 (默认 8080) */
	public static void main(String[] args) {
		File dir = new File(args.length > 0 ? args[0] : "stubs/server/data");
		StubServer s = start(dir, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("StubServer listening on http://127.0.0.1:" + s.port() + "/hyt/ (data " + dir.getAbsolutePath() + ")");
	}

	static void log(String s) {
		System.err.println("[stub-server] " + s);
	}

	private void handle(HttpExchange ex) throws IOException {
		Resp r;
		try {
			Req q = new Req(ex);
			synchronized (state) {
				state.refresh();
				r = api.handle(q);
			}
			log(q.method + " " + ex.getRequestURI() + " uid=" + q.uid() + " -> " + r.status
					+ (r.type.startsWith("application/json") ? " " + abbreviate(new String(r.body, StandardCharsets.UTF_8)) : ""));
		} catch (RuntimeException e) {
			log("error on " + ex.getRequestURI() + ": " + e);
			e.printStackTrace(System.err);
			r = new Resp(500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		ex.getResponseHeaders().set("Content-Type", r.type);
		if (r.status == 304 || r.body == null) {
			ex.sendResponseHeaders(r.status, -1);
		} else {
			ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(r.body);
			}
		}
		ex.close();
	}

	private static String abbreviate(String s) {
		return s.length() > 160 ? s.substring(0, 160) + "..." : s;
	}

	/** 一个答复 */
	static class Resp {
		final int status;
		final String type;
		final byte[] body;

		Resp(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Resp json(Map<String, Object> m) {
			return new Resp(200, "application/json;charset=UTF-8", Json.write(m).getBytes(StandardCharsets.UTF_8));
		}

		static Resp html(String s) {
			return new Resp(200, "text/html;charset=UTF-8", s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8));
		}

		static Resp status(int code) {
			return new Resp(code, "text/plain;charset=UTF-8", null);
		}
	}

	/** 上传的一个文件部分 */
	static class Part {
		String name;
		String fileName;
		String contentType;
		byte[] data;
	}

	/**
	 * 一个请求: 查询串、表单 (urlencoded 或 multipart, 无论 Content-Type 怎么写)、JSON 正文,
	 * 以及用户 (头 x_sid, 网页地址里的 x-sid).
	 */
	static class Req {
		final String method;
		final String path;
		final Headers headers;
		final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
		final Map<String, Part> files = new LinkedHashMap<String, Part>();
		final byte[] body;
		Map<String, Object> json;

		Req(HttpExchange ex) throws IOException {
			method = ex.getRequestMethod().toUpperCase();
			path = ex.getRequestURI().getRawPath();
			headers = ex.getRequestHeaders();
			parseForm(ex.getRequestURI().getRawQuery());
			try (InputStream in = ex.getRequestBody()) {
				body = in.readAllBytes();
			}
			String boundary = null;
			List<String> types = headers.get("Content-Type");
			if (types != null) {
				for (String t : types) {
					int k = t.indexOf("boundary=");
					if (t.toLowerCase().contains("multipart") && k >= 0) {
						boundary = t.substring(k + 9).trim();
					}
				}
			}
			String text = new String(body, StandardCharsets.UTF_8).trim();
			// a form after an upload also carries the upload's stale multipart Content-Type (HttpRequester keeps
			// it in its headers): only a body that starts with the boundary is multipart
			if (boundary != null && text.startsWith("--" + boundary)) {
				parseMultipart(boundary);
			} else if (text.startsWith("{")) {
				try {
					json = Json.parseObject(text);
				} catch (IllegalArgumentException e) {
					log("bad JSON body: " + e.getMessage());
				}
			} else if (!text.isEmpty()) {
				parseForm(text);
			}
		}

		private void add(String k, String v) {
			params.computeIfAbsent(k, x -> new ArrayList<String>()).add(v);
		}

		private void parseForm(String s) {
			if (s == null || s.isEmpty()) {
				return;
			}
			for (String pair : s.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int e = pair.indexOf('=');
				String k = e < 0 ? pair : pair.substring(0, e);
				String v = e < 0 ? "" : pair.substring(e + 1);
				add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}

		private void parseMultipart(String boundary) {
			byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			List<Integer> at = new ArrayList<Integer>();
			for (int k = indexOf(body, delim, 0); k >= 0; k = indexOf(body, delim, k + delim.length)) {
				at.add(k);
			}
			for (int n = 0; n + 1 < at.size(); n++) {
				int from = at.get(n) + delim.length + 2;
				int to = at.get(n + 1);
				if (to >= 2 && body[to - 2] == '\r' && body[to - 1] == '\n') {
					to -= 2;
				}
				int hEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
				if (hEnd < 0 || hEnd > to) {
					continue;
				}
				Part p = new Part();
				for (String h : new String(body, from, hEnd - from, StandardCharsets.UTF_8).split("\r\n")) {
					String lh = h.toLowerCase();
					if (lh.startsWith("content-disposition:")) {
						p.name = attr(h, "name");
						p.fileName = attr(h, "filename");
					} else if (lh.startsWith("content-type:")) {
						p.contentType = h.substring(13).trim();
					}
				}
				p.data = java.util.Arrays.copyOfRange(body, hEnd + 4, Math.max(hEnd + 4, to));
				if (p.name == null) {
					continue;
				}
				if (p.fileName != null) {
					files.put(p.name, p);
				} else {
					add(p.name, new String(p.data, StandardCharsets.UTF_8));
				}
			}
		}

		private static String attr(String h, String a) {
			int k = h.indexOf(" " + a + "=\"");
			if (k < 0) {
				k = h.indexOf(";" + a + "=\"");
			}
			if (k < 0) {
				return null;
			}
			int b = k + a.length() + 3;
			int e = h.indexOf('"', b);
			return e < 0 ? null : h.substring(b, e);
		}

		private static int indexOf(byte[] hay, byte[] needle, int from) {
			outer:
			for (int k = Math.max(0, from); k <= hay.length - needle.length; k++) {
				for (int j = 0; j < needle.length; j++) {
					if (hay[k + j] != needle[j]) {
						continue outer;
					}
				}
				return k;
			}
			return -1;
		}

		/** 第一个值; 没有时为 null */
		String p(String k) {
			List<String> l = params.get(k);
			return l == null || l.isEmpty() ? null : l.get(0);
		}

		/** 第一个值; 没有或为空时为 def */
		String p(String k, String def) {
			String v = p(k);
			return v == null || v.trim().isEmpty() ? def : v.trim();
		}

		long num(String k, long def) {
			try {
				return Long.parseLong(p(k, "" + def));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		List<String> all(String k) {
			List<String> l = params.get(k);
			return l == null ? new ArrayList<String>() : l;
		}

		/** 当前用户: 头 x_sid, 没有时取查询参数 x-sid; 未登录为 0 */
		long uid() {
			String s = headers.getFirst("x_sid");
			if (s == null || s.trim().isEmpty()) {
				s = p("x-sid");
			}
			try {
				return s == null ? 0 : Long.parseLong(s.trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}
}
