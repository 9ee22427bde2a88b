/*
 * Holds one conference address, with its city and its latitude and longitude kept as strings.
 */
package cn.ixlerix.android.hyt.bean;

public class AddressBean {
	
	public long id;
	public long cid;
	public String address;//地址
	public String city;//城市
	public String lat;//纬度
	public String lng;//经度
	public int status;
}
