/*
 * Reads and writes questionnaire questions in TB_QUESTION and their answer options in
 * TB_ANSWEROPTION. getQuestions loads questions by seq, then runs one option query per question.
 * saveQuestions walks the beans in order and passes each question's options to saveAnswerOptions,
 * which sends every option through saveRow under the same status rules. Writes go through the
 * inherited writableDb2 and stop at the first failed question, leaving earlier writes in place.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.ixlerix.android.hyt.data.BaseDao;
import cn.ixlerix.android.hyt.bean.wenjuan.AnswerOptionBean;
import cn.ixlerix.android.hyt.bean.wenjuan.QuestionBean;

import com.dalroro.android.common.db.DaoException;
import com.dalroro.android.common.utils.LogUtil;

import java.util.List;

public class QuestionDao extends BaseDao {

	private static final String[] COLUMNS = new String[]{
		"id", "qnairId", "title", "type", "seq", "min", "max", "regex", "note"
	};
	
	/**
	 * Status codes carried by beans. 0 is treated as STATUS_ADD, and STATUS_ADD and STATUS_UPDATE
	 * take the same path, which updates or inserts depending on whether the id already exists.
	 */
	int STATUS_ADD = 1;
	
	int STATUS_UPDATE  = 2;
	
	int STATUS_DELETE = -1;
	
	public QuestionDao(Context context) {
		super(context, "TB_QUESTION");
	}

	@Override
	public String getTableName() {
		return "TB_QUESTION";
	}
	
	public List<QuestionBean> getQuestions(long questionnaireId) {
		List<QuestionBean> beans = null;
		try {
			String whereClause = " qnairId=" + questionnaireId;
			beans = queryDefaultList(QuestionBean.class, whereClause, null, COLUMNS, null, "seq asc");
			if (beans != null && beans.size() > 0) {
				for (QuestionBean  bean : beans) {
					// Options are matched by queid and come back in query order, since no ordering
					// is passed.
					bean.opts = queryList(AnswerOptionBean.class, "TB_ANSWEROPTION", " queid="+ bean.id, null, AnswerOptionDao.COLUMNS, null,null);
				}
			}
		} catch (DaoException e) {
			LogUtil.e( "QuestionDao", "getQuestions", e );
			beans = null;
		}
		return beans;
	}
	
	public static ContentValues toContentValues(QuestionBean bean) {
		ContentValues values = new ContentValues();
		values.put("id", bean.id);
		values.put("qnairId", bean.qnairId);
		values.put("title", bean.title);
		values.put("type", bean.type);
		values.put("seq", bean.seq);
		values.put("min", bean.min);
		values.put("max", bean.max);
		values.put("regex", bean.regex);
		values.put("note", bean.note);
		return values;
	}
	
	
	
	
	/**
	 * Sets each option's queid to the question id before writing. The result is true whatever
	 * saveRow reports; failures show only in the logged counts, so 3 options with one failure log
	 * 3 and 2.
	 */
	boolean saveAnswerOptions(long questionId, List<AnswerOptionBean> answers, SQLiteDatabase db) {
		int size = answers.size(), actual =0;
		for (AnswerOptionBean bean : answers) {
			bean.queid = questionId;
			int status = bean.status;
			if (status == 0 ) {
				status =  STATUS_ADD;
			}
			String whereClause = "id="+ bean.id;
			// Only these columns are read for the existence check.
			String[] cols = new String[] {"id", "queid","title"};
			ContentValues values = null;
			// Deletes need no values, so the mapper is skipped for them.
			if (status != STATUS_DELETE) {
				 values = AnswerOptionDao.toContentValues(bean);
			}
			if (saveRow("TB_ANSWEROPTION", whereClause,  status, AnswerOptionBean.class,values, db, cols)){
				actual ++;
			}
		}
		
		LogUtil.d("saveAnswerOpts", "总共"+ size +"条记录，操作成功数:"+ actual);
		
		return true;
	}
	
	<T> boolean saveRow(String tableName, String whereClause, int status, Class<T> clazz,ContentValues values, SQLiteDatabase db, String[] cols) {
		
		// A delete that removes no row counts as a failure.
		if (status == STATUS_DELETE) {
			int affected = db.delete(tableName, whereClause, null);
			if (affected <1) {
				return false;
			}
		} else {
			// The existence check goes through queryObject while the write uses the passed db; an
			// insert's row id is not checked, so an insert always reports success.
			if (queryObject(clazz, tableName, whereClause, null, cols, null) != null) {
				if (db.update(tableName, values, whereClause, null) < 1) {
					return false;
				}
			} else {
				db.insert(tableName, null, values);
			}
		}
		return true;
	}
	
		
	
	/**
	 * 保存问卷问题
	 * @param beans
	 * @return
	 */
	public boolean saveQuestions(List<QuestionBean> beans) {
		
		boolean done = false;
		if (beans == null || beans.size() <1) {
			LogUtil.w("QuestionDao inserts error", "没有问卷问题数据");
			return done;
		}
		try { 
			for (QuestionBean bean : beans) {
				int status = bean.status;
				long id = bean.id; 
				if (status == 0 ) {
					status =  STATUS_ADD;
				}
				
				if (status == STATUS_DELETE) {
					 //删除选项就不处理了
					 String whereClause1 = "id="+ id;
					// If nothing was deleted, the row is looked up: a question already gone counts
					// as deleted and the loop goes on, while one still present aborts with false.
					if (writableDb2.delete("TB_QUESTION", whereClause1, null) < 1) {
						QuestionBean question = queryDefaultObject(QuestionBean.class, whereClause1, null, new String[] {"id", "qnairId","title"}, null);
						if (question != null) {
							LogUtil.w("QuestionDao", "删除问卷问题失败："+ question);
							return done;
						}
					}
				} else {  //新增或更新的问题   
					
					ContentValues values =  toContentValues(bean);
					String whereClause = "id="+ id;
					String[] cols = new String[] {"id", "qnairId","title"};
					if (queryDefaultObject(QuestionBean.class, whereClause, null, cols, null) != null){
						int affected = writableDb2.update("TB_QUESTION", values, whereClause, null);
						if (affected < 0) {
							LogUtil.w("QuestionDao", "保存问卷问题失败："+ bean);
							return done;
						}
					} else {
						// SQLiteDatabase.insert returns -1 on error, which aborts the save with
						// false.
						long rowId = writableDb2.insert("TB_QUESTION", null, values);
						if (rowId < 0) {
							LogUtil.w("QuestionDao", "保存问卷问题失败："+ bean);
							return done;
						}
					}
					//如果有选项数据，则保存选项
					if (bean.opts != null && bean.opts.size() > 0) {
						// Options are saved with this bean's id as their queid.
						if ( !saveAnswerOptions(id, bean.opts, writableDb2)) {
							return done;
						}
					}
				}
			}
			// Reached only when every question and its options went through.
			done = true;
		} catch (Exception e) {
			LogUtil.e( "QuestionDao", "inserts", e );
		}
		return done;
		
	}
	
}
