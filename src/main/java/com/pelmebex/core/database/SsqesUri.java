/*
 * Content URI of the provider that MyNumsDao.importFromProvider queries.
 */
package com.pelmebex.core.database;

import android.net.Uri;

public final class SsqesUri extends DbBaseB {

	public static final Uri CONTENT_URI = Uri.parse("content://"
			+ "com.pelmebex.doubleball" + "/ssqes");
}
