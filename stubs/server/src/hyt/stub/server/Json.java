/*
 * Parses JSON text by recursive descent, with value() and string() sharing the cursor i over one
 * string, and writes maps, collections and scalars back out as compact JSON; the static str, lng,
 * list and map helpers read fields from parsed maps, giving null, 0 or an empty list when a field
 * is missing or of another type.
 */
package hyt.stub.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (stub server): a tiny JSON reader/writer, JDK only.
 * Objects become LinkedHashMap, arrays ArrayList, integers Long, other numbers Double.
 */
public final class Json {

	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	/** 解析 JSON 文本; 格式错误时抛出 IllegalArgumentException */
	public static Object parse(String text) {
		Json p = new Json(text);
		p.ws();
		Object v = p.value();
		p.ws();
		if (p.i != p.s.length()) {
			throw p.err("trailing text");
		}
		return v;
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> parseObject(String text) {
		Object o = parse(text);
		if (!(o instanceof Map)) {
			throw new IllegalArgumentException("not a JSON object");
		}
		return (Map<String, Object>) o;
	}

	private IllegalArgumentException err(String what) {
		return new IllegalArgumentException(what + " at " + i);
	}

	private void ws() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
			i++;
		}
	}

	private Object value() {
		if (i >= s.length()) {
			throw err("unexpected end");
		}
		char c = s.charAt(i);
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			i++;
			ws();
			if (s.charAt(i) == '}') {
				i++;
				return m;
			}
			while (true) {
				ws();
				String k = string();
				ws();
				if (s.charAt(i++) != ':') {
					throw err("':' expected");
				}
				ws();
				m.put(k, value());
				ws();
				char d = s.charAt(i++);
				if (d == '}') {
					return m;
				}
				if (d != ',') {
					throw err("',' expected");
				}
			}
		}
		if (c == '[') {
			List<Object> l = new ArrayList<Object>();
			i++;
			ws();
			if (s.charAt(i) == ']') {
				i++;
				return l;
			}
			while (true) {
				ws();
				l.add(value());
				ws();
				char d = s.charAt(i++);
				if (d == ']') {
					return l;
				}
				if (d != ',') {
					throw err("',' expected");
				}
			}
		}
		if (c == '"') {
			return string();
		}
		if (s.startsWith("true", i)) {
			i += 4;
			return Boolean.TRUE;
		}
		if (s.startsWith("false", i)) {
			i += 5;
			return Boolean.FALSE;
		}
		if (s.startsWith("null", i)) {
			i += 4;
			return null;
		}
		int b = i;
		// Any run of these characters that Long.valueOf or Double.valueOf accepts is taken, for
		// example "+5", which the JSON grammar does not allow; a run that neither accepts throws
		// NumberFormatException, which is an IllegalArgumentException.
		while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
			i++;
		}
		String n = s.substring(b, i);
		if (n.isEmpty()) {
			throw err("value expected");
		}
		if (n.indexOf('.') < 0 && n.indexOf('e') < 0 && n.indexOf('E') < 0) {
			return Long.valueOf(n);
		}
		return Double.valueOf(n);
	}

	private String string() {
		if (s.charAt(i) != '"') {
			throw err("string expected");
		}
		i++;
		StringBuilder sb = new StringBuilder();
		while (true) {
			char c = s.charAt(i++);
			if (c == '"') {
				return sb.toString();
			}
			if (c == '\\') {
				char e = s.charAt(i++);
				switch (e) {
				case 'n': sb.append('\n'); break;
				case 't': sb.append('\t'); break;
				case 'r': sb.append('\r'); break;
				case 'b': sb.append('\b'); break;
				case 'f': sb.append('\f'); break;
				case 'u':
					sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
					i += 4;
					break;
				// An escape outside this list keeps only its second character, so \x gives x,
				// where JSON allows only the listed escapes and \", \\ and \/.
				default: sb.append(e);
				}
			} else {
				sb.append(c);
			}
		}
	}

	/** 输出 JSON 文本 (Map, Collection, String, Number, Boolean, null) */
	public static String write(Object v) {
		StringBuilder sb = new StringBuilder();
		write(sb, v);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object v) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				quote(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (v instanceof Collection) {
			sb.append('[');
			boolean first = true;
			for (Object o : (Collection<?>) v) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				write(sb, o);
			}
			sb.append(']');
		} else if (v instanceof Double || v instanceof Float) {
			double d = ((Number) v).doubleValue();
			// Whole doubles below 1e15 are written without a fraction, so 2.0 goes out as 2 and
			// parses back as a Long.
			if (d == Math.rint(d) && Math.abs(d) < 1e15) {
				sb.append((long) d);
			} else {
				sb.append(d);
			}
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else {
			quote(sb, v.toString());
		}
	}

	private static void quote(StringBuilder sb, String s) {
		sb.append('"');
		for (int k = 0; k < s.length(); k++) {
			char c = s.charAt(k);
			switch (c) {
			case '"': sb.append("\\\""); break;
			case '\\': sb.append("\\\\"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\t': sb.append("\\t"); break;
			default:
				if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
		}
		sb.append('"');
	}

	/** 按 key,value,key,value... 建一个有序对象 */
	public static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int k = 0; k + 1 < kv.length; k += 2) {
			m.put((String) kv[k], kv[k + 1]);
		}
		return m;
	}

	public static String str(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v == null ? null : v.toString();
	}

	/** 缺失或无法转换时为 0 */
	public static long lng(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		if (v instanceof Number) {
			return ((Number) v).longValue();
		}
		if (v instanceof Boolean) {
			return ((Boolean) v) ? 1 : 0;
		}
		try {
			return v == null ? 0 : Long.parseLong(v.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@SuppressWarnings("unchecked")
	public static List<Object> list(Map<String, Object> m, String k) {
		Object v = m == null ? null : m.get(k);
		return v instanceof List ? (List<Object>) v : new ArrayList<Object>();
	}

	@SuppressWarnings("unchecked")
	public static Map<String, Object> map(Object v) {
		return v instanceof Map ? (Map<String, Object>) v : null;
	}
}
