/*
 * Provides a reflective data-access base over one SQLite table. A subclass supplies the open
 * helper and table name. The query methods turn each cursor row into one of two things: a single
 * value read from column 0, or a new instance of the requested class whose declared fields are
 * filled by matching column names. Every query and write runs while holding the static LOCK, so
 * all instances of all subclasses are serialized against each other. Failures are wrapped in the
 * checked DaoException, and cursors are closed in finally blocks before a result is returned.
 */
package com.dalroro.android.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.TypeChecks;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/**
 * 操作数据库的基类
 */
public abstract class BaseDao {
	protected Context context;
	/** 创建DB */
	private final SQLiteOpenHelper dbHelper;
	/** 表名 */
	protected String tableName;
	/**
	 * Both handles are opened eagerly in the constructor, but the methods below ask dbHelper again
	 * on each call rather than reading these fields.
	 */
	protected SQLiteDatabase writableDb;
	protected SQLiteDatabase readableDb;
	/**
	 * Because it is static, one monitor is shared by every DAO in the process, so a slow query on
	 * one table holds up reads and writes on all others.
	 */
	public static final Object LOCK = new Object();

	public BaseDao(Context context) {
		this(context, null);
	}

	/**
	 * A null tableName falls back to getTableName(). Both abstract methods run here, before
	 * subclass field initializers, so overrides must rely only on their arguments and constants.
	 * Opening both databases here means the helper's schema creation or upgrade happens during
	 * construction.
	 */
	public BaseDao(Context context, String tableName) {
		this.context = context;
		dbHelper = createOpenHelper(context);

		this.tableName = tableName == null ? getTableName() : tableName;
		writableDb = dbHelper.getWritableDatabase();
		readableDb = dbHelper.getReadableDatabase();
	}

	/**
	 * 提供DB
	 * 
	 * @param context
	 * @return
	 */
	public abstract SQLiteOpenHelper createOpenHelper(Context context);

	/**
	 * 返回表名
	 * 
	 * @return
	 */
	public abstract String getTableName();

	/**
	 * 根据默认参数查询一个对象
	 * 
	 * @param classType
	 * @param selection
	 * @param selectionArgs
	 * @param columns
	 * @param columnMap
	 * @return
	 */
	public <T> T queryDefaultObject(Class<T> classType, String selection, String[] selectionArgs, String[] columns,
			Map<String, String> columnMap) {
		// Same as queryObject, but always against this DAO's tableName.
		return queryObject(classType, tableName, selection, selectionArgs, columns, columnMap);
	}

	/**
	 * 查询一个对象
	 * 
	 * @param classType
	 *            查询的对象类型
	 * @param table
	 *            表名
	 * @param selection
	 *            查询条件
	 * @param selectionArgs
	 *            查询参数
	 * @param columns
	 *            需要查询的字段
	 * @param columnMap
	 *            字段和属性名的对应关系，可为null
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T> T queryObject(Class<T> classType, String table, String selection, String[] selectionArgs,
			String[] columns, Map<String, String> columnMap) {
		SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
		synchronized (LOCK) {
			Cursor cursor = null;
			T t = null;
			try {
				// The leading true requests DISTINCT rows. With no ORDER BY, which row comes first
				// when several match is up to SQLite, and only that row is used.
				cursor = readableDatabase.query(true, table, columns, selection, selectionArgs, null, null, null, null);
				// When no row matches, t stays null, so callers get null rather than an exception.
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// 属性为基本类型或其包装类
					if (classType.isPrimitive() || TypeChecks.isNumeric(classType) || TypeChecks.isTextual(classType)) {
						t = readPrimitive(cursor, classType);
					} else {
						// newInstance needs an accessible no-argument constructor; if there is
						// none, the exception lands in the catch below.
						t = (T) classType.newInstance();
						int columnCount = cursor.getColumnCount();
						for (int i = 0; i < columnCount; i++) {
							String columnName = cursor.getColumnName(i);
							// A null columnMap, or a column it lacks, uses the column name as the
							// field name. For example, the map {"last_read_time":"lastReadTime"}
							// sends that column to field lastReadTime, while "url" stays "url".
							String fieldName = columnMap == null ? columnName : columnMap.get(columnName);
							fieldName = fieldName == null ? columnName : fieldName;
							setFieldValue(cursor, i, fieldName, t);
						}
					}
				}
			} catch (Exception e) {
				// rethrow lets the checked DaoException escape although this method declares no
				// throws clause, so callers must catch Exception to handle it. A DaoException
				// coming from setFieldValue is wrapped once more here.
				throw rethrow(new DaoException("queryForObject DaoEception", e));
			} finally {
				if (cursor != null)
					cursor.close();
			}
			return t;
		}
	}

	/**
	 * 根据默认参数查询一组对象
	 * 
	 * @param classType
	 * @param selection
	 * @param selectionArgs
	 * @param columns
	 * @param columnMap
	 * @param orderBy
	 * @return
	 * @throws DaoException
	 */
	public <T> ArrayList<T> queryDefaultList(Class<T> classType, String selection, String[] selectionArgs,
			String[] columns, Map<String, String> columnMap, String orderBy) throws DaoException {
		return queryList(classType, tableName, selection, selectionArgs, columns, columnMap, orderBy);
	}

