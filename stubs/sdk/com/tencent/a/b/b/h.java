// Stand-in for the Tencent WeChat SDK (not available): a message with its media object.
package com.tencent.a.b.b;

import android.graphics.Bitmap;

public class h {
	public final Object media;
	/** Title. */
	public String b;
	/** Description. */
	public String c;

	public h(Object media) {
		this.media = media;
	}

	/** Sets the thumbnail. */
	public void a(Bitmap thumb) {
	}
}
