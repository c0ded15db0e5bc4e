/*
 * Holds one bet as a comma-separated number string with its issue and lottery key, and splits that
 * string into red and blue parts. parseTickets turns a JSON object with an issue and a numbers
 * array into one Ticket per entry. The getters build a LotteryConfig from key and take redCount
 * and blueCount from it.
 */
package com.pelmebex.core.domain;

import android.text.TextUtils;

import com.pelmebex.common.trend.LotteryConfig;
import com.pelmebex.common.trend.LotteryType;
import com.pelmebex.common.trend.TrendManager;
import com.pelmebex.core.util.CommonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ticket {
	public String issue;
	public String numbers;
	
	public String key;
	public int index;
	
	private LotteryConfig config = null;
	
	public Ticket() {
	} 
	
	public Ticket(String key, String issue, String numbers) {
		index = index;
		this.issue = issue;
		this.numbers = numbers;
		this.key = key;
	} 
	
	public static ArrayList parseTickets(String ticketsJson) throws JSONException {
		// Empty input, a missing or empty issue, and an absent or empty numbers array all give an
		// empty list rather than an exception.
		if (TextUtils.isEmpty(ticketsJson)) {
			return new ArrayList(0);
		}
		JSONObject ticketJson = new JSONObject(ticketsJson);
		
		String issue = ticketJson.optString("issue");
		JSONArray numbers = ticketJson.optJSONArray("numbers");
		if (TextUtils.isEmpty(issue) || numbers == null || numbers.length() == 0) {
			return new ArrayList(0);
		}
		
		ArrayList arTickets = new ArrayList(numbers.length());
		for (int i = 0, size = numbers.length(); i < size; i++) {
			// These tickets carry a null key, while the getters derive their config from key.
			arTickets.add(new Ticket(null, issue, numbers.getString(i)));
		}
		
		return arTickets;
	}
	
	public String getRedNumbers(){
		String _numbers = "";
		// config is resolved from key on first use, so a key set after construction counts.
		if (config == null) config = TrendManager.buildConfig(TrendManager.fromCode(key));
		String[] ns = numbers.split(",");
		
		// Example: with redCount 6 and numbers "01,02,03,04,05,06,07", the first six tokens are
		// joined back as "01,02,03,04,05,06"; fewer tokens than redCount throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < config.redCount; i++){
			_numbers += ns[i];
			if (i < config.redCount - 1) {
				_numbers += ",";
			}
		}
		return _numbers;
	}
	
	public String getBlueNumbers(){
		String _numbers = "";
		if (config == null) config = TrendManager.buildConfig(TrendManager.fromCode(key));
		// For ALVEREN the result is always empty, whatever blueCount is.
		if(config.code.equals(TrendManager.getCode(LotteryType.ALVEREN))){
			return _numbers;
		}
		
		String[] ns = numbers.split(",");
		
		for (int i = 0; i < config.blueCount; i++){
			// Blue tokens follow the red ones, so the index is offset by redCount; with redCount 6
			// and blueCount 1, only token 6 is read.
			_numbers += ns[config.redCount + i];
			if (i < config.blueCount-1) {
				_numbers += ",";
			}
		}
		return _numbers;
	}
	
	@Override
	public String toString() {
        return CommonUtils.dumpObject(this);
    }
}
