/*
 * Opens the SQLite database for the image cache and makes sure its TB_IMAGES table exists. It
 * keeps one readable and one writable handle in static fields that every helper instance shares.
 * Opening and closing are synchronized on the database-name string, so concurrent callers open
 * each handle only once.
 */
package com.dalroro.android.common.imageloader;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalroro.android.common.utils.LogUtil;

public class ImageDbHelper extends SQLiteOpenHelper {
    //数据库文件名
    private static final String DATABASE_NAME = "db_image.db";
    /* 数据库版本 */
    private static final int DATABASE_VERSION = 30;

    /**
     * These are static, so calling close on any instance closes the handles that every other
     * instance returns.
     */
    private static SQLiteDatabase writeDb;
    private static SQLiteDatabase readDb;

    private final Context context;

    public ImageDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public boolean createTables(SQLiteDatabase database) {
        if (database == null) {
            database = getWritableDatabase();
        }
        StringBuilder sql = new StringBuilder();
        sql.append(" CREATE TABLE IF NOT EXISTS TB_IMAGES (");
        sql.append("id Integer PRIMARY KEY AUTOINCREMENT,");
        // Because url is UNIQUE, each URL has at most one cached row.
        sql.append("url VARCHAR(100) UNIQUE,");
        sql.append("path VARCHAR(50),");
        sql.append("last_read_time VARCHAR(20),");
        sql.append("crdate VARCHAR(20))");
        database.execSQL(sql.toString());
        return true;
    }


    @Override
    public void close() {
        // The lock is the interned name literal, one object shared by all instances, which matches
        // the static handles.
        synchronized (DATABASE_NAME) {
            if (writeDb != null && writeDb.isOpen()) {
                writeDb.close();
                writeDb = null;
            }

            if (readDb != null && readDb.isOpen()) {
                readDb.close();
                readDb = null;
            }
        }
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Checked once without the lock as a fast path and again inside it, so two threads racing
        // here open the handle only once.
        if (readDb == null || !readDb.isOpen()) {
            synchronized (DATABASE_NAME) {
                if (readDb == null || !readDb.isOpen()) {
                    readDb = super.getReadableDatabase();
                    // createTables is given the writable handle; when none is open yet, it opens
                    // one itself through getWritableDatabase.
                    createTables(writeDb);
                }
            }
            return readDb;
        } else {
            return readDb;
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        if (writeDb == null || !writeDb.isOpen()) {
            synchronized (DATABASE_NAME) {
                if (writeDb == null || !writeDb.isOpen()) {
                    writeDb = super.getWritableDatabase();
                    // Runs on every open; IF NOT EXISTS makes it a no-op once the table exists.
                    createTables(writeDb);
                }
            }
        }
        return writeDb;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The handle passed in during creation is kept as the shared writable one.
        writeDb = db;
        try {
            this.createTables(db);
        } catch (SQLException e) {
            LogUtil.error("DBHelper", "create database error", e);
        }
    }

    /**
     * Empty, so raising DATABASE_VERSION keeps existing rows; a missing table is only added by
     * createTables on the next open.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
