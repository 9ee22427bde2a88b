/*
 * Stores appointment entries in TB_APPONT. toValues builds the row and fills a missing cid or uid
 * from the current UserSession. queryAppointments returns the meeting's type 0 entry first, then
 * the user's other entries. saveAppointments applies a batch by status: delete, or else update or
 * insert. updateNum changes just the num column of one row.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.bean.AppointmentBean;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AppointmentDao extends BaseDao {

	static String TAG = "AppointmentDao";

	private static final String[] columns = new String[] { "id", "avator",
			"name", "createDate", "content", "num", "type", "cid", "uid" };
	int defaultStatus = 1; // 默认保存方式
	int deleteStatus = -1; // 删除情况
	int updateStatus = 2;
	/**
	 * Kept so toValues can reach the UserSession for default cid and uid values.
	 */
	private Context context4;

	public AppointmentDao(Context context) {
		super(context);
		context4 = context;
	}

	public ContentValues toValues(AppointmentBean annoucement) {
		ContentValues values = new ContentValues();
		values.put("id", annoucement.id);
		values.put("avator", annoucement.avator);
		values.put("name", annoucement.name);
		values.put("createDate", annoucement.createDate);
		values.put("content", annoucement.content);
		values.put("num", annoucement.num);
		values.put("type", annoucement.type);

		long cid = annoucement.cid;
		long uid = annoucement.uid;

		// 未设置时使用当前会话的会议ID和用户ID
		UserSession config = UserSession.getInstance(context4);
		// Only non-positive ids are replaced: cid 0 takes the session's conference id, and uid 0
		// takes the session sid converted by StringUtils.toLong.
		if (cid <= 0L) {
			cid = config.getConfId();
		}
		values.put("cid", cid);

		if (uid < 1L) {
			uid = StringUtils.toLong(config.getSid());
		}
		values.put("uid", uid);
		return values;
	}

	@Override
	public String getTableName() {
		return "TB_APPONT";
	}

	/**
	 * 
	 * 功能描述：查询 type=0 的记录及该用户的其他记录（按 createDate 倒序）
	 */
	public List<AppointmentBean> queryAppointments(long cid, long uid) {

		List<AppointmentBean> beans = new ArrayList<AppointmentBean>();

		// The type 0 lookup below is filtered by cid alone, so it is shared by all users of the
		// meeting; this clause limits the other entries to the given user.
		String selection = "cid=" + cid + " and uid=" + uid + " and type!=0";
		try {
			AppointmentBean null_bean = this.queryDefaultObject(
					AppointmentBean.class, "cid=" + cid + " and type=0", null,
					columns, null);
			// At most one type 0 row is added, and it stays ahead of the entries sorted by
			// createDate.
			if (null_bean != null) {
				beans.add(null_bean);
			}

			ArrayList<AppointmentBean> list = this.queryDefaultList(
					AppointmentBean.class, selection, null, columns, null,
					" createDate desc");
			if (!StringUtils.isEmpty(list)) {
				beans.addAll(list);
			}
		} catch (Exception e) {
			LogUtil.error(TAG, "queryAppoint  error", e);
		}
		// Returns whatever was collected before any exception, so an error in the second query
		// still yields the type 0 entry.
		return beans;
	}

	/**
	 * 
	 * 功能描述：更新数量
	 */
	public boolean updateNum(long id, int size) {

		// Uses a bound argument, unlike the concatenated clauses elsewhere; nothing here is
		// caught, so a database exception reaches the caller.
		String whereClause = " id=? ";
		String[] whereArgs = new String[] { id + "" };
		ContentValues values = new ContentValues();
		values.put("num", size);
		long rs = writableDb2.update("TB_APPONT", values, whereClause,
				whereArgs);

		// True only when at least one row changed; a missing id gives false.
		if (rs > 0)
			return true;
		return false;
	}

	/**
	 * 
	 * 功能描述：按状态删除或保存数据
	 */
	public boolean saveAppointments(long cid, long uid,
			List<AppointmentBean> list) {

		try {
			if (list == null || list.size() < 1) {
				return false;
			}
			for (AppointmentBean op : list) {

				int status = op.status;
				long id = op.id;
				// The method's cid and uid override the beans', so toValues falls back to the
				// session only when 0 is passed here.
				op.cid = cid;
				op.uid = uid;

				if (status == 0)
					status = defaultStatus;

				// Rows are matched by id alone for both delete and upsert, so an entry with the
				// same id is replaced even if it belongs to another cid or uid.
				String selection = "id=" + id;
				if (status == deleteStatus) {

					long r1 = writableDb2.delete("TB_APPONT", selection, null);
					// A delete that finds no row succeeds unless the row is still present
					// afterwards.
					if (r1 < 1) {
						AppointmentBean a1 = this.queryDefaultObject(
								AppointmentBean.class, selection, null,
								columns, null);
						if (a1 != null) {
							LogUtil.warn(TAG, "\u5220\u9664\u5931\u8d25:" + a1);
							return false;
						}
					}
				} else {

					ContentValues values = toValues(op);
					AppointmentBean n = this.queryDefaultObject(
							AppointmentBean.class, selection, null, columns,
							null);
					long result = 0;
					if (n != null)
						result = writableDb2.update("TB_APPONT", values,
								selection, null);
					else
						result = writableDb2.insert("TB_APPONT", null, values);

					// A negative result aborts the batch; entries already processed remain
					// written.
					if (result < 0l) {
						LogUtil.warn(TAG, "\u4fdd\u5b58\u5931\u8d25:" + op);
						return false;
					}
				}

			}
			return true;
		} catch (Exception e) {
			LogUtil.error(TAG, "inserts", e);
			return false;
		}

	}
}
