/*
 * Holds a retweet's id, time and retweeting user, serializable, and declares only toString, which
 * lists those three fields.
 */
package com.dalroro.api.weibo.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * @ClassName RetweetDetails
 */
public class RetweetDetails extends WeiboResponse implements Serializable{
	static final long serialVersionUID = 1957982268696560598L;
	private long retweetId;
	private Date retweetedAt;
	private User retweetingUser;

	@Override
	public String toString() {
		// String concatenation prints a null date or user as the text null instead of throwing.
		return "RetweetDetails{" +
				"retweetId=" + retweetId +
				", retweetedAt=" + retweetedAt + 
				", retweetingUser=" + retweetingUser +
				'}';
	}
}
