package com.weibo.net;

/**
 * Stand-in for the Sina SDK's WeiboException (obfuscated name `z`): an error answered by the weibo
 * service, with its status code. The message's second line is the service's JSON error,
 * {"error":"code:text",...}.
 */
public class z extends Exception {
	private static final long serialVersionUID = 1L;
	private int statusCode = -1;

	public z() {
	}

	public z(String msg) {
		super(msg);
	}

	public z(String msg, int statusCode) {
		super(msg);
		this.statusCode = statusCode;
	}

	public z(Throwable cause) {
		super(cause);
	}

	public z(String msg, Throwable cause) {
		super(msg, cause);
	}

	/** 状态码 */
	public int a() {
		return statusCode;
	}
}
