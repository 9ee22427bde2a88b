package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

public class VenueBean implements Serializable{

	private static final long serialVersionUID = 4159294225872233486L;
	
	public long id;
	public long confid;// 系统ID
	public String name;// 名称
	public String note;// 说明
	public int x;// x坐标
	public int y;// y坐标
	public int w;// 场馆图宽度
	public int h;// 场馆图高度
	/*父场馆ID*/
	public long pvid;
	public long vid;
	
	
	public VenueBean()
	{
		
	}
	
	/**
	 * 
	 * @param id ID
	 * @param pvid 父场馆ID
	 * @param name 名称
	 * @param note 说明
	 * @param x x坐标
	 * @param y y坐标
	 * @param w 场馆图宽度
	 * @param h 场馆图高度
	 */
	public VenueBean(long id, long pvid, String name,String note,int x,int y, int w,int h)
	{
		this.id = id;
		this.name = name;
		this.note = note;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.pvid = pvid;
		// This constructor sets vid equal to pvid. The no-argument constructor leaves both at 0.
		this.vid = pvid;//触屏图，暂用此参数
	}
}
