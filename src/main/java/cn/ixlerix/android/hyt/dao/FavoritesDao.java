/*
 * Keeps favorites in TB_FAVORITES, each row pointing at a source record by sourceid and a numeric
 * type, and deletes, saves and looks them up by those keys. saveFavorite looks up a row before
 * writing so it updates instead of duplicating. Exceptions are logged and swallowed, giving false
 * or null.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.data.BaseDao;
import cn.ixlerix.android.hyt.bean.FavoriteBean;

import com.dalroro.android.common.utils.LogUtil;

public class FavoritesDao extends BaseDao{
	
	
	private static String[] COLUMNS = new String[]{
		"id", "cid", "sourceid", "type", "date_time as dateTime"
	}; 
	
	public FavoritesDao(Context context) {
		// The table name is set on the inherited tableName2 field after the one-argument super
		// call, and matches getTableName.
		super(context);
		this.tableName2 = "TB_FAVORITES";
	}
	
	@Override
	public String getTableName() {
		return "TB_FAVORITES";
	}
	
	
	
	public boolean deleteFavoriteById(int id) {
		
		boolean done = false;
		String whereClause = "id=" + id;
		
		try {
			done = super.delete(whereClause, null);
		} catch (Exception e) {  
			LogUtil.e( "FavoritesService", "FavoritesService delete error", e );
		}
		
		return done;
	}
	
	/**
	 * Matches cid, sourceid and type together, so a favorite saved under another cid stays.
	 */
	public boolean deleteFavorite(long cid,long sourceid,int type) {
		
		boolean done = false;
		String whereClause = "cid="+cid+" and sourceid="+sourceid+" and type="+type;
		
		try {
			done = super.delete(whereClause, null);
		} catch (Exception e) {  
			LogUtil.e( "FavoritesService", "FavoritesService delete error", e );
		}
		
		return done;
	}
	
	public boolean saveFavorite(FavoriteBean bean) {
		
		boolean done = false;
		
		ContentValues values = new ContentValues();
		values.put("cid", bean.cid); 
		values.put("sourceid", bean.sourceid);
		values.put("type", bean.type);
		values.put("date_time", bean.dateTime);
		
		
		try {
			// The lookup and the update key on sourceid and type only, not cid, so saving the same
			// source and type under a new cid rewrites the existing row, cid included, instead of
			// inserting a second one.
			FavoriteBean fb = (FavoriteBean) super.queryDefaultObject(FavoriteBean.class, "sourceid="+bean.sourceid + " and type="+bean.type , null, COLUMNS, null);
		
			if(fb != null){
				done = super.update(values, "sourceid="+bean.sourceid + " and type="+bean.type, null);
			}else{
				done = super.insert(values);
			}
		} catch (Exception e) {
			LogUtil.e( "FavoritesService", "FavoritesService insert error", e );
		}
		
		return done;
	}
	
	/**
	 * Returns null when no row matches all three keys or when the query throws.
	 */
	public FavoriteBean getFavorite(long cid,long sourceid,int type){
		
		String whereClause = "cid="+cid+" and sourceid="+sourceid+" and type="+type;
		FavoriteBean records = null;
		try {
			records = super.queryDefaultObject(FavoriteBean.class, whereClause, null, COLUMNS, null);
		} catch (Exception e) {
			LogUtil.e( "FavoritesService", "FavoritesService getFavorite error", e );
		}
		
		return records;
	}
	
	
}
