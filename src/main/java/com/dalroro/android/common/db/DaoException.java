/*
 * Checked exception the DAO methods use to wrap SQLite and reflection failures with their cause.
 */
package com.dalroro.android.common.db;

/**
 * 数据库操作异常
 */
public class DaoException extends Exception {

	public DaoException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
