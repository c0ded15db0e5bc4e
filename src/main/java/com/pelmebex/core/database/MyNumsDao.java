/*
 * Stores number drafts in the "mynums" table of MyNumsDbHelper's database, and imports draw rows
 * from the SsqesUri provider into it. Each instance opens its own helper and writable connection
 * at construction, and queryRecords, insertRecord and deleteRecords all use that connection.
 * importFromProvider maps each provider row's date to an issue number through a table built in
 * memory. It then joins the row's red and blue text into one numbers string and inserts one Draft
 * for each matched row.
 */
package com.pelmebex.core.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelmebex.common.trend.LotteryType;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.domain.Draft;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 号码管理数据库
 */
public class MyNumsDao {
	private MyNumsDbHelper dbHelper = null;
	private SQLiteDatabase db = null;

	/**
	 * Opens the writable database right away, so construction throws if the file cannot be opened
	 * or created.
	 */
	public MyNumsDao(Context context) {
		this.dbHelper = new MyNumsDbHelper(context);
		this.db = this.dbHelper.getWritableDatabase();
	}

	public static String getTableName() {
		return "mynums";
	}

	public static void importFromProvider(Context context) {
		// Build a table from 2014 dates to their issue numbers, starting with February
		HashMap<String, String> issueMaps = new HashMap<String, String>();
		// Indexed by month - 1; the loop starts at February, so January's entry is never read.
		int[] daysInMonth2014 = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		int dayIndex = 0;
		int issueNo = 1;
		for (int month = 2; month <= daysInMonth2014.length; month++) {
			for (int day = 1; day <= daysInMonth2014[month - 1]; day++) {
				// dayIndex counts days from February 1 at 0, so the first eight days get no issue.
				// Example: February 9 has dayIndex 8, so dayOfWeek is 2 and the issue is 2014012 +
				// 1 = "2014013".
				if (dayIndex >= 8) {
					int dayOfWeek = (dayIndex % 7) + 1;
					String date = "2014-" + TrendManager.formatTwoDigits(month) + "-" + TrendManager.formatTwoDigits(day);
					String issue = (2014012 + issueNo) + "";
					issueMaps.put(date, issue);
					// A day with dayOfWeek 2, 4 or 7 takes the current number and then advances
					// it, so the days after it share the next number. February 10 and 11 map to
					// "2014014", and February 12 to 14 map to "2014015".
					if (dayOfWeek == 2
							|| dayOfWeek == 4
							|| dayOfWeek == 7) {
						issueNo++;
					}
				}
				dayIndex++;
			}
		}
		MyNumsDao numsDao = new MyNumsDao(context);
		Cursor cursor = null;
		String[] SSQs_Projection = { "_id", "time", "red", "blue" };
		try {
			cursor = context.getContentResolver().query(SsqesUri.CONTENT_URI,
					SSQs_Projection, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					try {
						String date = cursor.getString(cursor
								.getColumnIndex("time"));
						String red = cursor.getString(cursor
								.getColumnIndex("red"));
						String blue = cursor.getString(cursor
								.getColumnIndex("blue"));
						// Rows with missing or blank red or blue text are skipped. So are dates
						// absent from issueMaps, whose keys must match the provider's time text
						// exactly.
						if (red != null && blue != null
								&& red.trim().length() > 0
								&& blue.trim().length() > 0) {
							String issue = issueMaps.get(date);
							if (!TextUtils.isEmpty(issue)) {
								// Shrinks runs of spaces in the red text to single spaces, turns
								// those into commas, then appends "+" and the blue text. Example:
								// red "01  02 03" and blue "07" give "01,02,03+07".
								String lotteryNums = red.trim()
										.replaceAll("          ", " ")
										.replaceAll("       ", " ")
										.replaceAll("      ", " ")
										.replaceAll("     ", " ")
										.replaceAll("    ", " ")
										.replaceAll("   ", " ")
										.replaceAll("  ", " ").trim()
										.replaceAll(" ", ",")
										+ "+" + blue.trim();
								Draft item = new Draft(
										TrendManager
												.getCode(LotteryType.SHUANGSEQIU),
										issue, 0, lotteryNums);
								// Each insert runs in its own transaction inside insertRecord.
								numsDao.insertRecord(getTableName(), item);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Closes the helper and the connection opened by numsDao's constructor, also when the
			// query throws.
			numsDao.dbHelper.close();
		}
	}

	/**
	 * Builds one SELECT from the parts given. Example: ("mynums", "issue", -1, "10", null) gives
	 * "SELECT * FROM mynums ORDER BY issue  DESC  limit 10". wherecause and limits are pasted in
	 * as written, so they must already be valid SQL fragments. Returns null for a null table name
	 * or cursor; otherwise returns a list of Draft, empty when no row matches.
	 */
	public ArrayList queryRecords(String tableName, String orderby,
			int orderType, String limits, String wherecause) {
		if (tableName == null) {
			return null;
		}
		ArrayList nums = new ArrayList();
		String sql = "SELECT * FROM " + tableName;
		if (wherecause != null && wherecause.trim().length() > 0) {
			sql += " WHERE " + wherecause;
		}
		if (orderby != null && orderby.trim().length() > 0) {
			sql += " ORDER BY " + orderby;
		}
		// A negative orderType appends DESC, a positive one ASC, and zero leaves the direction
		// out.
		if (orderType != 0) {
			sql += (" " + (orderType < 0 ? " DESC " : " ASC "));
		}
		if (limits != null && limits.trim().length() > 0) {
			sql += " limit " + limits;
		}
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor == null) {
			return null;
		}
		while (cursor.moveToNext()) {
			// A row whose read throws is printed and left out of the result.
			try {
				Draft item = new Draft();
				item.id = (cursor.getInt(cursor.getColumnIndex("_id")));
				item.lotteryKey = (cursor.getString(cursor.getColumnIndex("lotterykey")));
				item.issue = (cursor.getString(cursor.getColumnIndex("issue")));
				item.date = (cursor.getString(cursor.getColumnIndex("date")));
				item.type = (cursor.getInt(cursor.getColumnIndex("numstype")));
				item.numbers = (cursor.getString(cursor.getColumnIndex("nums")));
				item.createTime = (cursor.getString(cursor.getColumnIndex("createtime")));
				item.times = (cursor.getInt(cursor.getColumnIndex("times")));
				item.hits = (cursor.getString(cursor.getColumnIndex("hits")));
				item.filters = (cursor.getString(cursor.getColumnIndex("filters")));
				item.other = (cursor.getString(cursor.getColumnIndex("other")));

				nums.add(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		cursor.close();
		return nums;
	}

	/**
	 * Does nothing for a null table or Draft. The ten values follow the column order of
	 * MyNumsDbHelper.createTable, and the leading null lets AUTOINCREMENT pick _id.
	 */
	public void insertRecord(String tableName, Draft vo) {
		if (tableName == null || vo == null) {
			return;
		}
		db.beginTransaction();
		try {
			String insertSQL = "INSERT INTO " + tableName
					+ " VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

			Object[] objs = new Object[] { vo.lotteryKey, vo.issue, vo.date, vo.type, vo.numbers,
					vo.createTime, vo.times, vo.hits, vo.filters, vo.other };
			db.execSQL(insertSQL, objs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	public void deleteRecords(String tableName, String whereCause,
			String[] whereArgs) {
		// Refuses an empty where clause or null args, so this method cannot delete every row of a
		// table.
		if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(whereCause)
				|| whereArgs == null) {
			return;
		}
		try {
			db.delete(tableName, whereCause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
