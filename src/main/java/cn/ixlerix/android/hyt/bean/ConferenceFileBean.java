/*
 * Downloadable conference document with its id, name, download url and size.
 */
package cn.ixlerix.android.hyt.bean;

public class ConferenceFileBean {
	public long id;//该文档的id
	public String name;//该文档的名字
	public String url;//该文档的下载路径
	public long size;

	public ConferenceFileBean() {
	
	}

	/**
	 * Omits size from the printed text.
	 */
	@Override
	public String toString() {
		return "ConferenceFileBean [id=" + id + ", name=" + name + ", url="
				+ url + "]";
	}
	
	

}
