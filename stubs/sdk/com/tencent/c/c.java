// Stand-in for the Tencent QQ SDK (not available). It only records each share, so a test can see a
// share reach it.
package com.tencent.c;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class c {
	public static Bundle lastParams;
	/** "qq" or "qzone". */
	public static String lastTarget;

	public static c a(String appId, Context context) {
		return new c();
	}

	/** Shares to QQ. */
	public void a(Activity activity, Bundle params, b_2 listener) {
		record("qq", params);
	}

	/** Shares to Qzone. */
	public void b(Activity activity, Bundle params, b_2 listener) {
		record("qzone", params);
	}

	private static void record(String target, Bundle params) {
		lastTarget = target;
		lastParams = params;
	}
}
