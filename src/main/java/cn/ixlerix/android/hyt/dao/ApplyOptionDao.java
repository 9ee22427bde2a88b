/*
 * Stores the answer options of apply questions in TB_APPLYOPTION, identified by option id together
 * with queId. getOptionsByQid reads every option of one question. saveOptions walks a batch: it
 * deletes options whose status is the delete code and upserts the others, using a lookup to choose
 * between update and insert on writableDb2. Failures are logged; reads then give null and saves
 * give false.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.bean.ApplyOptionBean;
import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.utils.LogUtil;

import java.util.List;
import java.util.Map;

public class ApplyOptionDao extends BaseDao {

	private static String[] columns = new String[] { "id", "queId", "title" };
	/**
	 * Status codes read from each bean in saveOptions: 0 is replaced by defaultStatus, -1 means
	 * delete, and any other value is saved the same way as the default.
	 */
	int defaultStatus = 1; // 默认保存方式
	int deleteStatus = -1; // 删除情况
	int updateStatus = 2;

	public ApplyOptionDao(Context context) {
		super(context, "TB_APPLYOPTION");
	}

	public static ContentValues toValues(ApplyOptionBean q) {

		ContentValues values = new ContentValues();
		values.put("id", q.id);
		values.put("queId", q.queId);
		values.put("title", q.title);
		return values;

	}

	@Override
	public String getTableName() {
		return "TB_APPLYOPTION";
	}

	/**
	 * Returns null, not an empty list, when the query throws, so callers must check for null.
	 */
	public List<ApplyOptionBean> getOptionsByQid(long qid) {

		String selection = "queId=" + qid;
		List<ApplyOptionBean> qs = null;
		try {
			qs = this.queryDefaultList(ApplyOptionBean.class, selection,
					(String[]) null, columns, (Map) null,
					(String) null);
		} catch (Exception e) {
			LogUtil.error("ApplyOptionDao",
					"ApplyOptionDao getQuestionByQid error", e);
		}
		return qs;
	}

	/**
	 * 
	 * 功能描述：保存报名问题选项
	 */
	public boolean saveOptions(List<ApplyOptionBean> questions) {

		try {
			// Null or empty input counts as failure and returns false before the database is
			// touched.
			if (questions == null || questions.size() < 1) {
				LogUtil.warn("ApplyOptionDao inserts error", "\u6ca1\u6709\u62a5\u540d\u95ee\u9898\u9009\u9879\u6570\u636e");
				return false;
			}
			// Items are written one by one in list order, and this method opens no transaction, so
			// a false return can leave earlier items of the batch already written.
			for (ApplyOptionBean op : questions) {

				int status = op.status;
				long id = op.id;
				long queId = op.queId;
				if (status == 0) {
					status = defaultStatus;
				}
				if (status == deleteStatus) {

					String selection = "id=" + id + " and queId=" + queId;
					long r1 = writableDb2.delete("TB_APPLYOPTION", selection,
							null);
					// A delete that removes no row fails only if the row can still be found
					// afterwards, so deleting an option that was never stored still counts as
					// success.
					if (r1 < 1) {
						ApplyOptionBean a1 = this.queryDefaultObject(
								ApplyOptionBean.class, selection, null,
								columns, null);
						if (a1 != null) {
							LogUtil.warn("ApplyOptionDao", "\u5220\u9664\u62a5\u540d\u95ee\u9898\u9009\u9879\u5931\u8d25\uff1a" + a1);
							return false;
						}
					}
				} else {

					ContentValues values = toValues(op);
					String selection = "id=" + id + " and queId=" + queId;
					ApplyOptionBean n = this.queryDefaultObject(
							ApplyOptionBean.class, selection, null, columns,
							null);
					long result = 0;
					if (n != null)
						result = writableDb2.update("TB_APPLYOPTION", values,
								selection, null);
					else
						result = writableDb2.insert("TB_APPLYOPTION", null,
								values);

					// Only a negative result fails the item; an update that touches zero rows
					// returns 0 and passes.
					if (result < 0l) {
						LogUtil.warn("ApplyOptionDao", "\u4fdd\u5b58\u62a5\u540d\u95ee\u9898\u9009\u9879\u5931\u8d25\uff1a" + op);
						return false;
					}
				}

			}
			return true;
		} catch (Exception e) {
			LogUtil.error("ApplyOptionDao", " inserts ", e);
			return false;
		}

	}
}
