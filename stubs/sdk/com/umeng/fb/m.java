// Stand-in for the Umeng feedback SDK (not available): records feedback sync and open requests in
// the log, sends nothing.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class m {
	private final Context context;

	public m(Context context) {
		this.context = context;
	}

	public void c() {
		Log.d("umeng", "feedback sync " + context);
	}

	public void f() {
		Log.d("umeng", "feedback open " + context);
	}
}
