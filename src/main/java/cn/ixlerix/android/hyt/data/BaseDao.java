/*
 * Extends the library base DAO so that every app DAO opens its databases through DatabaseHelper,
 * using the first Context stored in MainService for all later instances. Subclasses write through
 * writableDb2 and read through readableDb2.
 */
package cn.ixlerix.android.hyt.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.ixlerix.android.hyt.service.MainService;

/**
 * 数据访问基类，读写库均取自共享的 DatabaseHelper
 */
public abstract class BaseDao extends com.dalroro.android.common.db.BaseDao {

	public static final Object LOCK2 = new Object();

	private DatabaseHelper helper;

	protected String tableName2;

	public BaseDao(Context context) {
		this(context, null);
	}

	protected SQLiteDatabase writableDb2;

	protected SQLiteDatabase readableDb2;

	public BaseDao(Context context, String tableName) {
		super(context, tableName);
		// Once MainService holds a Context, later constructor arguments are ignored, so every
		// helper after the first is built from that one Context.
		Context context2 = MainService.getContext();
		if (context2 == null) {
			MainService.setContext(context);
		} else {
			context = context2;
		}
		helper = new DatabaseHelper(context);
		tableName2 = tableName == null ? getTableName() : tableName;
		writableDb2 = helper.getWritableDatabase();
		readableDb2 = helper.getReadableDatabase();
	}

	@Override
	public SQLiteOpenHelper createOpenHelper(Context context) {
		Context context2 = MainService.getContext();
		if (context2 == null) {
			MainService.setContext(context);
		} else {
			context = context2;
		}
		if (helper == null) {
			helper = new DatabaseHelper(context);
		}
		return helper;
	}

	@Override
	public abstract String getTableName();
}
