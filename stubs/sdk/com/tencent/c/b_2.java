// Stand-in for the Tencent QQ SDK (not available): share result listener.
package com.tencent.c;

public interface b_2 {
	/** Cancelled. */
	void a();

	/** Failed. */
	void a(d error);

	/** Done. */
	void a(Object response);
}
