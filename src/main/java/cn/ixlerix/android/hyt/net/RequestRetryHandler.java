/*
 * Apache HttpClient retry policy that decides, after an I/O failure, whether a request is sent
 * again.
 */
package cn.ixlerix.android.hyt.net;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class RequestRetryHandler implements HttpRequestRetryHandler {

	final HttpRequester requester;

	RequestRetryHandler(HttpRequester requester) {
		this.requester = requester;
	}

	public boolean retryRequest(IOException exception, int executionCount,
			HttpContext context) {
		// executionCount counts the attempts already made, so failures on attempts 1 and 2 may be
		// retried and the third ends it, for at most three sends.
		if (executionCount >= 3)// 如果超过最大次数，则不需要重试
			return false;

		if (exception instanceof NoHttpResponseException)// 服务端没有响应，重试
			return true;

		if (exception instanceof SSLHandshakeException)// 请求异常，无需重试
			return false;

		HttpRequest r = (HttpRequest) context
				.getAttribute("http.request");
		// Requests that carry a body, such as POST, implement HttpEntityEnclosingRequest and are
		// not retried here; GET-style requests are.
		boolean idempotent = !(r instanceof HttpEntityEnclosingRequest);

		if (idempotent)// 请求被认为是幂等的，因此是可重试的
			return true;

		return false;
	}

}
