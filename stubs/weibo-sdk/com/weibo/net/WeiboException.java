package com.weibo.net;

/**
 * Stand-in for the Sina SDK's WeiboException under its own name (the NetEase code path throws it): an
 * error answered by the weibo service; the message's second line is the service's JSON error.
 */
public class WeiboException extends Exception {
	private static final long serialVersionUID = 1L;

	public WeiboException(String msg, int statusCode) {
		super(msg);
	}
}
