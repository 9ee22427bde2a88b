/*
 * Persists the questions of one apply form in TB_APPLYQUESTION, where a row is identified by
 * question id and apply_id. getQuestionsByAid lists the questions of an apply. saveQuestions takes
 * a batch and the owning apply id, deletes the questions marked with the delete status and upserts
 * the rest through writableDb2. Errors are logged; they yield null for reads and false for saves.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.bean.ApplyQuestionBean;
import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.utils.LogUtil;

import java.util.List;
import java.util.Map;

public class ApplyQuestionDao extends BaseDao {

	/**
	 * Projection for both the list query and the existence lookups; toValues writes exactly these
	 * eight columns, so the two lists must stay in step.
	 */
	private static String[] columns = new String[] { "id", "apply_id", "title",
			"type", "min", "max", "regex", "note" };
	int defaultStatus = 1; // 默认保存方式
	int deleteStatus = -1; // 删除情况
	int updateStatus = 2;

	public ApplyQuestionDao(Context context) {
		super(context, "TB_APPLYQUESTION");
	}

	public static ContentValues toValues(ApplyQuestionBean q) {

		ContentValues values = new ContentValues();
		values.put("id", q.id);
		values.put("apply_id", q.apply_id);
		values.put("title", q.title);
		values.put("type", q.type);
		values.put("min", q.min);
		values.put("max", q.max);
		values.put("regex", q.regex);
		values.put("note", q.note);
		return values;

	}

	@Override
	public String getTableName() {
		return "TB_APPLYQUESTION";
	}

	/**
	 * Gives null if the query throws, so callers must handle null as well as an empty result.
	 */
	public List<ApplyQuestionBean> getQuestionsByAid(long aid) {

		String selection = "apply_id=" + aid;
		List<ApplyQuestionBean> qs = null;
		try {
			qs = this.queryDefaultList(ApplyQuestionBean.class, selection,
					(String[]) null, columns, (Map) null,
					(String) null);
		} catch (Exception e) {
			LogUtil.error("ApplyQuestionDao",
					"ApplyQuestionDao getQuestionByAid error", e);
		}
		return qs;
	}

	/**
	 * 
	 * 功能描述：保存报名问题
	 */
	public boolean saveQuestions(List<ApplyQuestionBean> questions, long aid) {

		try {
			// A null or empty batch returns false without writing anything.
			if (questions == null || questions.size() < 1) {
				LogUtil.warn("ApplyQuestionDao inserts error", "\u6ca1\u6709\u62a5\u540d\u95ee\u9898\u6570\u636e");
				return false;
			}
			for (ApplyQuestionBean op : questions) {

				int status = op.status;
				long id = op.id;
				// Overwrites the caller's bean with aid before toValues runs, so every saved row
				// belongs to the given apply whatever apply_id the bean carried.
				op.apply_id = aid;
				// Status 0 is treated as a normal save; only -1 deletes, and every other value,
				// including updateStatus, upserts.
				if (status == 0) {
					status = defaultStatus;
				}
				if (status == deleteStatus) {

					String selection = "id=" + id + " and apply_id=" + aid;
					long r1 = writableDb2.delete("TB_APPLYQUESTION", selection,
							null);
					// Deleting a question that is not stored is not an error; false comes back
					// only when the row still exists after the delete.
					if (r1 < 1) {
						ApplyQuestionBean a1 = this.queryDefaultObject(
								ApplyQuestionBean.class, selection, null,
								columns, null);
						if (a1 != null) {
							LogUtil.warn("ApplyQuestionDao", "\u5220\u9664\u62a5\u540d\u95ee\u9898\u5931\u8d25\uff1a" + a1);
							return false;
						}
					}
				} else {

					ContentValues values = toValues(op);
					String selection = "id=" + id + " and apply_id=" + aid;
					ApplyQuestionBean n = this.queryDefaultObject(
							ApplyQuestionBean.class, selection, null, columns,
							null);
					long result = 0;
					// Existence decides the write: with a row matching id and aid the values
					// replace it, otherwise a new row is inserted.
					if (n != null)
						result = writableDb2.update("TB_APPLYQUESTION", values,
								selection, null);
					else
						result = writableDb2.insert("TB_APPLYQUESTION", null,
								values);

					// Returning here stops the loop, so later questions in the list are not saved
					// while earlier ones stay written.
					if (result < 0l) {
						LogUtil.warn("ApplyQuestionDao", "\u4fdd\u5b58\u62a5\u540d\u95ee\u9898\u5931\u8d25\uff1a" + op);
						return false;
					}
				}

			}
			return true;
		} catch (Exception e) {
			LogUtil.error("ApplyQuestionDao", " inserts ", e);
			return false;
		}
	}

}
