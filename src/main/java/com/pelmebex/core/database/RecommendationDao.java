/*
 * Singleton that reads and writes the "recommendation" table through DbHelper, whose init must
 * have run before any method here is called. queryGroupsByKey returns rows grouped into Award
 * objects by issue. queryByKeyAndIssue returns Ticket objects for one key and issue. insertAll
 * writes Ticket objects in a single transaction.
 */
package com.pelmebex.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.pelmebex.core.domain.Award;
import com.pelmebex.core.domain.Ticket;
import com.pelmebex.core.util.CommonUtils;

import java.util.ArrayList;

public class RecommendationDao {
	private static RecommendationDao instance = new RecommendationDao();

	private RecommendationDao() {
	}

	public static RecommendationDao getInstance() {
		return instance;
	}

	/**
	 * An empty or null key drops the filter and reads every key, yet each Award still gets the key
	 * argument rather than the row's lottery_key. Grouping relies on rows with the same issue
	 * being adjacent, which the issue desc order gives. Example: issues "2", "2", "1" make two
	 * Awards, holding two numbers and one number.
	 */
	public ArrayList queryGroupsByKey(String key) {
		String groupIssue = "";
		Award currentGroup = null;
		SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();
		ArrayList result = new ArrayList();
		String where = null;
		String[] args = null;
		if (!TextUtils.isEmpty(key)) {
			where = "lottery_key=?";
			args = CommonUtils.arrayOf(key);
		}

		Cursor cursor = null;
		try {
			cursor = db.query("recommendation", RecommendationColumns.RECOMMEND_PROJECTION, where,
					args, null, null, "issue desc");
			// Rows are ordered by issue, so a new group starts whenever the issue changes
			while (cursor.moveToNext()) {
				// Column indexes follow RECOMMEND_PROJECTION.
				String issue = cursor.getString(1);
				String numbers = cursor.getString(2);
				if (!groupIssue.equals(issue)) {
					groupIssue = issue;
					currentGroup = new Award();
					currentGroup.issue = issue;
					currentGroup.key = key;
					result.add(currentGroup);
				}
				currentGroup.candidates.add(numbers);
			}
		} finally {
			CommonUtils.closeCursor(cursor);
		}

		return result;
	}

	public ArrayList queryByKeyAndIssue(String key, String issue) {
		SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();
		ArrayList result = new ArrayList();
		Ticket ticket;
		String where = "lottery_key=? and issue=?";
		String[] args = CommonUtils.arrayOf(key, issue);

		Cursor cursor = null;
		try {
			cursor = db.query("recommendation", RecommendationColumns.RECOMMEND_PROJECTION, where,
					args, null, null, "issue desc");
			while (cursor.moveToNext()) {
				ticket = new Ticket();
				ticket.index = cursor.getInt(0);
				ticket.issue = cursor.getString(1);
				ticket.numbers = cursor.getString(2);
				ticket.key = cursor.getString(3);
				result.add(ticket);
			}
		} finally {
			CommonUtils.closeCursor(cursor);
		}
		return result;
	}

	/**
	 * Every element must be a Ticket, and an empty key keeps each ticket's own key. Any exception
	 * skips setTransactionSuccessful, so endTransaction rolls back every row of the call and the
	 * exception reaches the caller.
	 */
	public void insertAll(ArrayList tickets, String key) {
		SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();

		db.beginTransaction();
		// One ContentValues object is reused for every row.
		ContentValues values = new ContentValues();
		try {
			for (Object o : tickets) {
				Ticket t = (Ticket) o;
				CommonUtils.toContentValues(values, "issue", t.issue, "number",
						t.numbers, "lottery_key",
						TextUtils.isEmpty(key) ? t.key : key);
				db.insert("recommendation", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
