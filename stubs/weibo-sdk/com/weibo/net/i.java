package com.weibo.net;

/**
 * Stand-in for the Sina SDK's Oauth2AccessTokenHeader (obfuscated name `i`): the factory of the
 * "OAuth2 token" Authorization header, handed to `r.a(i)`. The stand-in service reads the
 * access_token parameter instead, so the factory holds nothing.
 */
public class i {

	public i() {
	}
}
