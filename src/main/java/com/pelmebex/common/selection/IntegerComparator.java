/*
 * Orders Integer values in ascending order. A non-Integer or null argument prints its error, and
 * the result is 0.
 */
package com.pelmebex.common.selection;

import java.util.Comparator;

class IntegerComparator implements Comparator {

	final RedBallSelector owner;

	IntegerComparator(RedBallSelector owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object con1, Object con2) {
		int result = 0;
		try {
			int p1 = (Integer) con1;
			int p2 = (Integer) con2;
			if (p1 < p2) result = -1;
			else if (p1 != p2) result = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
