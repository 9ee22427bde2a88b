/*
 * Serializable wrapper for one page of same-kind items. It holds the items, a flag for whether
 * more pages exist, and extra named parameters.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 同质数据包装类
 */
public class SerialDataBean implements Serializable {

	private static final long serialVersionUID = -9218774783783143750L;
	
	public ArrayList<Serializable> data;// 同质数据包
	public boolean hasNext;// 是否还有数据
	public HashMap<String, Serializable> params;
	
}
