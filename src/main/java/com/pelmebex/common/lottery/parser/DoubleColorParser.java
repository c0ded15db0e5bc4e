/*
 * Splits a comma-separated raw result into a DoubleColorResult. The first redCount values go to
 * red and the next blueCount values go to blue.
 */
package com.pelmebex.common.lottery.parser;

import com.pelmebex.common.lottery2.DoubleColorResult;
import com.pelmebex.common.lottery2.LotteryResult;

public class DoubleColorParser extends ResultParser {

	public int redCount;
	public int blueCount;

	public DoubleColorParser(String name, String code, String datePattern, String endpoint, int redCount, int blueCount) {
		super(name, code, datePattern, endpoint);
		this.redCount = redCount;
		this.blueCount = blueCount;
	}

	@Override
	public LotteryResult createResult() {
		return new DoubleColorResult();
	}

	@Override
	public void applyResult(String rawResult, LotteryResult r) {
		// With redCount 6 and blueCount 1, "1,2,3,4,5,6,7" gives red 1 to 6 and blue 7. Fewer than
		// redCount+blueCount values makes arraycopy throw, and any extra values are dropped.
		String[] values = rawResult.split(",");
		DoubleColorResult result = (DoubleColorResult) r;
		result.red = new String[redCount];
		result.blue = new String[blueCount];
		System.arraycopy(values, 0, result.red, 0, redCount);
		System.arraycopy(values, redCount, result.blue, 0, blueCount);
	}

	@Override
	public String toString() {
		return this.getClass().getName() + " red:" + redCount + ", blue:" + blueCount;
	}

}
