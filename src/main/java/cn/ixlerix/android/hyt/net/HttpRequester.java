/*
 * Sends HTTP requests through Apache HttpClient, adds app and session headers, and turns responses
 * into bytes or decoded strings. initHeaders builds the shared header map from UserSession. Before
 * each send, refreshSid or initHeaders brings the sid up to date, and applyHeaders copies the map
 * onto the request. Bodies are built in memory as URL-encoded forms, as multipart forms with a
 * bitmap or media files, or as raw strings. readBody picks gunzip, unzip or a plain read from the
 * response headers. Status goes back through the caller's HttpResult: -400 for unexpected codes
 * and -500 for a null post body.
 */
package cn.ixlerix.android.hyt.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.ixlerix.android.hyt.MyApplication;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.entity.MediaBean;
import com.dalroro.android.common.http.HttpDataService;
import com.dalroro.android.common.http.HttpResult;
import com.dalroro.android.common.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpRequester extends HttpDataService {

	/**
	 * Multipart boundary shared by both multipart writers and by the Content-Type values set in
	 * the send methods; the header and the body delimiters must use the same value.
	 */
	private static final String boundaryA = "616c6964616f2e636f6d";

	/**
	 * Request built by the most recent send call; each call overwrites it.
	 */
	private HttpUriRequest request;
	/**
	 * Built once in the constructor and passed to every DefaultHttpClient this instance creates,
	 * so they all share the same timeouts.
	 */
	private HttpParams httpParams;
	/**
	 * Added before the base header map in applyHeaders; while null, only the base map is applied.
	 */
	private HashMap<String, String> extraHeaders;
	/**
	 * Charset for the default text/plain Content-Type, the fallback when a response names none,
	 * and the encoding of string bodies in httpPostBytes.
	 */
	private static String defaultCharset = "UTF-8";

	private Context appContext;

	/**
	 * Uses an 8000 ms connect timeout and a 30000 ms read timeout.
	 */
	public HttpRequester(Context context, String sid) {
		this(context, 8000, 30000, sid);
	}

	public HttpRequester(Context context, int connectTimeout, int readTimeout, String sid) {
		super(connectTimeout, readTimeout, context, sid);
		this.appContext = context;
		httpParams = new BasicHttpParams();
		// Both values are milliseconds: the first bounds connecting, the second bounds each wait
		// for data on the socket.
		HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
		HttpConnectionParams.setSoTimeout(httpParams, readTimeout);
	}

	@Override
	public void initHeaders() {
		// Replaces the whole map, so anything put by setSid, refreshSid or a send method is
		// dropped until refreshed from the session below.
		headers = new HashMap<String, String>();
		headers.put("Content-Type", "text/plain;charset=" + defaultCharset);
		headers.put("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2.8)");
		headers.put("accept", "*/*");
		headers.put("Accept-Encoding", "gzip");
		headers.put("x-provider-name", "exampleco");
		headers.put("Content-Encoding", defaultCharset);
		headers.put("x_platform", "android");
		// appContext is assigned only after the super constructor returns, so if this runs before
		// that, the base class's context is used.
		if(appContext == null)
			appContext = super.getContext();
		// Defaults are empty strings so a missing context still yields the fallback headers below.
		String appid = "", appsn = "", sid = "", confId ="";
		if (appContext != null) {
			UserSession us = UserSession.getInstance(appContext);
			appid = us.getAppId();
			appsn = us.getAppSn();
			sid = us.getSid();
			confId = "" + us.getConfId();
		}
		
		// A missing app id is sent as * and a missing serial as 1, so both headers are sent on
		// every call.
		if (appid == null || appid.equals(""))
			appid = "*";
		headers.put("x_appid", appid);

		if (appsn == null || appsn.length() == 0)
			appsn = "1";
		headers.put("x_appsn", appsn);

		// x_sid and x_meetId are left out when empty; without a context confId stays empty,
		// otherwise it is the text of us.getConfId().
		if(sid != null && sid.length() > 0)
			headers.put("x_sid", sid); // 用户凭证
		
		if(confId != null && confId.length() > 0)
			headers.put("x_meetId", confId);
		
		String apppkg = MyApplication.getAppPackageName();
		if(!TextUtils.isEmpty(apppkg)){
			headers.put("x_package", apppkg);
		}
		// 日志中不输出用户凭证
		HashMap<String, String> loggedHeaders = new HashMap<String, String>(headers);
		loggedHeaders.remove("x_sid");
		LogUtil.debug("ALDHttpRequest", "headers: " + loggedHeaders.toString());
	}
	
	/**
	 * 记下html资源的根目录, 存为 "htmlPath" 配置 (HytApi.getHyjjHtmlUrl/getHzhbHtmlUrl 读取)
	 */
	public void setHtmlRootDir(String htmlRootDir) {
		if(appContext == null)
			appContext = super.getContext();
		// Writes to the private hyt preferences file; commit saves synchronously on the calling
		// thread.
		SharedPreferences.Editor editor = appContext.getSharedPreferences("hyt", Context.MODE_PRIVATE).edit();
		editor.putString("htmlPath", htmlRootDir);
		editor.commit();
	}
	
	@Override
	public void setSid(String sid) {
		// Keeps the x_sid key present with an empty value instead of removing it. sendRequest,
		// httpGetBytes and httpPostBytes call refreshSid, and sendRequestWithMedia rebuilds the
		// headers, so on those paths the session's sid replaces this value.
		this.sid = sid;
		if (!TextUtils.isEmpty(sid))
			headers.put("x_sid", this.sid);
		else
			headers.put("x_sid", "");

	}

	private String appendQueryString(String baseUrl, HashMap<String, String> queryParameters) {
		String retVal = baseUrl;

		if (queryParameters != null && queryParameters.size() > 0) {
			if (baseUrl.indexOf("?") == -1) {
				retVal += "?";
			} else if (!baseUrl.endsWith("?") && !baseUrl.endsWith("&")) {
				retVal += "&";
			}

			boolean first = true;
			StringBuilder buffer = new StringBuilder();

			for (String key : queryParameters.keySet()) {
				String val = queryParameters.get(key);

				if (first) {
					first = !first;
				} else {
					buffer.append("&");
				}

				// The one-argument URLEncoder.encode encodes with the platform default charset,
				// unlike buildFormBody, which names UTF-8; keys and values must be non-null.
				buffer.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(val));
			}

			retVal += buffer.toString();
		}

		return retVal;
	}

	private String buildFormBody(HashMap<String, String> queryParameters) {
		// Returns an empty string for a null or empty map; example: {a=x y, b=1} gives a=x+y&b=1,
		// in iteration order.
		String retVal = "";
		if (queryParameters != null && queryParameters.size() >= 1) {

			boolean first = true;
			StringBuilder buffer = new StringBuilder();

			for (String key : queryParameters.keySet()) {
				String val = queryParameters.get(key);

				if (first) {
					first = !first;
				} else {
					buffer.append("&");
				}

				try {
					// UTF-8 is always supported by the Java platform, so the empty catch is not
					// reached in practice.
					buffer.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(val, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
				}
			}

			retVal = buffer.toString();
		}

		return retVal;
	}

	/**
	 * 获取数据流(方法一)
	 */
	@Override
	public byte[] gunzip(InputStream dataStream) throws IOException {

		// The whole decompressed body is held in memory before it is returned.
		ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();
		BufferedInputStream buffStream = new BufferedInputStream(dataStream, 8 * 1024);
		GZIPInputStream gzipStream = null;
		try {
		// The constructor reads the gzip header, so a stream without one fails here, and the
		// finally block then closes the buffered stream directly.
		gzipStream = new GZIPInputStream(buffStream);

		byte[] byBuffer = new byte[8 * 1024];

		int nRead = 0;

		while ((nRead = gzipStream.read(byBuffer)) != -1) {
			outputBuffer.write(byBuffer, 0, nRead);
		}
		} finally {
			// Closing the gzip stream also closes the buffered and underlying streams, so one
			// close is enough.
			if (gzipStream != null)
				gzipStream.close();
			else
				buffStream.close();
		}

		outputBuffer.flush();

		return outputBuffer.toByteArray();
	}	
	
	/**
	 * 获取Unzip数据流(方法二)
	 * 
	 * @param dataStream 数据流
	 * 
	 * @return 返回字节数组数据
	 * 
	 * @throws IOException
	 */
	@Override
	public byte[] unzip(InputStream dataStream) throws IOException {

		ZipInputStream zipStream = new ZipInputStream(dataStream);

		// Positions the stream at the first entry's data; only that entry is read, because read
		// returns -1 at the end of the current entry.
		zipStream.getNextEntry();

		ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();

		BufferedInputStream buffStream = new BufferedInputStream(zipStream, 8 * 1024);

		byte[] byBuffer = new byte[8 * 1024];

		int nRead = 0;

		while ((nRead = buffStream.read(byBuffer)) != -1) {
			outputBuffer.write(byBuffer, 0, nRead);
		}

		outputBuffer.flush();

		// Closing the wrapper also closes the zip stream and dataStream.
		buffStream.close();

		return outputBuffer.toByteArray();
	}
	
	/**
	 * Writes one part named pic with filename news_image as PNG, then the closing delimiter, so it
	 * must be the last part written; sendRequest writes the text fields first with
	 * writeFormFields. The bitmap must be non-null.
	 */
	private static void writeBitmapPart(OutputStream pOutputStream, Bitmap bitmap) {
			StringBuilder lStringBuilder = new StringBuilder();
			lStringBuilder.append("--").append(boundaryA).append("\r\n");
			lStringBuilder.append("Content-Disposition: form-data; name=\"").append("pic")
					.append("\"; filename=\"").append("news_image").append("\"\r\n");
			lStringBuilder.append("Content-Type: ").append("image/png").append("\r\n\r\n");

			byte[] lHeaderData = lStringBuilder.toString().getBytes();
			BufferedInputStream imageStream = null;
			try {
				pOutputStream.write(lHeaderData);
				// PNG is lossless, so the quality argument of 75 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 75, pOutputStream);
				pOutputStream.write("\r\n".getBytes());
				
				pOutputStream.write(("--" + boundaryA + "--").getBytes());
			} catch (IOException e) {
				// Rethrows the IOException unchecked because this method declares none.
				throw sneakyThrow(e);
			} finally {
				try {
					if (imageStream != null) {
						imageStream.close();
					}
				} catch (Exception e) {
				}
			}
	}

	/**
	 * Reads a whole file into memory. A null or empty path returns null, which writeMultipartBody
	 * turns into an IOException; a missing file throws FileNotFoundException from the stream
	 * constructor.
	 */
	byte[] readFileBytes(String filePath) throws IOException {
		if (filePath == null || filePath.equals(""))
			return null;

		File file = new File(filePath);

		ByteArrayOutputStream byteArrayOutput = null;
		BufferedInputStream bufferedStream = null;

		try {
			FileInputStream fileStream = new FileInputStream(file);
			byteArrayOutput = new ByteArrayOutputStream();
			bufferedStream = new BufferedInputStream(fileStream, 8 * 1024);
			byte[] byBuffer = new byte[8 * 1024];

			int nRead = 0;

			while ((nRead = bufferedStream.read(byBuffer)) != -1) {
				byteArrayOutput.write(byBuffer, 0, nRead);
			}

			byteArrayOutput.flush();

			return byteArrayOutput.toByteArray();
		} catch (IOException e) {
			throw e;
		} finally {
			// Closing the buffered stream also closes the file stream it wraps.
			if (bufferedStream != null) {
				try {
					bufferedStream.close();
				} catch (Exception e) {
				}
			}

			if (byteArrayOutput != null) {
				try {
					byteArrayOutput.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Frames each field as --boundary, CRLF, a content-disposition line, a blank line, then the
	 * value and CRLF. No closing delimiter is written here, so a final part such as
	 * writeBitmapPart must follow.
	 */
	private void writeFormFields(OutputStream pOutputStream, HashMap<String, String> queryParameters) throws IOException {

		if (queryParameters != null) {
			for (String key : queryParameters.keySet()) {
				String val = queryParameters.get(key);

				StringBuilder lStringBuilder = new StringBuilder(10);
				lStringBuilder.setLength(0);
				lStringBuilder.append("--").append(boundaryA).append("\r\n");
				lStringBuilder.append("content-disposition: form-data; name=\"").append(key).append("\"\r\n\r\n");
				lStringBuilder.append(val).append("\r\n");
				// getBytes encodes names and values with the platform default charset.
				pOutputStream.write(lStringBuilder.toString().getBytes());
			}
		}
	}

	/**
	 * Unlike writeFormFields, each part starts with CRLF before its delimiter, so that CRLF ends
	 * the previous part's content and the body begins with one leading CRLF; the closing delimiter
	 * ends with -- and CRLF.
	 */
	private void writeMultipartBody(OutputStream outputStream, HashMap<String, String> queryParameters, HashMap<String, MediaBean> queryMedias) throws IOException {
		String boundarycut = "\r\n--" + boundaryA + "\r\n";
		byte[] endbyte = boundarycut.toString().getBytes();

		if (queryParameters != null && queryParameters.size() > 0) {
			for (String key : queryParameters.keySet()) {
				String val = queryParameters.get(key);

				StringBuilder lStringBuilder = new StringBuilder(10);
				lStringBuilder.setLength(0);
				lStringBuilder.append(boundarycut);
				lStringBuilder.append("Content-Disposition: form-data; name=\"").append(key).append("\"\r\n\r\n").append(val);
				outputStream.write(lStringBuilder.toString().getBytes());
			}
		}

		if (queryMedias != null && queryMedias.size() > 0) {
			for (String key : queryMedias.keySet()) {
				MediaBean media = queryMedias.get(key);

				byte[] mediaData = media.fileData;

				// Inline bytes take precedence; the file is read only when fileData is null.
				if (mediaData == null) {
					mediaData = readFileBytes(media.filePath);
				}

				if (mediaData == null) {
					throw new IOException("Media data can't be null");
				}

				String contentType = media.contentType;

				// A null type is sent as content/unknown.
				if (contentType == null) {
					contentType = "content/unknown";
				}

				StringBuilder builder = new StringBuilder(10);
				builder.setLength(0);
				builder.append(boundarycut);

				String extension = media.extension;

				// Example for key photo: extension jpg or .jpg gives photo.jpg, and null gives
				// photo.
				if (extension == null)
					extension = "";
				else if (!extension.startsWith("."))
					extension = "." + extension;

				String fileName = key + extension;
				builder.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append("; filename=\"").append(fileName).append("\"\r\n");
				builder.append("Content-Type: ").append(contentType).append("\r\n").append("Content-Transfer-Encoding: binary").append("\r\n\r\n");

				outputStream.write(builder.toString().getBytes());
				// Bytes are written raw with no trailing CRLF; the next part's boundarycut or the
				// closing delimiter supplies it.
				outputStream.write(mediaData);
			}
		}

		// Closing delimiter, written even when both maps are empty.
		boundarycut = "\r\n--" + boundaryA + "--\r\n";
		endbyte = boundarycut.getBytes();
		outputStream.write(endbyte);
	}

	/**
	 * addHeader appends instead of replacing, so a key present in both maps, or already on the
	 * request, ends up as several header lines; sendRequest restores its own Content-Type
	 * afterwards for that reason.
	 */
	private void applyHeaders(HttpUriRequest request, Map<String, String> headers) {
		if (extraHeaders != null) {
			for (String key : extraHeaders.keySet()) {
				String val = extraHeaders.get(key);
				request.addHeader(key, val);
			}
		}

		if (headers != null) {
			for (String key : headers.keySet()) {
				String val = headers.get(key);
				request.addHeader(key, val);
			}
		}
	}

	/**
	 * A Content-Encoding header wins over Content-Type, so a gzip response stores gzip as the
	 * charset, which readBody then detects.
	 */
	private void applyResponseHeaders(HttpResponse response, HttpResult restResult) {
		String charset = null;
		HttpEntity he = response.getEntity();
		Header header = he.getContentEncoding();

		if (header != null) {
			charset = header.getValue().trim();
		} else {
			header = he.getContentType();
			String content = header != null ? header.getValue() : "";
			// Example: text/html; charset=utf-8 becomes TEXT/HTML; CHARSET=UTF-8, the second piece
			// splits on = and UTF-8 is taken; the upper-case name still works with new String
			// because charset names are case-insensitive.
			String temp = content.trim().toUpperCase();
			String[] temps = temp.split(";");

			for (String str : temps) {
				if (str.indexOf("CHARSET") != -1) {
					String[] ss = str.split("=");

					if (ss.length > 1) {
						charset = ss[1];
					}
				}
			}
		}

		// Falls back to UTF-8 when no usable value was found, so restResult.charset is never null
		// after this.
		restResult.charset = (charset == null || charset.trim().equals("")) ? defaultCharset : charset;
	}

	private HttpRequestRetryHandler createRetryHandler() {
		// Each client gets a new RequestRetryHandler bound to this instance.
		return new RequestRetryHandler(this);
	}

	@Override
	public byte[] readBody(HttpResponse response, HttpResult restResult) {
		try {
			// Only the first x-stream-type header is looked at.
			Header[] headers = response.getHeaders("x-stream-type");

			String streamType = "";
			if (headers != null && headers.length > 0) {
				streamType = headers[0].getValue();
			}

			// Must run before the branch below, which reads the charset this sets.
			applyResponseHeaders(response, restResult);

			HttpEntity he = response.getEntity();

			InputStream dataStream = null;
			byte[] returnBytes = null;
			dataStream = he.getContent();

			// Exact, case-sensitive match. A gzip Content-Encoding lands in charset, so it is
			// swapped for UTF-8 before the bytes are decoded. gzip is checked before zip-stream.
			if (restResult.charset.equals("gzip")) {
				restResult.charset = defaultCharset;
				returnBytes = gunzip(dataStream);
			} else if (streamType.equals("zip-stream")) {
				returnBytes = unzip(dataStream);
			} else {
				ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream();

				BufferedInputStream buffStream = new BufferedInputStream(dataStream, 8 * 1024);

				byte[] byBuffer = new byte[8 * 1024];

				int nRead = 0;

				while ((nRead = buffStream.read(byBuffer)) != -1) {
					outputBuffer.write(byBuffer, 0, nRead);
				}

				outputBuffer.flush();

				buffStream.close();

				returnBytes = outputBuffer.toByteArray();
			}
			return returnBytes;
		} catch (IOException e) {
			// The IOException escapes unchecked: httpPostBytes catches it in its catch for
			// Exception, and sendRequest catches it and rethrows it the same way.
			throw sneakyThrow(e);
		}
	}
	

	/**
	 * Returns the decoded body only for status 200. Otherwise it returns null, with
	 * httpResult.statusCode holding 401 or 304 as received, or -400 for any other code.
	 * IOExceptions propagate unchecked. A non-empty bitmapPath turns a POST into a multipart
	 * upload of that image.
	 */
	public String sendRequest(String url, String method, HashMap<String, String> parameters, String bitmapPath, HttpResult httpResult) {

		String result = null;
		DefaultHttpClient httpClient = null;
		try {
			refreshSid();
			httpClient = new DefaultHttpClient(httpParams);

			if (method.equals("GET")) {
				HttpGet get = null;

				// Only GET requests get the retry handler.
				httpClient.setHttpRequestRetryHandler(createRetryHandler());

				// GET parameters go into the URL, POST parameters into the body.
				String qurl = appendQueryString(url, parameters);

				LogUtil.debug("ALDHttpRequest", "request url:" + qurl);

				get = new HttpGet(qurl);
				
				request = get;

			} else if (method.equals("POST")) {
				HttpPost post = new HttpPost(url);

				// Set on the request itself so the restore step below can bring it back after
				// applyHeaders.
				post.setHeader("Content-Type", (!TextUtils.isEmpty(bitmapPath))? "multipart/form-data; boundary="+boundaryA : "application/x-www-form-urlencoded");
				
				ByteArrayOutputStream os = new ByteArrayOutputStream(50 * 1024);

				byte[] buf = null;

				if(!TextUtils.isEmpty(bitmapPath)){
					writeFormFields(os, parameters);
					Bitmap bitMap = BitmapFactory.decodeFile(bitmapPath);
					writeBitmapPart(os, bitMap);
				}else{
					// Body is the UTF-8 bytes of buildFormBody's output.
					os.write(buildFormBody(parameters).getBytes("UTF-8"));
				}

				buf = os.toByteArray();
				os.close();
				ByteArrayEntity bae = new ByteArrayEntity(buf);

				post.setEntity(bae);
				
				request = post;

			} else if (method.equals("DELETE")) {
				request = new HttpDelete(url);
			}

			// The header map carries a default text/plain Content-Type, which addHeader would add
			// next to the POST's own. So the POST value is saved here and restored after
			// applyHeaders, while GET and DELETE keep the map's value.
			Header contentType = request.getFirstHeader("Content-Type");
			applyHeaders(request, headers);
			if (contentType != null) {
				request.removeHeaders("Content-Type");
				request.setHeader(contentType);
			}

			HttpResponse response = httpClient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();

			// 401 and 304 are reported as received without reading a body; any other non-200 code
			// becomes -400 and result stays null.
			if (statusCode == HttpStatus.SC_UNAUTHORIZED || statusCode == HttpStatus.SC_NOT_MODIFIED) {
				httpResult.statusCode = statusCode;
			} else if (statusCode != HttpStatus.SC_OK) {
				httpResult.statusCode = -400;
			} else {
				byte[] bytes = readBody(response, httpResult);
				// Decodes with the charset readBody stored: UTF-8 for gzip bodies or when the
				// response names none.
				result = new String(bytes, httpResult.charset);

				httpResult.statusCode = statusCode;
			}

		} catch (IOException e) {
			throw sneakyThrow(e);
		} finally {
			// Shutting down the connection manager releases this call's connection; each call
			// creates and discards its own client.
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * Like sendRequest, but POSTs media files through writeMultipartBody when medias is non-empty,
	 * and sets Content-Type through the shared header map instead of on the request.
	 */
	public String sendRequestWithMedia(String url, String method, HashMap<String, String> parameters, HashMap<String, MediaBean> medias, HttpResult httpResult) {

		String result = null;
		DefaultHttpClient httpClient = null;
		try {
			// Rebuilds the whole header map from the session instead of calling refreshSid, which
			// also picks up the current sid.
			initHeaders();
			httpClient = new DefaultHttpClient(httpParams);
			
			if (method.equals("GET")) {
				HttpGet get = null;
				
				httpClient.setHttpRequestRetryHandler(createRetryHandler());
				
				String qurl = appendQueryString(url, parameters);
				
				LogUtil.info("request url:" + qurl);
				
				get = new HttpGet(qurl);
				
				request = get;
				
			} else if (method.equals("POST")) {
				HttpPost post = new HttpPost(url);
				
				ByteArrayOutputStream os = new ByteArrayOutputStream(50 * 1024);
				
				byte[] buf = null;
				
				if (medias != null && medias.size() > 0) {
					// Content-Type goes into the shared map, so the finally block must reset it.
					headers.put("Content-Type", "multipart/form-data; boundary="+boundaryA);
					writeMultipartBody(os, parameters, medias);
				}else{
					headers.put("Content-Type", "application/x-www-form-urlencoded");
					os.write(buildFormBody(parameters).getBytes("UTF-8"));
				}
				
				buf = os.toByteArray();
				os.close();

				ByteArrayEntity bae = new ByteArrayEntity(buf);
				
				post.setEntity(bae);
				
				request = post;
				
			} else if (method.equals("DELETE")) {
				request = new HttpDelete(url);
			}
			
			// No save and restore of Content-Type here: for POST the map already holds the form or
			// multipart value, and GET and DELETE send the default text/plain one.
			applyHeaders(request, headers);
			
			HttpResponse response = httpClient.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			
			if (statusCode == HttpStatus.SC_UNAUTHORIZED || statusCode == HttpStatus.SC_NOT_MODIFIED) {
				httpResult.statusCode = statusCode;
			} else if (statusCode != HttpStatus.SC_OK) {
				httpResult.statusCode = -400;
			} else {
				byte[] bytes = readBody(response, httpResult);
				result = new String(bytes, httpResult.charset);
				
				httpResult.statusCode = statusCode;
			}
			
		} catch (IOException e) {
			throw sneakyThrow(e);
		} finally {
			// Restores the default Content-Type so later requests on this object do not reuse the form one.
			headers.put("Content-Type", "text/plain;charset=" + defaultCharset);
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
		
		return result;
	}
	
	/**
	 * 用最新的sid更新请求头: 每次请求前从会话取 x_sid, 构造之后才登录的也能带上
	 */
	private void refreshSid() {
		UserSession us = UserSession.getInstance(appContext);
		if (us != null) {
			String sid = us.getSid();
			// An empty sid is sent as an empty x_sid value rather than dropping the key, which
			// clears any sid left from earlier.
			if (sid != null && !sid.equals(""))
				headers.put("x_sid", sid);
			else
				headers.put("x_sid", "");
		}
	}

	/**
	 * Synchronized on this instance, as is httpPostBytes, so their header refresh and request do
	 * not interleave with each other.
	 */
	@Override
	public synchronized byte[] httpGetBytes(String url, HttpResult httpResult) {
		// GET 也一样: 登录前建的 HytApi 登录后要带上新的 sid
		refreshSid();
		return super.httpGetBytes(url, httpResult);
	}
	
	/**
	 * Posts postBodyData as a string entity and returns the raw body bytes only for status 200.
	 * Exceptions raised while sending are caught, including the IOException readBody rethrows
	 * unchecked; they set statusCode to -400 and return null. A null body sets -500 without
	 * sending.
	 */
	@Override
	public synchronized byte[] httpPostBytes(String targetUrl, String postBodyData, HttpResult httpResult) {
		byte[] bytes_info = null;
		
		refreshSid();
		
		HttpPost post = null;
		
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParams);
		httpClient.setHttpRequestRetryHandler(createRetryHandler());

		if(postBodyData == null){
			httpResult.statusCode = -500;
		}else{
		
		try {
			post = new HttpPost(targetUrl);
			
			request = post;
			
			applyHeaders(post, headers);
			
	        // StringEntity encodes the string with defaultCharset.
	        post.setEntity(new StringEntity(postBodyData, defaultCharset));
			
			HttpResponse response = httpClient.execute(post);

			int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode == HttpStatus.SC_UNAUTHORIZED || statusCode == HttpStatus.SC_NOT_MODIFIED) {
				httpResult.statusCode = statusCode;
			}else {
				if (statusCode == HttpStatus.SC_OK) {
					bytes_info = readBody(response, httpResult);
					httpResult.statusCode = HttpStatus.SC_OK;
				} else {
					LogUtil.info("httpPostByte",	"error code:" + statusCode);
					httpResult.statusCode = -400;
				}
			}
			
		} catch (IllegalArgumentException e1) {
			httpResult.statusCode = -400;
			LogUtil.error("httpGetByte", "IllegalArgumentException error url:" + targetUrl, e1);
		} catch (Exception e) {
			httpResult.statusCode = -400;
			LogUtil.error("httpPostByte", "Exception error url:" + targetUrl, e);
		} finally {
			// Aborting releases the connection whether or not the body was read; the abort is
			// skipped if the request was already aborted.
			if (post != null && !post.isAborted()) {
				post.abort();
				post = null;
			}
		}
		}
		return bytes_info;
	}

	@Override
	public String httpPostString(String targetUrl, String postBodyData, HttpResult httpResult) {
		String result = null;
		byte[] bytes_info = httpPostBytes(targetUrl, postBodyData, httpResult);
		if (bytes_info != null)
			try {
				result = new String(bytes_info, httpResult.charset);
				httpResult.statusCode = HttpStatus.SC_OK;
			} catch (Exception e) {
				LogUtil.error("httpPost", "IOException error", e);
				httpResult.statusCode = -400;
			}
		return result;
	}

	// 不声明即抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at each call, so callers need no throws clause, and
		// the erased cast throws the original checked exception unchanged. The RuntimeException
		// return type lets callers write throw sneakyThrow(e), so the compiler sees that branch
		// end.
		throw (T) thrown;
	}
}
