/*
 * Splits a comma-separated raw result into the red array of a RedResult; for example "3,8,15"
 * gives three entries. ResultParser.parseInto fills the other fields.
 */
package com.pelmebex.common.lottery.parser;

import com.pelmebex.common.lottery2.LotteryResult;
import com.pelmebex.common.lottery2.RedResult;

public class SingleColorParser extends ResultParser {

	public SingleColorParser(String name, String code, String datePattern, String endpoint) {
		super(name, code, datePattern, endpoint);
	}

	@Override
	public LotteryResult createResult() {
		return new RedResult();
	}

	@Override
	public void applyResult(String rawResult, LotteryResult r) {
		RedResult result = (RedResult) r;
		result.red = rawResult.split(",");
	}

}
