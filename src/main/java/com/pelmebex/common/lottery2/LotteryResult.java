/*
 * Shared fields of one parsed draw, filled by ResultParser.parseInto, plus text output for
 * logging.
 */
package com.pelmebex.common.lottery2;

import java.util.ArrayList;
import java.util.Iterator;

import com.pelmebex.common.lottery.parser.ResultParser;

public abstract class LotteryResult {

	public String issue;
	public String time;
	public String money;
	public String balance;
	/**
	 * Holds WinnerDetail items and stays null until a record with "detail" is parsed.
	 */
	public ArrayList winners;
	/**
	 * Set by parseInto. toString here and in the subclasses reads parser.code, so it must be set
	 * before printing.
	 */
	public ResultParser parser;

	public abstract int count();

	public String describeWinners() {
		if (winners != null && winners.size() != 0) {
			StringBuilder sb = new StringBuilder();
			Iterator it = winners.iterator();
			while (it.hasNext()) {
				WinnerDetail detail = (WinnerDetail) it.next();
				sb.append(detail.toString()).append('\n');
			}
			return sb.toString();
		} else {
			return "No winnder detail list";
		}
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + " name:" + parser.code + ", issue:" + issue;
	}

}
