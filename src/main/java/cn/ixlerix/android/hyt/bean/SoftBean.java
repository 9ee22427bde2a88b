/*
 * Serializable entry for one downloadable app, holding an id, a display name, a category string,
 * download and logo URLs and a note. toString prints only id, name and typeStr.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

public class SoftBean implements Serializable {

	private static final long serialVersionUID = -4479929706906225442L;
	
	public long id;
	public String name;// 客户端显示用
	public String typeStr;// 列表分类用
	public String url;// 下载地址
	public String logo;// logo图片地址
	public String note;// 备注

	public SoftBean() {
	}

	@Override
	public String toString() {
		return "SoftBean [id=" + id + ", name=" + name + ", typeStr="
				+ typeStr + "]";
	}
}
