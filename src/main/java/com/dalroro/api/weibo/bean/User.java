/*
 * Serializable user bean with only getters, whose package-visible fields keep the JSON key names.
 */
package com.dalroro.api.weibo.bean;

import java.io.Serializable;

/**
 * 新浪微博用户Bean，字段名与新浪接口的JSON一致
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	long id;// 用户UID
	String screen_name;// 用户昵称
	String name;// 友好显示名称
	String profile_image_url;// 用户头像地址
	String description;// 用户个人描述

	public String getName() {
		return name;
	}

	public String getScreenName() {
		return screen_name;
	}

	public String getProfileImageUrl() {
		return profile_image_url;
	}

	/**
	 * Returns the same field as getProfileImageUrl.
	 */
	public String getProfile_image_url() {
		return profile_image_url;
	}

	public String getDescription() {
		return description;
	}
}
