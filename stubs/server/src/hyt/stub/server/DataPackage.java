package hyt.stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's backend (stub server): the conference data package of
 * initAppData.do / updateAppData.do, a zip holding 1.json (decoded by AppInitService.decodeConference)
 * plus hyjj.html and hzhb.html.
 */
public final class DataPackage {

	/** 表名 -> 1.json 中 data 下的键 */
	static final String[][] LISTS = {
		{ "agenda", "agendaList" }, { "speakers", "agendaSpeakerList" }, { "guests", "guestList" },
		{ "subjects", "subjectList" }, { "venues", "venueList" }, { "services", "service" },
		{ "contacts", "linkPhones" }, { "officweibo", "officWeibo" }, { "exhibitors", "exhibitorList" },
		{ "htmls", "htmlList" }, { "usertypes", "appUserTypeList" }, { "extypes", "exhibitorTypeList" } };

	static final String[] ZIP_HTML = { "hyjj.html", "hzhb.html" };

	private DataPackage() {
	}

	/**
	 * 1.json 的内容: since<0 时为全量, 否则只含 since 之后改动的记录 (删除的 status=-1).
	 * 增量且没有任何改动时返回 null.
	 */
	static Map<String, Object> conferenceJson(State st, long since, long lastTime) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		boolean any = false;
		long cid = st.conferenceId();
		State.Row base = st.single("baseinfo");
		if (base != null && base.updated > since) {
			Map<String, Object> b = record(base, cid);
			b.remove("cid");
			data.put("baseinfo", b);
			data.put("linkMe", base.str("linkMe"));
			any = true;
		}
		for (String[] l : LISTS) {
			List<Object> out = new ArrayList<Object>();
			for (State.Row r : since < 0 ? st.rows(l[0]) : st.changed(l[0], since)) {
				out.add(record(r, cid));
			}
			// 没有改动的列表也给出空数组, 客户端逐个解析这些键
			data.put(l[1], out);
			any |= !out.isEmpty();
		}
		if (!any && since >= 0) {
			return null;
		}
		return Json.obj("code", 1L, "lastTime", State.fmt(lastTime), "data", data);
	}

	/**
	 * 一条记录: 去掉以 _ 开头的服务器字段, 图片名 (logo, avator, pic, 以及 url 为 .png/.jpg 文件名时)
	 * 换成绝对地址, 带上 cid 与 status
	 */
	static Map<String, Object> record(State.Row r, long cid) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : r.data.entrySet()) {
			String k = e.getKey();
			Object v = e.getValue();
			if (k.startsWith("_")) {
				continue;
			}
			if (v instanceof String && (k.equals("logo") || k.equals("avator") || k.equals("pic")
					|| (k.equals("url") && ((String) v).matches("[^:/]+\\.(png|jpg)")))) {
				v = Api.img((String) v);
			}
			m.put(k, v);
		}
		if (!m.containsKey("cid")) {
			m.put("cid", cid);
		}
		m.put("status", r.deleted ? -1L : m.containsKey("status") && Json.lng(m, "status") != -1 ? m.get("status") : 1L);
		return m;
	}

	/**
	 * 数据包 zip; since<0 为全量. 增量且数据与网页都没有改动时返回 null (答 304).
	 */
	static byte[] build(State st, long since) throws IOException {
		long lastTime = st.cursor();
		Map<String, Object> json = conferenceJson(st, since, lastTime);
		List<String> htmls = new ArrayList<String>();
		for (String h : ZIP_HTML) {
			Long stamp = st.fileStamps.get(h);
			if (stamp != null && (since < 0 || stamp > since)) {
				htmls.add(h);
			}
		}
		if (json == null && htmls.isEmpty()) {
			return null;
		}
		if (json == null) {
			// 只有网页改动: 1.json 不带 baseinfo (客户端按占位会议 status 3 处理), 列表都为空
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			for (String[] l : LISTS) {
				data.put(l[1], new ArrayList<Object>());
			}
			json = Json.obj("code", 1L, "lastTime", State.fmt(lastTime), "data", data);
		}
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try (ZipOutputStream zo = new ZipOutputStream(bo)) {
			zo.putNextEntry(new ZipEntry("1.json"));
			zo.write(Json.write(json).getBytes(StandardCharsets.UTF_8));
			zo.closeEntry();
			for (String h : htmls) {
				String text = st.htmlFile(h);
				if (text != null) {
					zo.putNextEntry(new ZipEntry(h));
					zo.write(text.getBytes(StandardCharsets.UTF_8));
					zo.closeEntry();
				}
			}
		}
		return bo.toByteArray();
	}
}