	/**
	 * 查询一组对象
	 * 
	 * @param classType
	 *            查询的对象类型
	 * @param table
	 *            表名
	 * @param selection
	 *            查询条件
	 * @param selectionArgs
	 *            查询参数
	 * @param columns
	 *            需要查询的字段
	 * @param columnMap
	 *            字段和属性名的对应关系，可为null
	 * @param orderBy
	 *            排序
	 * @return
	 * @throws DaoException
	 */
	@SuppressWarnings("unchecked")
	public <T> ArrayList<T> queryList(Class<T> classType, String table, String selection, String[] selectionArgs,
			String[] columns, Map<String, String> columnMap, String orderBy) throws DaoException {
		ArrayList<T> list = new ArrayList<T>();
		SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
		synchronized (LOCK) {
			Cursor cursor = null;
			try {
				// Same DISTINCT query as queryObject, plus orderBy. The do/while starts at the
				// first row, which is valid because getCount() was checked just above.
				cursor = readableDatabase.query(true, table, columns, selection, selectionArgs, null, null, orderBy,
						null);
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// 属性为基本类型或其包装类
					if (classType.isPrimitive() || TypeChecks.isNumeric(classType) || TypeChecks.isTextual(classType)) {
						do {
							T t = readPrimitive(cursor, classType);
							// readPrimitive returns null for types it does not handle, and those
							// rows are skipped, so the list can be shorter than the row count.
							if (t != null)
								list.add(t);
						} while (cursor.moveToNext());
					} else {
						do {
							T t = (T) classType.newInstance();
							int columnCount = cursor.getColumnCount();
							for (int i = 0; i < columnCount; i++) {
								String columnName = cursor.getColumnName(i);
								String fieldName = columnMap == null ? columnName : columnMap.get(columnName);
								fieldName = fieldName == null ? columnName : fieldName;
								setFieldValue(cursor, i, fieldName, t);
							}
							// Object rows are always added, even when none of their fields could
							// be set.
							list.add(t);
						} while (cursor.moveToNext());
					}
				}
			} catch (Exception e) {
				// Unlike queryObject, this method declares DaoException and throws it directly.
				throw new DaoException("queryForList DaoException", e);
			} finally {
				if (cursor != null)
					cursor.close();
			}
			// The result is never null; it is an empty list when nothing matches.
			return list;
		}
	}

	/**
	 * 根据默认参数查询一个分页范围内的一组对象
	 * 
	 * @param classType
	 * @param selection
	 * @param selectionArgs
	 * @param columns
	 * @param columnMap
	 * @param groupBy
	 * @param orderBy
	 * @param startIndex
	 * @param offset
	 * @return
	 * @throws DaoException
	 */
	@SuppressWarnings("unchecked")
	public <T> ArrayList<T> queryDefaultPage(Class<T> classType, String selection, String[] selectionArgs,
			String[] columns, Map<String, String> columnMap, String groupBy, String orderBy, int startIndex, int offset)
			throws DaoException {
		ArrayList<T> list = new ArrayList<T>();
		String limit = null;
		// SQLite reads "a,b" as skip a rows and then return b rows. For example, startIndex 20 and
		// offset 10 give "20,10", which is rows 21 to 30. A negative startIndex, or an offset of
		// zero or less, drops the limit and returns every row.
		if (startIndex >= 0 && offset > 0) {
			limit = startIndex + "," + offset;
		}

		SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
		synchronized (LOCK) {
			Cursor cursor = null;
			try {
				// Uses this DAO's tableName, groupBy and the optional limit, with no HAVING
				// clause. Rows are mapped exactly as in queryList.
				cursor = readableDatabase.query(true, tableName, columns, selection, selectionArgs, groupBy, null,
						orderBy, limit);
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					// 属性为基本类型或其包装类
					if (classType.isPrimitive() || TypeChecks.isNumeric(classType) || TypeChecks.isTextual(classType)) {
						do {
							T t = readPrimitive(cursor, classType);
							if (t != null)
								list.add(t);
						} while (cursor.moveToNext());
					} else {
						do {
							T t = (T) classType.newInstance();
							int columnCount = cursor.getColumnCount();
							for (int i = 0; i < columnCount; i++) {
								String columnName = cursor.getColumnName(i);
								String fieldName = columnMap == null ? columnName : columnMap.get(columnName);
								fieldName = fieldName == null ? columnName : fieldName;
								setFieldValue(cursor, i, fieldName, t);
							}
							list.add(t);
						} while (cursor.moveToNext());
					}
				}
			} catch (Exception e) {
				throw new DaoException("queryForList DaoException", e);
			} finally {
				if (cursor != null)
					cursor.close();
			}
			return list;
		}
	}

	/**
	 * 插入一条记录
	 * 
	 * @param valus
	 * @return
	 * @throws DaoException
	 */
	public boolean insert(ContentValues valus) throws DaoException {
		synchronized (LOCK) {
			SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
			try {
				// The row id returned by insert is not checked, so true only means no exception
				// was thrown.
				writableDatabase.insert(tableName, null, valus);
			} catch (Exception e) {
				throw new DaoException("insert DaoEception", e);
			}
			return true;
		}
	}

	/**
	 * 更新符合条件的记录
	 * 
	 * @param values
	 * @param selection
	 * @param selectionArgs
	 * @return
	 * @throws DaoException
	 */
	public boolean update(ContentValues values, String selection, String[] selectionArgs) throws DaoException {
		synchronized (LOCK) {
			int result = 0;
			SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
			try {
				// A null selection applies the update to every row in the table.
				result = writableDatabase.update(tableName, values, selection, selectionArgs);
			} catch (Exception e) {
				throw new DaoException("update DaoEception", e);
			}
			// True only when at least one row matched; zero matches gives false, not an exception.
			return (result > 0) ? true : false;
		}
	}

	/**
	 * 删除符合条件的记录
	 * 
	 * @param selection
	 * @param selectionArgs
	 * @return
	 * @throws DaoException
	 */
	public boolean delete(String selection, String[] selectionArgs) throws DaoException {
		synchronized (LOCK) {
			int result = 0;
			SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
			try {
				result = writableDatabase.delete(tableName, selection, selectionArgs);
			} catch (Exception e) {
				throw new DaoException("delete DaoEception", e);
			}
			// As with update, true means at least one row was removed, and a null selection
			// removes all rows.
			return (result > 0) ? true : false;
		}
	}

	/**
	 * 查询符合条件的数据条数
	 * 
	 * @param selection
	 * @param selectionArgs
	 * @return
	 * @throws DaoException
	 */
	public long queryCount(String selection, String[] selectionArgs) throws DaoException {
		SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
		synchronized (LOCK) {
			Cursor cursor = null;
			long count = -1;
			try {
				// This query is not DISTINCT, and the single count(*) column is read with
				// getLong(0).
				cursor = readableDatabase.query(tableName, new String[] { "count(*)" }, selection, selectionArgs, null,
						null, null);
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					count = cursor.getLong(0);
				} else {
					// An empty cursor gives 0, so the -1 start value is never returned; errors
					// throw instead.
					count = 0;
				}
			} catch (Exception e) {
				throw new DaoException("queryCount DaoException", e);
			} finally {
				if (cursor != null)
					cursor.close();
			}
			return count;
		}
	}

	/**
	 * 为属性赋值
	 * 
	 * @param cursor
	 * @param index
	 * @param fieldName
	 * @param t
	 */
	private <T> boolean setFieldValue(Cursor cursor, int index, String fieldName, T t) throws DaoException {
		try {
			boolean hasField = false;
			// getDeclaredField sees only fields declared on the runtime class itself, not
			// inherited ones. Any selected column without such a field raises
			// NoSuchFieldException, which becomes a DaoException and aborts the whole query.
			Field field = t.getClass().getDeclaredField(fieldName);
			if (field != null) {
				// Makes private fields writable.
				field.setAccessible(true);
				Class<?> classType = field.getType();
				// The checks run in this order, and the first match picks the Cursor getter for
				// the field's declared type.
				if (TypeChecks.isShort(classType)) {
					field.set(t, cursor.getShort(index));
				} else if (TypeChecks.isInt(classType)) {
					field.set(t, cursor.getInt(index));
				} else if (TypeChecks.isLong(classType)) {
					field.set(t, cursor.getLong(index));
				} else if (TypeChecks.isFloat(classType)) {
					field.set(t, cursor.getFloat(index));
				} else if (TypeChecks.isDouble(classType)) {
					field.set(t, cursor.getDouble(index));
				} else if (TypeChecks.isByteArray(classType)) {
					field.set(t, cursor.getBlob(index));
				} else if (TypeChecks.isTextual(classType)) {
					field.set(t, cursor.getString(index));
				} else {
					// Fields of other types are logged and left unset, and the query carries on.
					// None of the query methods here use the returned false.
					LogUtil.logError("BaseDao setFieldValue", "属性：" + fieldName + "的数据类型为数据库中不支持的类型！");
					return hasField;
				}
				hasField = true;
			}
			return hasField;
		} catch (SecurityException e) {
			throw new DaoException("setFieldValue SecurityException", e);
		} catch (NoSuchFieldException e) {
			throw new DaoException("setFieldValue NoSuchFieldException", e);
		} catch (IllegalArgumentException e) {
			throw new DaoException("setFieldValue IllegalArgumentException", e);
		} catch (IllegalAccessException e) {
			throw new DaoException("setFieldValue IllegalAccessException", e);
		}
	}

	/**
	 * 读取基础数据类型
	 * 
	 * @param cursor
	 * @param classType
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private <T> T readPrimitive(Cursor cursor, Class<?> classType) {
		// Reads only column 0 of the current row. An unhandled classType is logged and gives null.
		T t = null;
		if (TypeChecks.isShort(classType)) {
			t = (T) Short.valueOf(cursor.getShort(0));
		} else if (TypeChecks.isInt(classType)) {
			t = (T) Integer.valueOf(cursor.getInt(0));
		} else if (TypeChecks.isLong(classType)) {
			t = (T) Long.valueOf(cursor.getLong(0));
		} else if (TypeChecks.isFloat(classType)) {
			t = (T) Float.valueOf(cursor.getFloat(0));
		} else if (TypeChecks.isDouble(classType)) {
			t = (T) Double.valueOf(cursor.getDouble(0));
		} else if (TypeChecks.isByteArray(classType)) {
			t = (T) cursor.getBlob(0);
		} else if (TypeChecks.isTextual(classType)) {
			t = (T) cursor.getString(0);
		} else {
			LogUtil.logError("BaseDao getPrimitiveValue", "该数据类型不是基本的数据类型！");
		}
		return t;
	}

	/**
	 * 在未声明受检异常的方法中抛出异常
	 * 
	 * @param thrown
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
		// The unchecked cast to E is erased, so the original Throwable is thrown unchanged. At the
		// call site E is inferred as RuntimeException, which hides the checked type from the
		// compiler. The RuntimeException return type lets callers write throw rethrow(...),
		// although the method never returns.
		throw (E) thrown;
	}

}
