/*
 * Result whose draw is one array of strings. count is its length, or 0 until applyResult sets it.
 */
package com.pelmebex.common.lottery2;

import com.pelmebex.core.util.CommonUtils;

public class CharacterResult extends LotteryResult {

	public String[] characters;

	@Override
	public int count() {
		return characters == null ? 0 : characters.length;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + " name:" + parser.code + ", characters: "
				+ CommonUtils.joinToString(characters) + ", issue:" + issue;
	}

}
