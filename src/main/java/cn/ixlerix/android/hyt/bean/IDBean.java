/*
 * Holds only a numeric id, so JSON carrying other fields can be read into it for the id alone.
 */
package cn.ixlerix.android.hyt.bean;

/**
 * json的主键ID
 */
public class IDBean{
	public long id;//只要id在第一行json字串中即可，其他项无所谓
	
	public IDBean()
	{
		
	}
}
