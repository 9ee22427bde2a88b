/*
 * Maps ApplyBean records to and from the TB_APPLY table using the BaseDao query helpers. toValues
 * turns a bean into column values. getApplyByCid reads one row by cid. saveApply first queries for
 * a matching row and then chooses between update and insert. Errors are logged and returned as
 * null or false, so they never reach the caller.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.bean.ApplyBean;
import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.utils.LogUtil;

public class ApplyDao extends BaseDao {

	/**
	 * Projection used by both queries in this class, so only these three columns are filled into
	 * the returned beans.
	 */
	private static String[] columns = new String[] { "id", "cid", "title" };

	public ApplyDao(Context context) {
		super(context, "TB_APPLY");
	}

	public static ContentValues toValues(ApplyBean q) {
		ContentValues values = new ContentValues();
		values.put("id", q.id);
		values.put("cid", q.cid);
		values.put("title", q.title);
		return values;
	}

	public ApplyBean getApplyByCid(long cid) {

		// cid is a long, so the clause is a plain numeric comparison, e.g. cid 7 gives "cid=7".
		String selection = "cid=" + cid;
		ApplyBean result = null;
		try {
			result = this.queryDefaultObject(ApplyBean.class, selection, null,
					columns, null);
		} catch (Exception e) {
			LogUtil.error("ApplyBeanDao", "ApplyBeanDao getApplyByCid error", e);
		}
		return result;
	}

	@Override
	public String getTableName() {
		return "TB_APPLY";
	}

	/**
	 * 已存在则更新，否则插入
	 */
	public boolean saveApply(ApplyBean apply) {
		ContentValues values = toValues(apply);
		try {
			// The existence check matches id and cid together, so a stored row with the same id
			// under a different cid is not found and an insert is attempted instead of an update.
			String selection = "id=" + apply.id + " and cid=" + apply.cid;
			ApplyBean a = this.queryDefaultObject(ApplyBean.class, selection,
					null, columns, null);
			if (a != null) {
				return this.update(values, selection, null);
			} else {
				return this.insert(values);
			}
		} catch (Exception e) {
			LogUtil.error("ApplyBeanDao", "ApplyBeanDao insert error", e);
			return false;
		}

	}
}
