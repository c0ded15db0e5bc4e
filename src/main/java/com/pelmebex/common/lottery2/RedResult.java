/*
 * Result holding a single red array. count is its length, or 0 while the array is unset.
 */
package com.pelmebex.common.lottery2;

import com.pelmebex.core.util.CommonUtils;

public class RedResult extends LotteryResult {

	public String[] red;

	@Override
	public int count() {
		return red == null ? 0 : red.length;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + " name:" + parser.code + ", red: " + CommonUtils.joinToString(red)
				+ ", issue:" + issue;
	}

}
