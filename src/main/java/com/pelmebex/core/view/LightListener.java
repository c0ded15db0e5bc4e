/*
 * One callback with no arguments, so listeners receive no state from the view.
 */
package com.pelmebex.core.view;

/**
 * CommingLightView 开始灯光效果时的回调
 */
public interface LightListener {
	void onStart();
}
