package com.dalroro.android.common.entity;

import java.io.Serializable;

/**
 * 上传的媒体文件 (图片等): 数据 fileData, 没有数据时读取 filePath.
 */
public class MediaBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** MIME 类型, 如 "image/jpg" */
	public String contentType;
	/** 扩展名, 如 ".jpg" */
	public String extension;
	/** 文件数据 */
	public byte[] fileData;
	/** 文件路径 */
	public String filePath;

	public MediaBean() {
	}
}
