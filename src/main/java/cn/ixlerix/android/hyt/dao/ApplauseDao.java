/*
 * Stores applause records in TB_APPLAUSE, where a row is identified by the combination of id, type
 * and cid rather than by a primary key. saveApplause converts a bean, looks for an existing row
 * with the same three values, and then updates or inserts it. queryApplause reads one row by the
 * same key. The static converter needs the Context captured by a constructor, so an instance must
 * exist before a bean with no cid can be converted.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.bean.ApplauseBean;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.utils.LogUtil;

/**
 * 掌声数据持久层
 * 
 */
public class ApplauseDao extends BaseDao {

	private static String[] COLUMNS = { "id","cid" ,"hand", "hiss"
			, "flow" , "local_hand" , "local_hiss","local_flow","type" };

	public ApplauseDao(Context context) {
		super(context, "TB_APPLAUSE");
		context3 = context;
	}
	/**
	 * Static, so the Context from the most recently built instance is used by every later call to
	 * toContentValues.
	 */
	private static Context context3;
	/**
	 * 转换为 ContentValues，cid 未设置时取当前会议的 id
	 * 
	 * @param bean
	 * @return
	 */
	public static ContentValues toContentValues(ApplauseBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("id", bean.id);
		// A cid of zero or less counts as unset; the session's conference id is also written back
		// into the bean, so the caller's object and the where clause in saveApplause use the same
		// cid.
		if (bean.cid <= 0) {
			UserSession session = UserSession.getInstance(context3);
			bean.cid = session.getConfId();
		}
		cv.put("cid", bean.cid);
		cv.put("hand", bean.hand);
		cv.put("hiss", bean.hiss);
		cv.put("flow", bean.flow);
		cv.put("local_hand", bean.local_hand);
		cv.put("local_hiss", bean.local_hiss);
		cv.put("local_flow", bean.local_flow);
		cv.put("type", bean.type);
		return cv;
	}

	@Override
	public String getTableName() {
		return "TB_APPLAUSE";
	}

	public boolean saveApplause(ApplauseBean bean) {
		ContentValues values = toContentValues(bean);
		try {
			// Built after toContentValues so it uses the filled-in cid; because the table has no
			// primary key, this lookup is what chooses update over insert.
			String whereClasue = "id=" + bean.id + " and type="+bean.type + " and cid="+bean.cid;
			ApplauseBean applause = queryDefaultObject(ApplauseBean.class, whereClasue, null, COLUMNS, null);
			if (applause != null) {
				return super.update(values, whereClasue, null);
			} else {
				return super.insert(values);
			}
		} catch (Exception e) {
			LogUtil.logException("ApplauseDao", "ApplauseDao update error", e);
		}
		return false;
	}

	public ApplauseBean queryApplause(long cid, long id,int type) {
		String whereClause = "cid=" + cid +" and id=" + id +" and type=" + type;
		ApplauseBean bean = null;
		try {
			bean = super.queryDefaultObject(ApplauseBean.class, whereClause, null,
					COLUMNS, null);
		} catch (Exception e) {
			LogUtil.logException("ApplauseDao", "ApplauseDao getApplause error", e);
		}
		return bean;
	}
}
