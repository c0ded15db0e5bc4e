// Stand-in for the Umeng analytics SDK (not available): records page pause/resume in the log,
// sends nothing.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class f {
	public static void a(Context context) {
		Log.d("umeng", "pause " + context);
	}

	public static void b(Context context) {
		Log.d("umeng", "resume " + context);
	}
}
