/*
 * Keeps operation log rows in TB_LOG and supports a lock, read and delete cycle. lockLogs marks
 * rows with status 1, getLockedLogs reads the marked rows and deleteLockedLogs removes them, so
 * the calls go in that order. addLog writes no status, so a new row gets whatever default the
 * column has, and rows added after a lock were not marked by it.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.data.BaseDao;
import cn.ixlerix.android.hyt.bean.LogBean;

import com.dalroro.android.common.utils.LogUtil;

import java.util.List;
import java.util.Map;

public class LogDao extends BaseDao {

	private static String[] COLUMNS = new String[]{
		"id","sid","action","data_type as dataType","data_id as dataId","notes","optime"
	};

	public LogDao(Context context) {
		super(context, "TB_LOG");
	}
	
	

	@Override
	public String getTableName() {
		return "TB_LOG";
	}
	
	
	/**
	 * data_type and data_id are the stored column names that COLUMNS reads back as dataType and
	 * dataId; the row id is not set here.
	 */
	public boolean addLog(LogBean bean) {
		boolean done = false;
		ContentValues values = new ContentValues();
		
		values.put("sid",bean.sid);
		values.put("action",bean.action);
		values.put("data_type",bean.dataType);
		values.put("data_id",bean.dataId);
		values.put("notes", bean.notes);
		values.put("optime",bean.getOptime());
		
		try {
			done = super.insert(values); 
		} catch (Exception e) {
			LogUtil.e("LogDao","LogDao addLog error", e );
		}
		return done;
	}
	
	
	/**
	 * 删除已锁定的 
	 * @return
	 */
	public boolean deleteLockedLogs( ) {
		boolean done = false;
		String whereClause = "status=1";
		try {
			done = super.delete(whereClause, null); 
		} catch (Exception e) {
			LogUtil.e("LogDao","LogDao deleteLock error", e );
		}
		return done;
		
	}
	
	/**
	 * 锁定所有待上传记录
	 * @return
	 */
	public boolean lockLogs( ) {
		boolean locked = false;
		ContentValues values = new ContentValues();
		values.put("status", 1);
		try {
			// With no where clause every row is marked, including ones already locked.
			locked = super.update(values, null, null); 
		} catch (Exception e) {
			LogUtil.e("LogDao","LogDao lockLogs error", e );
		}
		return locked;
	}
	/**
	 * 获取所有已锁定的待上传记录
	 * @return
	 */
	public List<LogBean> getLockedLogs( ) {
		
		String whereClause = "status=1";
		List<LogBean> records = null; 
		
		try {
			// No ordering is passed, so rows come back in the order SQLite returns them; null is
			// returned if the query throws.
			records = (List<LogBean>)super.queryDefaultList(LogBean.class, whereClause, (String[])null, COLUMNS, (Map<String,String>) null, (String)null);
		} catch (Exception e) {
			LogUtil.e("LogDao","LogDao queryLockLogs error", e );
		}
		
		return records;
		
	}
	
		
	/**
	 * 表中记录数
	 * @return
	 */
	public long countLogs() {
		long total = 0; 
		try {
			// Counts all rows, locked or not; 0 is returned if the count throws.
			total =  super.queryCount(null,null);
		} catch (Exception e) {
			LogUtil.e("LogDao","LogDao countLog error", e );
		}
		
		return total;
	}
	
	
}
