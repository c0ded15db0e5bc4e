/*
 * Splits a comma-separated raw result into a CharacterResult, one string per field.
 * ResultParser.parseInto fills the shared fields and winners, and calls createResult and
 * applyResult.
 */
package com.pelmebex.common.lottery.parser;

import com.pelmebex.common.lottery2.CharacterResult;
import com.pelmebex.common.lottery2.LotteryResult;

public class CharacterParser extends ResultParser {

	public CharacterParser(String name, String code, String datePattern, String endpoint) {
		super(name, code, datePattern, endpoint);
	}

	@Override
	public LotteryResult createResult() {
		return new CharacterResult();
	}

	@Override
	public void applyResult(String rawResult, LotteryResult r) {
		CharacterResult result = (CharacterResult) r;
		result.characters = rawResult.split(",");
	}

}
