/*
 * Orders two boxed Integer values ascending; a failed cast or null prints its stack trace and
 * reports them equal.
 */
package com.pelmebex.common.numeric;

import java.util.Comparator;

final class IntegerComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		int ret = 0;
		try {
			int i = (Integer) o1;
			int j = (Integer) o2;
			ret = i < j ? -1 : (i == j ? 0 : 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
