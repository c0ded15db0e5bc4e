/*
 * Base for turning one JSON draw record into a LotteryResult. parseInto gets a fresh result from
 * the subclass's createResult when none is given. It copies issue, formatted time, money and
 * balance, passes the raw "result" string to the subclass's applyResult, and appends winner
 * details. Every key is optional, and an absent key leaves that field as it was.
 */
package com.pelmebex.common.lottery.parser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.pelmebex.common.lottery2.LotteryResult;
import com.pelmebex.common.lottery2.WinnerDetail;

public abstract class ResultParser {

	public String code;
	public String name;
	public String endpoint;
	public String datePattern;

	/**
	 * Created from datePattern the first time a record has "time", then reused by every later call
	 * on this parser.
	 */
	public SimpleDateFormat dateFormat;

	public ResultParser(String name, String code, String datePattern, String endpoint) {
		this.name = name;
		this.endpoint = endpoint;
		this.datePattern = datePattern;
		this.code = code;
	}

	public LotteryResult parse(JSONObject o) throws JSONException {
		return parseInto(o, null);
	}

	/**
	 * Passing an existing result updates it in place. The result's parser field is always set to
	 * this parser.
	 */
	public LotteryResult parseInto(JSONObject o, LotteryResult result) throws JSONException {
		if (result == null) {
			result = createResult();
		}

		result.parser = this;

		if (o.has("issue")) {
			result.issue = o.getString("issue");
		}

		if (o.has("time")) {
			if (dateFormat == null) {
				dateFormat = new SimpleDateFormat(datePattern);
			}
			// The "time" value is read as epoch milliseconds and stored as text already formatted
			// with datePattern.
			long timestamp = o.getLong("time");
			result.time = dateFormat.format(new Date(timestamp));
		}

		if (o.has("money")) {
			result.money = o.getString("money");
		}

		if (o.has("balance")) {
			result.balance = o.getString("balance");
		}

		if (o.has("result")) {
			applyResult(o.getString("result"), result);
		}

		if (o.has("detail")) {
			JSONArray details = o.getJSONArray("detail");
			// An existing winners list is appended to, not replaced, so parsing the same record
			// into one result twice lists its winners twice.
			ArrayList winners = result.winners;
			if (winners == null) {
				winners = new ArrayList(details.length());
				result.winners = winners;
			}
			for (int i = 0; i < details.length(); i++) {
				JSONObject detail = details.getJSONObject(i);
				// A detail is added only when it has count, money and name. Any detail missing one
				// of them is skipped without error.
				if (detail.has("count")) {
					int count = detail.getInt("count");
					if (detail.has("money")) {
						String money = detail.getString("money");
						if (detail.has("name")) {
							String name = detail.getString("name");
							winners.add(new WinnerDetail(name, money, count));
						}
					}
				}
			}
		}

		return result;
	}

	@Override
	public String toString() {
		return this.getClass().getName();
	}

	abstract void applyResult(String rawResult, LotteryResult r);

	public abstract LotteryResult createResult();

}
