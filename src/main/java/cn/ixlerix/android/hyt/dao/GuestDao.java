/*
 * Maps guest beans to TB_GUEST rows and reads a cid's guests by id, by favorite type, by keyword,
 * or all at once. Lists are ordered by pinyin ascending, and toContentValues stores pinyin
 * lower-cased, so the stored form decides that order. On a query failure getGuest,
 * getGuestsByFavorite and searchGuests return null, while getGuestsByCid returns an empty list.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.data.BaseDao;
import cn.ixlerix.android.hyt.bean.GuestBean;

import com.dalroro.android.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GuestDao extends BaseDao{

	/**
	 * These names, postion and avator included, must match the column names toContentValues writes
	 * and the bean fields they are read into.
	 */
	private static String[] COLUMNS = new String[]{
		"id", "cid", "name", "pinyin", "company", "postion", "summary", "website", "avator",
		"sinaNickName", "sinaWeibo", "qqWeibo", "qqNickName", "email",  "note", "mode", "wyWeibo" , "wyNickName"
	};

	public GuestDao(Context context) {
		super(context, "TB_GUEST");
	}
	
	
	public static ContentValues toContentValues(GuestBean bean) {
		ContentValues values = new ContentValues();
		values.put("id", bean.id);
		values.put("cid", bean.cid); 
		values.put("name", bean.name);
		String pinyin = bean.pinyin;
		// Null or empty pinyin is written as is; any other value is lower-cased, so "AbC" is
		// stored as "abc".
		values.put("pinyin", pinyin != null && !pinyin.equals("") ? pinyin.toLowerCase() : pinyin); 
		values.put("company", bean.company);
		values.put("postion", bean.postion);
		values.put("summary", bean.summary);
		values.put("website", bean.website);
		values.put("avator", bean.avator);
		values.put("sinaWeibo", bean.sinaWeibo);
		values.put("sinaNickName", bean.sinaNickName);
		values.put("qqWeibo", bean.qqWeibo);
		values.put("qqNickName", bean.qqNickName);
		values.put("email", bean.email);
		values.put("note", bean.note); 
		values.put("mode", bean.mode);
		values.put("wyWeibo", bean.wyWeibo); 
		values.put("wyNickName", bean.wyNickName);
		return values;
	}
	
	
	/**
	 * Returns null when no guest has that id or the query throws.
	 */
	public GuestBean getGuest(long guestId) {
		Object records = null;
		try {
			records = super.queryDefaultObject(GuestBean.class, "id="+guestId , null, COLUMNS, null);
		} catch (Exception e) {
			LogUtil.e( "GuestService", "GuestService getGuest error", e );
		}
		return (GuestBean)records;
	}
	
	@Override
	public String getTableName() {
		return "TB_GUEST";
	}


	/**
	 * 根据收藏类别获取到收藏的嘉宾列表
	 * @param cid
	 * @param type
	 * @return
	 */
	public  List<GuestBean> getGuestsByFavorite(long cid, int type) {
		
		
		// Keeps guests of the cid whose id appears as sourceid among favorites of the same cid and
		// the given type; the caller supplies the type value that marks guest favorites.
		String whereClause = "cid="+cid+" and id in ("+
				"  select  " +
				"sourceid  " +
				"from  " +
				"TB_FAVORITES  " +
				"where cid="+cid+" and type="+type+"" +
				")"; 
		
		List<GuestBean> records = null;
		
		try {
			records = super.queryDefaultList(GuestBean.class, whereClause, null, COLUMNS, null, "pinyin asc");
		} catch (Exception e) {
			LogUtil.e( "GuestDao", "GuestDao getGuestByFId error", e );
		}
		
		return records;
	}
	
	/**
	 * 根据关键字查询嘉宾
	 * @return
	 */
	public List<GuestBean> searchGuests(long cid, String keywords){
		// 转义单引号，避免关键字破坏查询语句
		String escaped = keywords == null ? null : keywords.replace("'", "''");
		// Substring match on name or pinyin within the cid.
		String whereClause = "cid="+cid+" and ( name like '%"+escaped+"%' or pinyin like '%"+escaped+"%' )";
		List<GuestBean> beans = null;
		
		try {
			beans = super.queryDefaultList(GuestBean.class, whereClause, null, COLUMNS, null, "pinyin asc");
		} catch (Exception e) {
			LogUtil.e( "GuestDao", "GuestDao getGuestByFId error", e );
		}
		
		return beans;
	}
	
	/**
	 * 查询所有到嘉宾
	 * @return
	 */
	public List<GuestBean> getGuestsByCid(long cid){
		
		List<GuestBean> beans = new ArrayList<GuestBean>();
		
		// The group by travels inside the where text, so guests sharing a name come back as one
		// row each; which duplicate supplies the other columns is left to SQLite.
		String whereClause = "cid =" +cid +" group by name ";
		
		try {
			beans = super.queryDefaultList(GuestBean.class, whereClause, null, COLUMNS, null, "pinyin asc");
		} catch (Exception e) {
			LogUtil.e( "GuestDao", "GuestDao getGuestBeanByCid error", e );
		}
		
		return beans;
	}
	
}
