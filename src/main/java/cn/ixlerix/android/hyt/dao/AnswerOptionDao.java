/*
 * Converts AnswerOptionBean objects into TB_ANSWEROPTION rows; it has no query methods of its own,
 * and its only constructor is protected and passes a null context.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;

import cn.ixlerix.android.hyt.bean.wenjuan.AnswerOptionBean;
import cn.ixlerix.android.hyt.data.BaseDao;

public class AnswerOptionDao extends BaseDao{
	
	protected AnswerOptionDao() {
		super(null);
	}

	/**
	 * The alias gives query results the editFlag name used by the bean, while toContentValues
	 * writes the underlying edit_flag column.
	 */
	public static final String[] COLUMNS = { "id", "queid", "title",
			"edit_flag as editFlag", "min", "max", "note"};
	
	public static ContentValues toContentValues(AnswerOptionBean bean){
		ContentValues cv = new ContentValues();
		cv.put("id", bean.id);
		cv.put("queid", bean.queid);
		cv.put("title", bean.title);
		cv.put("edit_flag", bean.editFlag);
		cv.put("min", bean.min);
		cv.put("max", bean.max);
		cv.put("note", bean.note);
		return cv;
	}
	
	

	@Override
	public String getTableName() {
		return "TB_ANSWEROPTION";
	}

}
