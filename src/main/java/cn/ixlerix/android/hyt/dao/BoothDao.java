/*
 * Maps BoothBean objects to the TB_BOOTHIMAGES table, whose stored columns biid and confid hold
 * the bean's id and cid. toValues writes the table names, and the projection aliases them back so
 * query results fill the bean fields. getBoothsByCid lists a meeting's booth images and
 * getBoothById fetches one. Query errors are logged and returned as null.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.bean.BoothBean;
import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.utils.LogUtil;

import java.util.List;

public class BoothDao extends BaseDao {

	/**
	 * The "as id" and "as cid" aliases let query results fill the bean's id and cid fields;
	 * toValues maps the other way, so both must change together.
	 */
	private static String[] columns = new String[] { "biid as id ",
			"confid as cid", "name", "url", "w", "h", "level" };

	public BoothDao(Context context) {
		super(context, "TB_BOOTHIMAGES");
	}

	public static ContentValues toValues(BoothBean q) {

		ContentValues values = new ContentValues();
		values.put("biid", q.id);
		values.put("confid", q.cid);
		values.put("name", q.name);
		values.put("url", q.url);
		values.put("w", q.w);
		values.put("h", q.h);
		values.put("level", q.level);
		return values;

	}

	@Override
	public String getTableName() {
		return "TB_BOOTHIMAGES";
	}

	public List<BoothBean> getBoothsByCid(long cid) {
		// Filters on the stored column confid, not the alias, and orders by biid ascending, e.g.
		// cid 3 returns that meeting's images with the lowest biid first.
		String selection = "confid=" + cid;
		List<BoothBean> qs = null;
		try {
			qs = this.queryDefaultList(BoothBean.class, selection, null,
					columns, null, " biid asc");
		} catch (Exception e) {
			LogUtil.error("BoothDao", "BoothDao getBoothByCid error", e);
		}
		return qs;
	}

	/**
	 * 
	 * 功能描述：根据ID
	 */
	public BoothBean getBoothById(long biid) {
		// biid is the stored id column; the result is null when the query throws.
		String selection = "biid=" + biid;
		BoothBean bean = null;
		try {
			bean = this.queryDefaultObject(BoothBean.class, selection, null,
					columns, null);
		} catch (Exception e) {
			LogUtil.error("BoothDao", "BoothDao getBoothById error", e);
		}
		return bean;
	}

}
