/*
 * Holds one stored image record: path, source URL, id, creation time and last read time. An unset
 * time is filled with the current time, formatted by DateUtil, on its first read and kept, so
 * these getters never return null.
 */
package com.dalroro.android.common.imageloader;

import com.dalroro.android.common.utils.DateUtil;

import java.util.Date;

public class ImagesBean {
	private String path;
	private String lastReadTime;
	private String crdate;
	private String url;
	private long id;

	public String getCrdate() {
		if (crdate == null) {
			crdate = DateUtil.format(new Date());
		}
		return crdate;
	}

	public long getId() {
		return id;
	}

	public String getLastReadTime() {
		if (lastReadTime == null) {
			lastReadTime = DateUtil.format(new Date());
		}
		return lastReadTime;
	}

	public String getPath() {
		return path;
	}

	public String getUrl() {
		return url;
	}

	public void setCrdate(String crdate) {
		this.crdate = crdate;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLastReadTime(String lastReadTime) {
		this.lastReadTime = lastReadTime;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
