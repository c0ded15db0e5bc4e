/*
 * A Runnable that reposts itself once through a new Handler. On its second run it applies the
 * selected and clickable flags to every NumBall among the NumsView's sub-items.
 */
package com.pelmebex.core.view;

import android.os.Handler;

/**
 * 延迟设置号码球的选中与点击状态：首次运行时再等待delayMillis，之后对视图中的所有球生效。
 * cx, cy, radius 不参与处理。
 */
class DelayedSelect implements Runnable {
	private final NumsView view;
	private final boolean selected;
	private final boolean clickable;
	private final int delayMillis;
	private boolean waited = false;

	DelayedSelect(NumsView view, float cx, float cy, int radius, boolean selected, boolean clickable, int delayMillis) {
		this.view = view;
		this.selected = selected;
		this.clickable = clickable;
		this.delayMillis = delayMillis;
	}

	public void run() {
		if (!this.waited) {
			this.waited = true;
			// new Handler() binds to the calling thread's looper, so the first run must happen on
			// a looper thread; the repost finds waited true and goes straight to the loop.
			new Handler().postDelayed(this, this.delayMillis);
			return;
		}
		for (Object item : this.view.getSubItems()) {
			((NumBall) item).setSelected(this.selected);
			((NumBall) item).setClickable(this.clickable);
		}
	}
}
