/*
 * Callback contract that receives an index when one is selected.
 */
package com.pelmebex.core.view;

public interface OnIndexSelectListener {
	void onIndexSelected(int index);
}
