package com.weibo.net;

/**
 * Stand-in for the Sina SDK's WeiboDialogListener (obfuscated name `y`): the listener of the SDK's
 * own authorisation dialog. The code only stores one (WeiboUtils.setWeiboListener), so it declares
 * nothing.
 */
public interface y {
}
