/*
 * Wraps a list of serializable items so the whole list goes through ActivityUtils.saveObject and
 * readObject as one object.
 */
package com.dalroro.android.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 列表数据的序列化缓存包装.
 */
public class SerialData implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 缓存的数据列表 */
	public ArrayList<Serializable> dataList;
}
