/*
 * Performs blocking HTTP GET and POST requests with Apache HttpClient and returns response bodies
 * as bytes, strings or a raw stream. Each call reports its outcome through a caller-supplied
 * HttpResult, whose statusCode holds either the HTTP code or a negative internal code. Every
 * request builds a fresh DefaultHttpClient from the timeout params set in the constructor, adds
 * the shared headers map built by initHeaders, and installs a RetryHandler. The byte methods are
 * synchronized, so one runs per instance at a time, while setStopped is not, so another thread can
 * use it to abort the in-flight currentGet or currentPost. Bodies pass through readBody, which
 * calls applyResponseHeaders to pick the charset and to save any session id sent back in the sid
 * header to SharedPreferences, where a later instance built with an empty sid picks it up.
 */
package com.dalroro.android.common.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalroro.android.common.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 网络请求数据Service
 */
public class HttpDataService {

	private final String TAG = "HttpRequestDataServiceImpl";

	/**
	 * Static, so every instance shares it: it sets the default Content-Type and Content-Encoding
	 * request headers, encodes POST bodies, and is the fallback when a response names no charset.
	 */
	public static String charset = "UTF-8";

	/**
	 * Header name used both to send sid and to read a new session id from responses.
	 */
	private String sidHeaderName = "x-sid";

	private Context context;

	protected HashMap<String, String> headers;

	/**
	 * Session id sent in the sid header; the constructor may replace it with the value saved in
	 * SharedPreferences.
	 */
	protected String sid = "0";

	private HttpParams params;

	/**
	 * Cleared when each byte request starts and set true in its finally block; a setStopped from
	 * another thread before sending or during the body read makes the request end with -200.
	 */
	private boolean stopped = false;

	/**
	 * Monitor notified at the end of every byte request and on every setStopped call.
	 */
	private Object lock = new Object();

	private SharedPreferences prefs;

	/**
	 * Reset when each byte request starts; if true when the request ends, the finally block
	 * overrides statusCode with -100.
	 */
	private boolean cancelled = false;

	/**
	 * Most recent GET, kept so setStopped can abort it from another thread.
	 */
	private HttpGet currentGet;

	private HttpPost currentPost;

