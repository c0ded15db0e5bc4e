// Stand-in for the Tencent WeChat SDK (not available): API factory.
package com.tencent.a.b.b;

import android.content.Context;

public class e {
	public static b_2 a(Context context, String appId) {
		return new b_2();
	}
}
