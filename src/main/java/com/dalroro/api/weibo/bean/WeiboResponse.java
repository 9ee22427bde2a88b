/*
 * Empty serializable base class for response beans, with no fields of its own.
 */
package com.dalroro.api.weibo.bean;

import java.io.Serializable;

/**
 * 微博接口返回对象的基类
 */
public class WeiboResponse implements Serializable {
	private static final long serialVersionUID = 1L;
}
