/*
 * Manages questionnaires in TB_WENJUAN and, when one is deleted, its rows in TB_QUESTION and
 * TB_ANSWEROPTION. saveWenjuans applies a batch inside one transaction on writableDb2. Each bean's
 * status decides whether it is deleted along with its questions and options, or upserted. Any
 * failure leaves the transaction unmarked, so endTransaction discards the whole batch.
 * queryWenjuans lists a confid's questionnaires by descending id, and updateWenjuan rewrites one
 * row.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.bean.wenjuan.WenJuanBean;
import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.db.DaoException;
import com.dalroro.android.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WenJuanDao extends BaseDao {

	private static final String[] COLUMNS = { 
		"id", 
		"confid", 
		"name", 
		"eff_beg_date as effBegDate", 
		"eff_end_date as effEndDate", 
		"publisher", 
		"type", 
		"note", 
		"doning" 
		};

	/**
	 * Codes compared with WenJuanBean.status: 0 is treated as 1, -1 deletes, and any other value,
	 * including 2, takes the upsert path.
	 */
	int defaultStatus = 1;
	int deleteStatus = -1;
	int updateStatus = 2;

	public WenJuanDao(Context context) {
		super(context, "TB_WENJUAN");
	}

	public static ContentValues toContentValues(WenJuanBean bean) {
		ContentValues cv = new ContentValues();
		cv.put("id", bean.id);
		cv.put("confid", bean.confid);
		cv.put("name", bean.name);
		cv.put("eff_beg_date", bean.effBegDate);
		cv.put("eff_end_date", bean.effEndDate);
		cv.put("publisher", bean.publisher);
		cv.put("type", bean.type);
		cv.put("note", bean.note);
		// A negative doning is clamped to 0 in both the row and the bean.
		if (bean.doning <= 0) {
			bean.doning = 0;
		}
		cv.put("doning", bean.doning);
		return cv;
	}

	@Override
	public String getTableName() {
		return "TB_WENJUAN";
	}

	public List<WenJuanBean> queryWenjuans(long confid) {
		String whereClause = " confid=" + confid;
		ArrayList<WenJuanBean> bean = null;
		try {
			bean = queryDefaultList(WenJuanBean.class, whereClause, null, COLUMNS, null, "id desc");
		} catch (DaoException e) {
			LogUtil.logException("WenjuanDao", "getWenjuan", e);
		}
		return bean;
	}

	public boolean saveWenjuans(long confid, List<WenJuanBean> questionnaires) {
		if (questionnaires != null && questionnaires.size() >= 1) {
			// An early return false skips setTransactionSuccessful, so the endTransaction in
			// finally rolls back the earlier beans of the batch as well.
			writableDb2.beginTransaction();
			try {
				for (WenJuanBean bean : questionnaires) {
					int status = bean.status;
					long wenjuanId = bean.id;
					bean.confid = confid;
					if (status == 0)
						status = defaultStatus;
					if (status == deleteStatus) {
						// Options go first because finding them needs the question ids, which
						// disappear once TB_QUESTION is cleared.
						String deleteOptions = "queid in(select id from TB_QUESTION where qnairId=" + wenjuanId + ")";
						writableDb2.delete("TB_ANSWEROPTION", deleteOptions, null);
						String deleteQnails = "qnairId=" + wenjuanId;
						writableDb2.delete("TB_QUESTION", deleteQnails, null);
						String deleteWenjuan= "id=" + wenjuanId;
						// Deleting zero rows is an error only if the questionnaire is still
						// present; an id with no row counts as already deleted.
						if (writableDb2.delete("TB_WENJUAN", deleteWenjuan, null) < 1) {
							WenJuanBean wj= queryDefaultObject(WenJuanBean.class, deleteWenjuan, null, new String[] { "id", "name" }, null);
							if (wj!= null) {
								LogUtil.logMessage("WenjuanDao","删除问卷失败:" + wj);
								return false;
							}
						}
					} else {
						ContentValues values = toContentValues(bean);
						WenJuanBean wj= queryDefaultObject(WenJuanBean.class, "id=" + wenjuanId, null,new String[] { "id", "name" }, null);
						long l = 0;
						if (wj!= null) {
							l = writableDb2.update("TB_WENJUAN", values, "id=" + wenjuanId, null);
						} else {
							l = writableDb2.insert("TB_WENJUAN", null, values);
						}
						// insert returns -1 on failure; update returns an affected-row count,
						// which is never negative.
						if (l < 0) {
							LogUtil.logMessage("WenjuanDao","保存问卷失败:" + bean);
							return false;
						}
					}
				}
				writableDb2.setTransactionSuccessful();
				return true;
			} catch (Exception e) {
				LogUtil.logException("WenjuanDao", "inserts", e);
			} finally {
				writableDb2.endTransaction();
			}
		} else {
			LogUtil.logMessage("WenjuanDao inserts error", "没有问卷数据");
		}
		return false;
	}

	/**
	 * Update only: if no row has this id, zero rows are affected, which is not negative, so true
	 * is still returned.
	 */
	public boolean updateWenjuan(WenJuanBean wenjuan) {
		if (wenjuan != null) {
			ContentValues values = toContentValues(wenjuan);
			try {
				String where = "id=" + wenjuan.id;
				long l = writableDb2.update("TB_WENJUAN", values, where, null);
				if (l < 0) {
					LogUtil.logMessage("WenjuanDao", "保存问卷失败:" + wenjuan);
					return false;
				} else {
					return true;
				}
			} catch (Exception e) {
				LogUtil.logMessage("WenjuanDao", "保存问卷失败:" + wenjuan);
				return false;
			}
		}
		return false;
	}
}
