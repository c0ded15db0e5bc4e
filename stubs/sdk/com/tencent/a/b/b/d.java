// Stand-in for the Tencent WeChat SDK (not available): a send-message request.
package com.tencent.a.b.b;

public class d {
	/** Transaction id. */
	public String a;
	/** Message. */
	public h b;
	/** Scene: 0 friend, 1 timeline. */
	public int c;
}
