package cn.ixlerix.android.hyt.bean;

/**
 * 交通信息
 */
public class TravelBean {
	
	public long id; /*信息编号*/
	public String name; /*标题*/
	public String phone;/*售票电话*/
	/**
	 * Price is kept as text, not as a number.
	 */
	public String price; /*票价*/
	public String note; /*备注*/
	
	public TravelBean()
	{
		
	}
	
}
