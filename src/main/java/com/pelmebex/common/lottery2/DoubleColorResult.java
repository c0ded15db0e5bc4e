/*
 * Result with separate red and blue arrays. count adds both lengths and treats a missing array as
 * zero. toString appends the describeWinners listing.
 */
package com.pelmebex.common.lottery2;

import com.pelmebex.core.util.CommonUtils;

public class DoubleColorResult extends LotteryResult {

	public String[] red;
	public String[] blue;

	@Override
	public int count() {
		int count = 0;
		if (red != null) {
			count += red.length;
		}
		if (blue != null) {
			count += blue.length;
		}
		return count;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + " name:" + parser.code + ", issue:" + issue + ", red: "
				+ CommonUtils.joinToString(red) + ", blue:" + CommonUtils.joinToString(blue) + '\n' + describeWinners();
	}

}
