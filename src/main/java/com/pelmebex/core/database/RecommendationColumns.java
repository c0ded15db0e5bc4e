/*
 * Column lists for the recommendation table.
 */
package com.pelmebex.core.database;

import com.pelmebex.core.util.CommonUtils;

public class RecommendationColumns {
	/**
	 * RecommendationDao reads cursor columns by position: 0 _id, 1 issue, 2 number, 3 lottery_key.
	 */
	public static final String[] RECOMMEND_PROJECTION = CommonUtils.arrayOf("_id",
			"issue", "number", "lottery_key");

	/**
	 * Alternating column names and SQL types, which DbHelper.onCreate turns into the table.
	 */
	public static final String[] RECOMMEND_COLUMNS = CommonUtils.arrayOf("issue",
			"text", "number", "text", "lottery_key", "text", "s1", "text",
			"s2", "text", "s3", "text", "i1", "integer", "i2",
			"integer", "i3", "integer");
}
