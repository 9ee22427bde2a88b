/*
 * Reads and writes TB_WEIBOOFFIC rows grouped by cid, each with screenName, uid, location, avator,
 * type and a num column. toContentValues prepares a row for writes. queryWeiboById returns one row
 * matched by cid and type, and queryWeibosByCid returns all rows for a cid sorted by num
 * ascending. Both queries log any exception and then return null.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.bean.WeiboOfficBean;
import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WeiboOfficDao extends BaseDao {

	private static String[] COLUMNS = { "id", "cid", "screenName", "uid", "location", "avator",
			"type" ,"num"};

	public WeiboOfficDao(Context context) {
		super(context, "TB_WEIBOOFFIC");
		context2 = context;
	}
	private static Context context2;
	public  static ContentValues toContentValues(WeiboOfficBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("id", bean.id);
		cv.put("cid", bean.cid);
		cv.put("screenName", bean.screenName);
		cv.put("uid", bean.uid);
		cv.put("location", bean.location);
		cv.put("avator", bean.avator);
		cv.put("type", bean.type);
		cv.put("num", bean.num);
		return cv;
	}
	

	/**
	 * No id is used: the row is chosen by cid and type, and which row comes back when several
	 * match is left to queryDefaultObject.
	 */
	public WeiboOfficBean queryWeiboById(long cid,int type) {
		String whereClause = "cid=" + cid + " and type="+type;
		WeiboOfficBean bean = null;
		try {
			bean = super.queryDefaultObject(WeiboOfficBean.class, whereClause, null,
					COLUMNS, null);
		} catch (Exception e) {
			LogUtil.logException("queryWeiboById", "WeiboOfficDao queryWeiboById error", e);
		}
		return bean;
	}
	
	
	public List<WeiboOfficBean> queryWeibosByCid(long cid) {
		String whereClause = "cid=" + cid ;
		ArrayList<WeiboOfficBean> bean = null;
		try {
			bean = super.queryDefaultList(WeiboOfficBean.class, whereClause, null,
					COLUMNS, null," num asc ");
		} catch (Exception e) {
			LogUtil.logException("queryWeiboById", "WeiboOfficDao queryWeiboById error", e);
		}
		return bean;
	}

	@Override
	public String getTableName() {
		return "TB_WEIBOOFFIC";
	}
}
