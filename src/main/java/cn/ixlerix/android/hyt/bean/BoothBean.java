/*
 * Serializable venue floor entry with its image size, the venues on it and a selection flag.
 */
package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BoothBean implements Serializable {

	private static final long serialVersionUID = 4144427041127737103L;

	public long id;//场地id
	public long cid;
	public int status;//是否有效
	public int level;//层级
	public String name;//场地名称
	public String url;//场地图片地址
	public int w;//图片宽
	public int h;//图片高
	
	public ArrayList<VenueBean> arrVenue;

	/**
	 * UI selection state kept on the bean itself; it is not transient, so it is serialized along
	 * with the data.
	 */
	public boolean isChecked;	//是否选中

	/**
	 * Returns name only, so converting the bean to text shows just the venue name.
	 */
	public String toString() {	
		return name;
	}
	
}
