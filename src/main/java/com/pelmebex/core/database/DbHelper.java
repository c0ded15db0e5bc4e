/*
 * Singleton SQLiteOpenHelper for the "db.db" database at version 1, used by RecommendationDao.
 * init must run before getInstance, which returns null until then. When the file is first created,
 * onCreate builds the "recommendation" table from RecommendationColumns' name/type list, with
 * "_id" as the key column.
 */
package com.pelmebex.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelmebex.core.util.CommonUtils;

public class DbHelper extends SQLiteOpenHelper {
	private static DbHelper instance;

	private DbHelper(Context context) {
		super(context, "db.db", null, 1);
	}

	public static DbHelper getInstance() {
		return instance;
	}

	public static void init(Context context) {
		instance = new DbHelper(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = CommonUtils.createTableSql("recommendation", "_id",
				RecommendationColumns.RECOMMEND_COLUMNS);
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
