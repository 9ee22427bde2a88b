/*
 * Bean for paging parameters. A Paging holds page and count from the constructor, while since_id,
 * max_id and the cursor are optional setters.
 */
package com.dalroro.api.weibo.bean;

/**
 * 微博分页参数：页码、每页条数、since_id、max_id，以及网易的游标
 */
public class Paging {
	private int page;
	private int count;
	/**
	 * sinceId and maxId stay 0 and cursorId stays null unless set.
	 */
	private long sinceId;
	private long maxId;
	private String cursorId;

	public Paging(int page, int count) {
		this.page = page;
		this.count = count;
	}

	public int getPage() {
		return page;
	}

	public int getCount() {
		return count;
	}

	public long getSinceId() {
		return sinceId;
	}

	public void setSinceId(long sinceId) {
		this.sinceId = sinceId;
	}

	public long getMaxId() {
		return maxId;
	}

	public void setMaxId(long maxId) {
		this.maxId = maxId;
	}

	public String getCursorId() {
		return cursorId;
	}

	public void setCursorId(String cursorId) {
		this.cursorId = cursorId;
	}
}
