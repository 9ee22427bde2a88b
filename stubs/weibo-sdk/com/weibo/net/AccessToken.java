package com.weibo.net;

/**
 * Stand-in for the Sina SDK's AccessToken: the token granted by the authorisation page (see `a`).
 */
public class AccessToken extends a {

	public AccessToken(String token, String secret) {
		super(token, secret);
	}
}
