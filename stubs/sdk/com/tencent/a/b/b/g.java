// Stand-in for the Tencent WeChat SDK (not available): image media object.
package com.tencent.a.b.b;

public class g {
	/** Image path. */
	public String b;
}
