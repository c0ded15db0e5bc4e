/*
 * Filters a set of candidate number strings against one draw and turns the outcome into display
 * text. Callers fill issue, drawResult and candidates and then call computeResult, which prunes
 * candidates in place and writes prizeText.
 */
package com.pelmebex.core.domain;

import com.pelmebex.core.util.CommonUtils;

import java.util.ArrayList;

/**
 * Scores each candidate string with a LotteryTicket built from issue and drawResult.
 */
public class Award {
	public String issue;
	public String drawResult;
	public String key;
	public ArrayList candidates;
	public String prizeText;
	
	private final int minHits = 3;
	
	public Award() {
		candidates = new ArrayList(10);
	} 
	
	public boolean computeResult() {
		LotteryTicket ticket = new LotteryTicket(issue, drawResult);
			
		StringBuilder sb = new StringBuilder();
		int totalPrize = 0;
		boolean willShow = false;
		
		int totalHits = 0;
		int totalSpecialHits = 0;
		// Iterating from the end lets remove(i) drop an element without shifting the indices still
		// to be visited.
		for (int i = candidates.size()-1; i > -1; i--) {
			int[] r = ticket.matchPrize((String)candidates.get(i));
			int prizeClass = r[0];
			int hits = r[1];
			int specialHits = r[2];
			
			// Example: hits 2 with specialHits 0 is removed, while hits 2 with specialHits 1 is
			// kept even though it is below minHits.
			if (specialHits == 0 && hits < minHits)
			{
				candidates.remove(i);//Remove unconcerned items
				continue;
			}
			
			willShow = true;
			
			totalHits += hits;
			totalSpecialHits += specialHits;			
			if (prizeClass != 0) {
				totalPrize += LotteryTicket.prizeAmount(prizeClass);
			}
		}
		
		// prizeText is assigned only when at least one candidate survives; otherwise it keeps its
		// previous value and false is returned.
		if (willShow) {
			if (totalPrize != 0) {
				sb.append("中").append(totalPrize).append("元");
			} else {
				sb.append("中").append(totalHits).append("红");
				if (totalSpecialHits != 0) {
					sb.append("，中").append(totalSpecialHits).append("蓝");
				}
			}
			prizeText = sb.toString();
		}
		return willShow;
	}	

	@Override
	public String toString() {
        return CommonUtils.dumpObject(this);
    }
}
