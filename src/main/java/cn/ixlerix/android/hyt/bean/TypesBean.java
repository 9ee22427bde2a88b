/*
 * Serializable category record holding ids, a count, a data type, a name and a status. The two int
 * constants name types 1 and 2 for exhibitors and professions. toString returns only name, so a
 * list shows the category name.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

public class TypesBean implements Serializable {

	private static final long serialVersionUID = 2747475359879385989L;

	/**
	 * 展商
	 */
	public final static int TYPE_EXHIBITOR = 1;

	/**
	 * 专业
	 */
	public final static int TYPE_PROFESSION = 2;

	public long cid;
	public long num;// 收藏总数
	public int dataType;// 数据类型
	public String name;// 名称

	public int id;
	public int status;

	public TypesBean() {

	}

	@Override
	public String toString() {
		return name;
	}
}
