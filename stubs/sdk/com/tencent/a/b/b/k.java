// Stand-in for the Tencent WeChat SDK (not available): web page media object.
package com.tencent.a.b.b;

public class k {
	/** Web page url. */
	public String a;
}
