/*
 * Decides whether HttpClient re-sends a request after an IOException; HttpDataService installs a
 * new instance on every client it creates.
 */
package com.dalroro.android.common.http;

import java.io.IOException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;

class RetryHandler implements HttpRequestRetryHandler {
    final HttpDataService owner;

    RetryHandler(HttpDataService owner) {
        this.owner = owner;
    }

    public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
        // executionCount counts the attempts made so far, so at most three attempts are made.
        if (executionCount >= 3) { return false; }
        // No response from the server is retried even for POST requests.
        if (exception instanceof NoHttpResponseException) { return true; }
        if (exception instanceof SSLHandshakeException) { return false; }
        HttpRequest request = (HttpRequest) context.getAttribute(ExecutionContext.HTTP_REQUEST);
        // Other failures are retried only for requests without a body, such as GET; POST is not
        // re-sent.
        boolean idempotent = !(request instanceof HttpEntityEnclosingRequest);
        return idempotent;
    }
}
