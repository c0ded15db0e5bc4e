/*
 * Opens the "db_mynums.db" database at version 1 and, when the file is first created, makes the
 * table named by MyNumsDao.getTableName.
 */
package com.pelmebex.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 我的号码数据库
 */
public class MyNumsDbHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "db_mynums.db";
	public static final int DATABASE_VERSION = 1;

	public MyNumsDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * IF NOT EXISTS keeps a repeat call from failing. MyNumsDao.insertRecord inserts by position,
	 * so its values must stay in this column order, and queryRecords reads these column names.
	 */
	private void createTable(SQLiteDatabase db, String tableName) {
		String sql = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "lotterykey VARCHAR, "
				+ "issue VARCHAR, " + "date VARCHAR, "
				+ "numstype INTEGER, "
				+ "nums VARCHAR, "
				+ "createtime VARCHAR, "
				+ "times INTEGER, "
				+ "hits VARCHAR, "
				+ "filters VARCHAR, "
				+ "other VARCHAR)";
		db.execSQL(sql);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建我的号码表
		createTable(db, MyNumsDao.getTableName());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