	/**
	 * An empty sid falls back to the id saved under global_xisd, read only when a context is
	 * given; if that is also missing, initHeaders falls back to a system property and then to "0".
	 * Timeouts are in milliseconds, as HttpConnectionParams expects. Headers are built here, so
	 * the sid they carry stays fixed until initHeaders runs again.
	 */
	public HttpDataService(int ConnectionTimeout, int SoTimeout,
						   Context context, String sid) {
		this.sid = sid;
		if (TextUtils.isEmpty(this.sid)) {
			if (prefs == null && context != null) {
				prefs = context.getSharedPreferences("global_sp", Context.MODE_PRIVATE);
			}
			if (prefs != null)
				this.sid = prefs.getString("global_xisd", null);
		}
		this.context = context;
		params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, ConnectionTimeout);
		HttpConnectionParams.setSoTimeout(params, SoTimeout);
		initHeaders();
	}

	/**
	 * Uses addHeader, so a name already on the request gets a second value instead of being
	 * replaced; a null map adds nothing.
	 */
	private void addHeaders(HttpRequestBase httpget, Map<String, String> headers) {
		if (headers != null) {
			for (String key : headers.keySet()) {
				httpget.addHeader(key, headers.get(key));
			}
		}
	}

	/**
	 * Picks the body charset and persists any session id the server sends. The charset is taken
	 * from Content-Type only; readBody checks Content-Encoding itself to detect a gzip body.
	 */
	private void applyResponseHeaders(HttpResponse execute, HttpResult result) {
		String charset = null;

		HttpEntity entity = execute.getEntity();
		Header contentType = entity.getContentType();
		String contentTypeValue = "";
		if (contentType != null) {
			contentTypeValue = contentType.getValue();
		}
		// For "text/html; charset=gbk" the value becomes "TEXT/HTML; CHARSET=GBK", the part "
		// CHARSET=GBK" matches, and split2[1] gives "GBK"; if several parts name a charset, the
		// last one wins.
		contentTypeValue = contentTypeValue.trim().toUpperCase();
		String[] split = contentTypeValue.split(";");
		for (String string : split) {
			if (string.indexOf("CHARSET") != -1) {
				String[] split2 = string.split("=");
				if (split2.length > 1) {
					charset = split2[1];
				}
			}
		}

		if (charset == null || charset.trim().equals("")) {
			charset = HttpDataService.charset;
		}
		result.charset = charset;

		// Only the first sid header is used. It is saved to prefs but not written into this
		// instance's headers map, so later requests from this instance still send the old sid.
		Header[] sidHeaders = execute.getHeaders(getSidHeaderName());
		if (sidHeaders != null) {
			if (sidHeaders.length > 0) {
				Header header = sidHeaders[0];
				String value = header.getValue();
				// With neither prefs nor a context the id is dropped; result.charset has already
				// been set by then.
				if (prefs == null) {
					if (context != null)
						prefs = context.getSharedPreferences("global_sp", Context.MODE_PRIVATE);
					else
						return;
				}
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("global_xisd", value);
				// commit writes synchronously on the calling thread.
				edit.commit();
			}
		}
	}

	private HttpRequestRetryHandler createRetryHandler() {
		HttpRequestRetryHandler retryHandler = new RetryHandler(this);
		return retryHandler;
	}

	/**
	 * Unlike the byte methods, this is not synchronized, leaves stopped and cancelled alone, and
	 * lets an IOException from execute propagate. A 401 is reported as 401, a 304 as 0 and any
	 * other non-200 as -400, each with a null stream after the request is aborted and the client
	 * shut down. On 200 the client stays open and the entity stream is returned for the caller to
	 * read and close.
	 */
	public InputStream openStream(String url, HttpResult result, ProgressListener progressListener) throws IOException {
		InputStream is = null;
		int statusCode = 200;
		// A new client per call, so no connection pool is shared between requests.
		DefaultHttpClient httpclient = new DefaultHttpClient(params);
		HttpGet httpget = new HttpGet(url);
		// Recorded so setStopped can abort it while the caller is still reading the returned
		// stream.
		this.currentGet = httpget;
		addHeaders(httpget, headers);
		HttpRequestRetryHandler retryHandler = createRetryHandler();
		httpclient.setHttpRequestRetryHandler(retryHandler);
		HttpResponse execute = httpclient.execute(httpget);
		statusCode = execute.getStatusLine().getStatusCode();
		if (statusCode != HttpStatus.SC_OK) {
			httpget.abort();
			httpclient.getConnectionManager().shutdown();
		}
		if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
			result.statusCode = statusCode;
			return is;
		} else if (statusCode == HttpStatus.SC_NOT_MODIFIED) {
			result.statusCode = 0;
			return is;
		}
		if (statusCode != HttpStatus.SC_OK) {
			result.statusCode = -400;
			return is;
		}
		long contentLength = execute.getEntity().getContentLength();
		if (progressListener != null)
			progressListener.onProgress(0, contentLength);
		// Sets result.charset and saves any sid header before the stream is handed out.
		applyResponseHeaders(execute, result);
		is = execute.getEntity().getContent();
		result.statusCode = 200;
		return is;
	}

	/**
	 * Replaces the whole map, so entries added to headers by a subclass are lost, and it must be
	 * called again after setSid or a change to charset for those to take effect. An empty sid is
	 * replaced by the system property named after the sid header, defaulting to "0".
	 */
	public void initHeaders() {
		headers = new HashMap<String, String>();
		headers.put("Content-Type", "text/plain;charset=" + (charset));
		headers
				.put("user-agent",
						"Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2.8)");
		headers.put("accept", "*/*");
		headers.put("accept-language", "zh-cn,zh;q=0.5");
		headers.put("x-provider-name", "example-provider");
		headers.put("x-platform", "android");
		if (TextUtils.isEmpty(sid)) {
			sid = System.getProperty(getSidHeaderName(), "0");
		}
		headers.put(getSidHeaderName(), sid);
		headers.put("Content-Encoding", charset);
	}

	/**
	 * Changes only the field; the headers map keeps the old value until initHeaders runs.
	 */
	public void setSid(String sid) {
		this.sid = sid;
	}

	public Context getContext() {
		return context;
	}

	public String getSidHeaderName() {
		return sidHeaderName;
	}

	/**
	 * Decodes with the charset that readBody stored in result; an unknown charset name turns a
	 * successful fetch into -400 and null. When no bytes came back, the status from httpGetBytes
	 * is left untouched.
	 */
	public String httpGetString(String url, HttpResult result) {
		String str2 = null;
		byte[] httpGetBytes = httpGetBytes(url, result);
		if (httpGetBytes != null) {
			try {
				str2 = new String(httpGetBytes, result.charset);
			} catch (UnsupportedEncodingException e) {
				result.statusCode = -400;
				LogUtil.e(TAG, "httpGet UnsupportedEncodingException error", e);
				str2 = null;
			}
		}
		return str2;
	}

	/**
	 * Returns null with httpPostBytes' status when no body came back; otherwise it decodes with
	 * result.charset, and a decoding failure gives -400 with a null string.
	 */
	public String httpPostString(String url, String value, HttpResult result) {
		String str2 = null;
		byte[] httpPostBytes = httpPostBytes(url, value, result);
		if (httpPostBytes == null) {
			return null;
		} else {
			try {
				str2 = new String(httpPostBytes, result.charset);
				result.statusCode = 200;
			} catch (Exception e) {
				LogUtil.e(TAG, "httpPost IOException error", e);
				result.statusCode = -400;
			}
		}
		return str2;
	}

	/**
	 * Same as httpPostString, but the body is sent as a URL-encoded form built from the map.
	 */
	public String httpPostFormString(String url, Map<String, String> value,
			HttpResult result) {
		String str2 = null;
		byte[] httpPostBytes = httpPostFormBytes(url, value, result);
		if (httpPostBytes == null) {
			return null;
		} else {
			try {
				str2 = new String(httpPostBytes, result.charset);
				result.statusCode = 200;
			} catch (Exception e) {
				result.statusCode = -400;
				LogUtil.e("httpPost", "IOException error", e);
			}
		}
		return str2;
	}

	/**
	 * Not synchronized, so it can run while a byte request holds the instance monitor; aborting
	 * interrupts a blocked execute or body read. Passing false still aborts the current requests.
	 */
	public void setStopped(boolean stoped) {
		stopped = stoped;
		try {
			if (this.currentGet != null && !currentGet.isAborted())
				currentGet.abort();
			if (this.currentPost != null && !currentPost.isAborted())
				currentPost.abort();
		} catch (Exception e) {
			LogUtil.e(TAG, "setStop", e);
		}

		synchronized (lock) {
			lock.notifyAll();
		}
	}

	/**
	 * Results are 200 with the body; 401 or 304 as sent, with null; -400 for any other status or
	 * any exception; and -200 if stopped before sending or during the read. A set cancelled flag
	 * turns any of these into -100, so a 500 response, for example, gives -400 and null unless
	 * cancelled is set.
	 */
	public synchronized byte[] httpGetBytes(String url, HttpResult result) {
		stopped = false;
		cancelled = false;
		int statusCode = 200;
		DefaultHttpClient httpclient = new DefaultHttpClient(params);
		HttpGet httpget = null;
		HttpRequestRetryHandler retryHandler = createRetryHandler();
		httpclient.setHttpRequestRetryHandler(retryHandler);
		byte[] response = null;
		try {
			httpget = new HttpGet(url);
			this.currentGet = httpget;
			addHeaders(httpget, headers);
			// Catches a setStopped that ran between the reset above and this point.
			if (this.stopped) {
				result.statusCode = -200;
				return null;
			}
			HttpResponse execute = httpclient.execute(httpget);
			statusCode = execute.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				if (statusCode == HttpStatus.SC_UNAUTHORIZED
						|| statusCode == HttpStatus.SC_NOT_MODIFIED) {
					result.statusCode = statusCode;
					return null;
				}
				result.statusCode = -400;
				return null;
			}
			response = readBody(execute, result);
			// A stop that arrived during the read discards the body even though it was read in
			// full.
			if (this.stopped) {
				result.statusCode = -200;
				return null;
			}
			result.statusCode = 200;
		} catch (IllegalArgumentException e) {
			result.statusCode = -400;
			LogUtil.e(TAG, "httpGetByte IllegalArgumentException error url:"
					+ url, e);
			return response;
		} catch (Exception e) {
			result.statusCode = -400;
			LogUtil.e(TAG, "httpGetByte Exception error url:" + url, e);
			return response;
		} finally {
			// The finally block also runs after the early returns above, so -100 overrides
			// whichever code they set.
			if (this.cancelled) {
				result.statusCode = -100;
			}
			// Leaves stopped true after every call; the next request clears it on entry.
			this.stopped = true;
			synchronized (lock) {
				lock.notifyAll();
			}
			// Aborting here releases the request's connection on every exit path, whether or not
			// the body was consumed.
			if (httpget != null && !httpget.isAborted())
				httpget.abort();
		}
		return response;
	}

	/**
	 * Same flow and result codes as httpGetBytes, sending value as a body encoded with charset
	 * under the default text/plain Content-Type. A null value returns -500 without building a
	 * request or changing currentPost.
	 */
	public synchronized byte[] httpPostBytes(String url, String value,
			HttpResult result) {
		stopped = false;
		cancelled = false;
		DefaultHttpClient httpclient = new DefaultHttpClient(params);
		HttpRequestRetryHandler retryHandler = createRetryHandler();
		httpclient.setHttpRequestRetryHandler(retryHandler);
		HttpPost httpget = null;
		byte[] response = null;
		if (value != null) {
			try {
				httpget = new HttpPost(url);
				this.currentPost = httpget;
				addHeaders(httpget, headers);
				int statusCode = 200;
				if (this.stopped) {
					result.statusCode = -200;
					return null;
				}
				httpget.setEntity(new StringEntity(value, charset));
				HttpResponse execute = httpclient.execute(httpget);
				statusCode = execute.getStatusLine().getStatusCode();
				if (statusCode != HttpStatus.SC_OK) {
					if (statusCode == HttpStatus.SC_UNAUTHORIZED
							|| statusCode == HttpStatus.SC_NOT_MODIFIED) {
						result.statusCode = statusCode;
						return null;
					}
					LogUtil.w("httpPostByte", "error code:" + statusCode);
					result.statusCode = -400;
					return null;
				}
				response = readBody(execute, result);
				if (this.stopped) {
					result.statusCode = -200;
					return null;
				}
				result.statusCode = 200;
			} catch (IllegalArgumentException e) {
				result.statusCode = -400;
				LogUtil.e(TAG, "httpGetByte IllegalArgumentException error url:"
						+ url, e);
				return response;
			} catch (Exception e) {
				result.statusCode = -400;
				LogUtil
						.e(TAG, "httpPostByte Exception error url:" + url, e);
				return response;
			} finally {
				if (this.cancelled) {
					result.statusCode = -100;
				}
				this.stopped = true;
				synchronized (lock) {
					lock.notifyAll();
				}
				if (httpget != null && !httpget.isAborted())
					httpget.abort();
			}
		} else {
			result.statusCode = -500;
			return null;
		}
		return response;
	}

	/**
	 * Same flow and codes as httpGetBytes. A null map sends an empty form instead of failing, and
	 * the catch blocks do not return, so response stays null and the finally block still applies
	 * -100.
	 */
	public synchronized byte[] httpPostFormBytes(String url,
			Map<String, String> value, HttpResult result) {
		stopped = false;
		cancelled = false;
		DefaultHttpClient httpclient = new DefaultHttpClient(params);
		HttpRequestRetryHandler retryHandler = createRetryHandler();
		httpclient.setHttpRequestRetryHandler(retryHandler);
		HttpPost httpget = null;
		byte[] response = null;
		// Each map entry becomes one form pair, in the map's iteration order.
		List<NameValuePair> entity = new ArrayList<NameValuePair>();
		if (value != null) {
			for (String key : value.keySet()) {
				String param = value.get(key);
				entity.add(new BasicNameValuePair(key, param));
			}
		}
		int statusCode = 200;
		try {
			httpget = new HttpPost(url);
			this.currentPost = httpget;
			addHeaders(httpget, headers);
			if (this.stopped) {
				result.statusCode = -200;
				return response;
			}
			UrlEncodedFormEntity e = new UrlEncodedFormEntity(entity, charset);
			// setHeader replaces the text/plain Content-Type that addHeaders added, so only one
			// Content-Type is sent.
			httpget.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			httpget.setEntity(e);
			HttpResponse execute = httpclient.execute(httpget);
			statusCode = execute.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				if (statusCode == HttpStatus.SC_UNAUTHORIZED
						|| statusCode == HttpStatus.SC_NOT_MODIFIED) {
					result.statusCode = statusCode;
					return null;
				}
				result.statusCode = -400;
				return null;
			}
			response = readBody(execute, result);
			if (this.stopped) {
				result.statusCode = -200;
				return null;
			}
			result.statusCode = 200;
		} catch (IllegalArgumentException e2) {
			result.statusCode = -400;
			LogUtil.e("httpPostByte", "IllegalArgumentException error url:"
					+ url, e2);
		} catch (Exception e2) {
			result.statusCode = -400;
			LogUtil.e("httpPostByte", "Exception error url:" + url, e2);
		} finally {
			if (this.cancelled) {
				result.statusCode = -100;
			}
			this.stopped = true;
			if (httpget != null && !httpget.isAborted())
				httpget.abort();
			synchronized (lock) {
				lock.notifyAll();
			}
		}
		return response;
	}

	/**
	 * 读取响应体, 按gzip编码或zip-stream类型解压
	 */
	public byte[] readBody(HttpResponse response, HttpResult result) throws IOException {
		// Only the first x-stream-type header counts; with none, type stays empty and matches
		// neither branch.
		Header[] xstreamtype = response.getHeaders("x-stream-type");
		String type = "";
		if (xstreamtype != null && xstreamtype.length > 0) {
			Header header = xstreamtype[0];
			type = header.getValue();
		}
		applyResponseHeaders(response, result);
		InputStream is = response.getEntity().getContent();
		// "gzip" here is the trimmed Content-Encoding value, compared case-sensitively. The
		// charset from Content-Type is kept.
		Header contentEncoding = response.getEntity().getContentEncoding();
		if (contentEncoding != null && contentEncoding.getValue().trim().equals("gzip")) {
			return gunzip(is);
		} else if (type.equals("zip-stream")) {
			return unzip(is);
		}
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		int count = 0;
		BufferedInputStream bi = new BufferedInputStream(is, 8 * 1024);
		byte[] buf = new byte[8 * 1024];
		while ((count = bi.read(buf)) != -1) {
			os.write(buf, 0, count);
		}
		os.flush();
		bi.close();
		return os.toByteArray();
	}

	/**
	 * Decompresses the whole stream into memory; closing the buffered stream also closes the
	 * source stream.
	 */
	public byte[] gunzip(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		BufferedInputStream bis = new BufferedInputStream(is, 8 * 1024);
		GZIPInputStream gzip = new GZIPInputStream(bis);

		byte[] buf = new byte[8 * 1024];
		int num;
		while ((num = gzip.read(buf)) != -1) {
			out.write(buf, 0, num);
		}
		out.flush();
		bis.close();
		return out.toByteArray();
	}

	/**
	 * 只读取zip流中的第一个条目
	 */
	public byte[] unzip(InputStream is) throws IOException {
		ZipInputStream zin = new ZipInputStream(is);
		zin.getNextEntry();
		ByteArrayOutputStream w = new ByteArrayOutputStream();
		BufferedInputStream bi = new BufferedInputStream(zin, 8 * 1024);
		byte[] buf = new byte[8 * 1024];
		int count = 0;
		while ((count = bi.read(buf)) != -1) {
			w.write(buf, 0, count);
		}
		w.flush();
		// Closing bi also closes zin and the source stream beneath it.
		bi.close();
		return w.toByteArray();
	}

}
