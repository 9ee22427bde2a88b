package com.tencent.weibo.d;

/**
 * Stand-in for the Tencent Weibo SDK's exception (obfuscated name `d.a`): an error of the Tencent
 * weibo service, with its error code.
 */
public class a extends Exception {
	private static final long serialVersionUID = 1L;
	private String code;

	public a(String msg) {
		super(msg);
	}

	public a(String code, String msg) {
		super(msg);
		this.code = code;
	}

	/** 错误代码 */
	public String a() {
		return code;
	}
}
