/*
 * Opens db_hyt.db at schema version 32 and makes sure all app tables exist. The readable and
 * writable handles live in static fields, so every DatabaseHelper instance returns the same
 * connections; they are opened lazily under a lock on DATABASE_NAME and closed together by
 * close(). Every table is created with IF NOT EXISTS, so createTables runs on each open without
 * error for tables already present. onUpgrade changes nothing, so a version change adds missing
 * tables but never alters existing ones.
 */
package cn.ixlerix.android.hyt.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalroro.android.common.utils.LogUtil;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "db_hyt.db";
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which is empty; new tables still appear
	 * through createTables, but new columns on existing tables do not.
	 */
	private static final int VERSION = 32;

	/**
	 * Static, so every helper instance shares these two connections, and close() on any instance
	 * closes them for all.
	 */
	private static SQLiteDatabase writableDb;
	private static SQLiteDatabase readableDb;

	private final Context context1;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, VERSION);
		this.context1 = context;
	}

	/**
	 * 创建表
	 *
	 * @return
	 */
	public boolean createTables(SQLiteDatabase writableDb2) {
		// With a null argument the writable database is opened here; that open runs createTables
		// on its own handle, and this call then repeats the statements.
		if (writableDb2 == null) {
			writableDb2 = getWritableDatabase();
		}
		// Column list for TB_CONFERENCE, ending with the closing parenthesis, so it must stay last
		// when appended after the id column.
		String title = "title VARCHAR(100),begin_time VARCHAR(20),end_time VARCHAR(20),days INTEGER ,weibo_topics VARCHAR(100),logo VARCHAR(100),summary VARCHAR(300),website VARCHAR(100),weibo VARCHAR(150)"
				+ ",tele VARCHAR(300),email VARCHAR(100),shareContent varchar(300) ,update_time VARCHAR(20),last_time VARCHAR(20),linkMe text)";
		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_CONFERENCE (id Integer PRIMARY KEY ," + title);

		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_SCHEDULE (id Integer PRIMARY KEY,cid Integer,subjectId Integer,"
				+ "name VARCHAR(100),date VARCHAR(20),begin_time VARCHAR(20),end_time VARCHAR(20),note VARCHAR(300),venue VARCHAR(50),venueId Integer,booth_descr_id Integer Default 0)");

		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_SPEAKERS (id Integer PRIMARY KEY,agendaId Integer,gid Integer,mode VARCHAR(30),num Integer,"
				+ "name Varchar(30),avator Varchar(100),note Varchar(500),role Integer )");

		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_GUEST (id Integer PRIMARY KEY,cid Integer,name VARCHAR(20),pinyin VARCHAR(60),company VARCHAR(100),postion VARCHAR(100),"
				+ "summary Varchar(500),website VARCHAR(100),avator VARCHAR(100),sinaNickName VARCHAR(100),sinaWeibo VARCHAR(100),qqWeibo VARCHAR(100),qqNickName VARCHAR(100)," + "email VARCHAR(60),note VARCHAR(500),mode VARCHAR(30), wyWeibo VARCHAR(100) , wyNickName VARCHAR(100) )");

		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_SUBJECT (id Integer PRIMARY KEY,cid Integer,name VARCHAR(200),begin_time VARCHAR(20),end_time VARCHAR(20),"
				+ "note VARCHAR(200),guestIds Integer,num Integer,venue VARCHAR(100),beginDate VARCHAR(20),booth_descr_id Integer Default 0)");



		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_ADDRESS (id Integer PRIMARY KEY,cid Integer,city VARCHAR(30),address VARCHAR(200)," + "lng VARCHAR(30),lat VARCHAR(30))");

		// These two tables key on biid and bdid instead of id, and they store confid as non-null
		// text.
		writableDb2.execSQL("create table IF NOT EXISTS TB_BOOTHIMAGES ( biid Integer PRIMARY KEY,confid Varchar(8) Not Null,name VARCHAR(60),url VARCHAR(100),w Integer,h Integer,level Integer )");
		writableDb2.execSQL("create table IF NOT EXISTS TB_BOOTHDESCRS ( bdid Integer PRIMARY KEY,confid Varchar(8) Not Null,name VARCHAR(60),note VARCHAR(300),x Integer,y Integer,w Integer,h Integer,vid Integer,pvid Integer)");
		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_MEETSERVICE (id Integer PRIMARY KEY,cid Integer,title VARCHAR(60),html Text,num Integer)");

		// AUTOINCREMENT here and in TB_FAVORITES lets SQLite assign ids; url is UNIQUE, so a
		// second row with the same url fails to insert.
		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_IMAGES (id Integer PRIMARY KEY AUTOINCREMENT,url VARCHAR(100) UNIQUE,path VARCHAR(50),last_read_time VARCHAR(20),crdate VARCHAR(20))");
		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_FAVORITES (id Integer PRIMARY KEY AUTOINCREMENT,cid Integer,sourceid Integer,type Integer,date_time VARCHAR(20))");

		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_EVENT (" + "id Integer PRIMARY KEY ," + "cid Integer," + "title VARCHAR(60)," + "startTime VARCHAR(20), " + "endTime VARCHAR(20)," + "addres VARCHAR(60),"

		+ "note TEXT," + "type VARCHAR(30) ," + "url VARCHAR(100),"

		+ "date_time VARCHAR(20))");
		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_LOG (" + "id Integer PRIMARY KEY ," + "sid Integer," + "action VARCHAR(60)," + "data_type Integer," + "data_id Integer,"

		+ "notes VARCHAR(200)," + "optime VARCHAR(20)," + "status Integer)");

		writableDb2.execSQL(
				" CREATE TABLE IF NOT EXISTS TB_WENJUAN (id Integer PRIMARY KEY,confid Integer Not Null ,name VARCHAR(60),eff_beg_date VARCHAR(20),eff_end_date VARCHAR(20),publisher VARCHAR(100),type Integer,note Text , doning Integer )");
		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_QUESTION (id Integer PRIMARY KEY ,qnairId Integer Not Null," + "title VARCHAR(60)," + "type Integer," + "seq Integer,"

		+ "min Integer," + "max Integer," + "regex Integer," + "note Text)");
		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_ANSWEROPTION (id Integer PRIMARY KEY ,queid Integer Not Null," + "title VARCHAR(60)," + "edit_flag Integer,"

		+ "min Integer," + "max Integer,"

		+ "note Varchar(500))");

		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_WENJUANCERITIFIC (id Integer PRIMARY KEY ,certificate text,backMsg text," + "dateTime VARCHAR(20))");

		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_APPLY (id Integer PRIMARY KEY ,cid Integer ," + "title VARCHAR(60))");
		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_APPLYQUESTION (id Integer PRIMARY KEY ,apply_id Integer," + "title VARCHAR(60)," + "type Integer,"

		+ "min Integer," + "max Integer, " + "regex Integer , "

		+ "note Varchar(500))");

		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_APPLYOPTION (id Integer PRIMARY KEY ,queId Integer Not Null," + "title VARCHAR(60))");
		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_CERTIFICATE (id Integer PRIMARY KEY ,certificate text,msg text," + "dateTime VARCHAR(20))");
		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_CONTACTINFOR (id Integer PRIMARY KEY,"
				+ "cid Integer ,name VARCHAR(100), phone VARCHAR(50),extPhone VARCHAR(50))");
		
		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_TYPES(id  INTEGER PRIMARY KEY,cid INTEGER,name VARCHAR(200) ,num INTEGER,"

		+ "dataType INTEGER)");
		
		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_EXHIBITORS(id Integer PRIMARY KEY,cid Integer," + "name VARCHAR(60),boothSN VARCHAR(30),"

		+ "pinyin Varchar(300)," + "logo Varchar(200)," + "seq Integer," + "type Varchar(200)" + ")");
		// TB_APPLAUSE, TB_WEIBOOFFIC and TB_CHAT have no primary key, so repeated inserts add
		// duplicate rows; ApplauseDao checks id, type and cid before inserting.
		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_APPLAUSE(id Integer ,cid Integer," + "hand Integer,hiss Integer,flow Integer,"

		+ "local_hiss Integer,local_hand Integer,local_flow Integer," + "type Integer" 

		+ ")");
		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_WEIBOOFFIC(id Integer ,cid Integer,screenName VARCHAR(100),uid VARCHAR(60),location VARCHAR(300),"

		+ "avator VARCHAR(300),type Integer,num Integer)");
		
		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_CHAT(id Integer ,cid Integer,fromUid Integer,toUid Integer,content VARCHAR(100),createDate VARCHAR(20),updateTime Integer)");
		
		// TB_USER keys on uid rather than id; the tab before postion is plain whitespace to
		// SQLite.
		writableDb2.execSQL(
				" CREATE TABLE IF NOT EXISTS TB_USER(cid INTEGER, uid INTEGER PRIMARY KEY,name VARCHAR(100),email VARCHAR(100),note text,avator VARCHAR(300),company VARCHAR(100),"
						+ "\tpostion VARCHAR(100),tel VARCHAR(100),wxNo VARCHAR(100),qq INTEGER)");
		
		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_APPONT(id INTEGER PRIMARY KEY,cid INTEGER,name VARCHAR(100),avator VARCHAR(300),createDate VARCHAR(20),content VARCHAR(300)," + "num INTEGER Default 0,type INTEGER Default 0,uid INTEGER)");
		
		writableDb2.execSQL(" CREATE TABLE IF NOT EXISTS TB_HTML(id  INTEGER PRIMARY KEY,cid INTEGER,name VARCHAR(200),html text)");
 
		// Always returns true; a failing statement throws instead.
		return true;
	}

	@Override
	public void close() {
		// Locks the same DATABASE_NAME constant used when opening, so closing cannot interleave
		// with opening; the isOpen checks also cover both fields pointing at one database object.
		synchronized (DATABASE_NAME) {
			if (writableDb != null && writableDb.isOpen()) {
				writableDb.close();
				writableDb = null;
			}
			if (readableDb != null && readableDb.isOpen()) {
				readableDb.close();
				readableDb = null;
			}
		}
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		// Checked once without the lock and again inside it, so two threads cannot both open a new
		// handle.
		if (readableDb == null || !readableDb.isOpen()) {
			synchronized (DATABASE_NAME) {
				if (readableDb == null || !readableDb.isOpen()) {
					readableDb = super.getReadableDatabase();
					// Passes the writable field, which may still be null; createTables then opens
					// the writable database itself.
					createTables(writableDb);
				}
			}
		}
		return readableDb;
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		if (writableDb == null || !writableDb.isOpen()) {
			synchronized (DATABASE_NAME) {
				if (writableDb == null || !writableDb.isOpen()) {
					writableDb = super.getWritableDatabase();
					createTables(writableDb);
				}
			}
		}
		return writableDb;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs inside super.getWritableDatabase(), so this field is set early and then
		// assigned the same handle again; the createTables call that follows repeats these IF NOT
		// EXISTS statements with no effect.
		writableDb = db;
		try {
			createTables(db);
		} catch (SQLException e) {
			// Errors are only logged, so opening continues even if some table was not created.
			LogUtil.logException("DBHelper", "create database error", e);
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
