// Stand-in for the Tencent WeChat SDK (not available): the API object. It only records what it is
// given, so a test can see a share reach it.
package com.tencent.a.b.b;

public class b_2 {
	public static d lastRequest;

	/** Registers the app id. */
	public boolean a(String appId) {
		return true;
	}

	/** Sends a request to WeChat. */
	public boolean a(d request) {
		lastRequest = request;
		return true;
	}
}
