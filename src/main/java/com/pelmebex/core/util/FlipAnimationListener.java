/*
 * Only the end event acts: hideView takes priority over showEnd, and with both false the view's
 * visibility is left as it was.
 */
package com.pelmebex.core.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * At the end of a flip, hides the view (hideView) or shows it (showEnd).
 */
class FlipAnimationListener implements Animation.AnimationListener {
	private final View view;
	private final boolean hideView;
	private final boolean showEnd;

	FlipAnimationListener(View view, boolean hideView, boolean showEnd) {
		this.view = view;
		this.hideView = hideView;
		this.showEnd = showEnd;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (hideView) view.setVisibility(View.GONE);
		else if (showEnd) view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
