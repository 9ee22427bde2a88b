package cn.ixlerix.android.hyt.bean;

import java.io.Serializable;

/**
 * 会议主题
 */
public class SubjectBean implements Serializable {

	private static final long serialVersionUID = 3236451553757785212L;

	public long id;// 主题ID
	public long cid;// 系统ID
	public String name;// 主题名称
	public long profileAreaId;// 场馆ID
	public long guestIds;// 参与讲者
	public String beginDate;// 开始日期
	/**
	 * FeatureBeanComparator sorts on this value, parsed as "yyyy-MM-dd HH:mm:ss".
	 */
	public String beginTime;// 开始时间
	public String endTime;// 结束时间
	public int num;// 排序号
	public String note;// 说明
	public int status;// 0-正常; 1-删除
	
	
	// 废弃, 使用profileAreaId
	@Deprecated
	public long venueId;
	@Deprecated
	public String venue;//所在场馆

	@Override
	public String toString() {
		// Returns only the name, which is null when name is unset.
		return name;
	}
}
