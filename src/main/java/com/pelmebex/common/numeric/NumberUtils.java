/*
 * Static integer helpers for parity, primality, half-of tests, sums and colon-joined counts, plus
 * dp-to-pixel conversions and random distinct draws. The predicates isOdd, isLessThanHalfOf and
 * isPrime return 1 or 0 rather than boolean. The ratio methods count through those predicates.
 * randomDistinct sorts its result with IntegerComparator when ascending order is asked for.
 */
package com.pelmebex.common.numeric;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Collections;

public class NumberUtils {

	public static int isOdd(int n) {
		// Taking the absolute value first makes -3 give 1, since -3 % 2 alone is -1.
		return ((n >= 0 ? n : -n) % 2 == 1) ? 1 : 0;
	}

	public static int isLessThanHalfOf(int n, int m) {
		// With m of 10, n of 4 gives 1 and n of 5 gives 0.
		return n * 2 < m ? 1 : 0;
	}

	public static int dpToPx(Context context, float dp) {
		// Uses factor 0.5, so on low-density screens 20 dp becomes 10.
		return dpToPxScaled(context, dp, 0.5f);
	}

	// Low density screens get the value scaled by factor, others keep it unchanged.
	public static int dpToPxScaled(Context context, float dp, float factor) {
		float displayDensity = context.getResources().getDisplayMetrics().densityDpi;
		// At or below DENSITY_HIGH, dp 20 with factor 0.5 gives 10;
		// above it, 20. The cast truncates.
		if (displayDensity <= DisplayMetrics.DENSITY_HIGH)
			return (int) (factor * dp);
		else
			return (int) (1.0 * dp);
	}

	public static int sum(Integer[] nArr) {
		int sum = 0;
		for (int i = 0; i < nArr.length; i++)
			sum += nArr[i];
		return sum;
	}

	// Counts values falling into the first, the second and any further range of size factor.
	public static String bucketCounts(Integer[] nArr, int factor) {
		int smallCount = 0, bigCount = 0, otherCount = 0, bucket;
		for (int i = 0; i < nArr.length; i++) {
			// With factor 10, values 1 to 10 fall in bucket 0, 11 to 20 in bucket 1, and 21 and up
			// further on. Value 0 gives -1 / 10, which truncates to 0. A factor of 0 throws
			// ArithmeticException.
			bucket = (nArr[i] - 1) / factor;
			if (0 == bucket)
				smallCount++;
			else if (1 == bucket)
				bigCount++;
			else
				otherCount++;
		}

		return smallCount + ":" + bigCount + ":" + otherCount;
	}

	public static ArrayList randomDistinct(int amount, int range, boolean asc) {
		ArrayList nList = new ArrayList();
		boolean ret;
		int n, i;
		for (int m = 0; m < amount; m++) {
			ret = false;
			while (!ret) {
				// Draws a value in 1..range, and a value already drawn is drawn again. amount must
				// not exceed range, or the while loop never ends.
				n = (int) ((Math.random() * range) % range) + 1;
				for (i = 0; i < nList.size(); i++) {
					if ((Integer) nList.get(i) == n)
						break;
				}
				// i reaches the list size only when the scan found no equal value.
				if (i == nList.size()) {
					ret = true;
					nList.add(n);
				}
			}
		}
		if (asc)
			Collections.sort(nList, new IntegerComparator());
		return nList;
	}

	public static ArrayList randomSorted(int amount, int range) {
		return randomDistinct(amount, range, true);
	}

	public static boolean containsInt(ArrayList list, int n) {
		boolean ret = false;
		for (int i = 0; i < list.size(); i++)
			if ((Integer) list.get(i) == n) {
				ret = true;
				break;
			}

		return ret;
	}

	public static int isPrime(int n) {
		int ret = 1;
		int m = n >= 0 ? n : -n;
		// Trial division stops once i squared passes m, so 97 is tested only up to 9. An m of 0 or
		// 1 never enters the loop and keeps 1.
		for (int i = 2; i * i <= m; i++)
			if (m % i == 0) {
				ret = 0;
				break;
			}
		return ret;
	}



	public static int dpToPxRound(Context context, float dp) {
		float displayDensity = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5, which
		// is 5.
		return (int) (dp * displayDensity + 0.5f);
	}

	public static boolean containsString(String[] sArr, String s) {
		boolean ret = false;
		// A null array or a null target gives false.
		if (null == sArr || null == s)
			return ret;
		for (int i = 0; i < sArr.length; i++)
			if (null != sArr[i] && sArr[i].equals(s)) {
				ret = true;
				break;
			}
		return ret;
	}

	// Number of distinct pairwise differences beyond length - 1.
	public static int countDistinctDiffs(Integer[] ints) {
		ArrayList list = new ArrayList();
		int diff;

		for (int i = 0; i < ints.length - 1; i++) {
			for (int j = i + 1; j < ints.length; j++) {
				// For {1, 2, 4}, the differences 1, 3 and 2 are all distinct, so the result is 3 -
				// 2 = 1. An empty array gives 0 - (-1) = 1.
				diff = Math.abs((ints[i] - ints[j]));
				if (!containsInt(list, diff))
					list.add(diff);
			}
		}

		return list.size() - (ints.length - 1);
	}

	public static int lastRepeatsEarlier(Integer[] ints) {
		int ret = 0;
		// Needs at least one element; an empty array throws ArrayIndexOutOfBoundsException.
		int last = ints[ints.length - 1];

		for (int i = 0; i < ints.length - 1; i++) {
			if (last == ints[i]) {
				ret = 1;
				break;
			}
		}

		return ret;
	}

	public static int lastTwoRepeatEarlier(Integer[] ints) {
		int ret = 0;
		int last = ints[ints.length - 1];
		// Needs at least two elements.
		int preLast = ints[ints.length - 2];

		for (int i = 0; i < ints.length - 2; i++) {
			if (last == ints[i] || preLast == ints[i]) {
				ret = 1;
				break;
			}
		}

		return ret;
	}

	public static String formatTwoDigits(int i) {
		// 5 gives "05", 0 gives "00" and -3 gives "-03". Values of 10 or more, and values of -10
		// or less, keep their plain digits.
		String ret = "" + i;
		if (i >= 10)
			ret = "" + i;
		else if (i > 0)
			ret = "0" + i;
		else if (i == 0)
			ret = "00";
		else if (i < 0 && i > -10)
			ret = "-0" + (-i);
		return ret;
	}

	public static int range(Integer[] nArr) {
		// Last minus first is the spread only when nArr is sorted ascending.
		return nArr[nArr.length - 1] - nArr[0];
	}

	public static String oddEvenRatio(Integer[] nArr) {
		int oddCount = 0, evenCount = 0;
		for (int i = 0; i < nArr.length; i++) {
			// {1, 2, 3} gives "2:1".
			if (1 == NumberUtils.isOdd(nArr[i]))
				oddCount++;
			else
				evenCount++;
		}
		return oddCount + ":" + evenCount;
	}

	public static String smallBigRatio(Integer[] nArr, int base) {
		int smallCount = 0, bigCount = 0;
		for (int i = 0; i < nArr.length; i++) {
			// With base 10, {3, 5, 8} gives "1:2", because 5 is not less than half of 10.
			if (1 == isLessThanHalfOf(nArr[i], base))
				smallCount++;
			else
				bigCount++;
		}
		return smallCount + ":" + bigCount;
	}

	public static String primeRatio(Integer[] nArr) {
		int primeCount = 0, nonPrimeCount = 0;
		for (int i = 0; i < nArr.length; i++) {
			if (1 == NumberUtils.isPrime(nArr[i]))
				primeCount++;
			else
				nonPrimeCount++;
		}
		return primeCount + ":" + nonPrimeCount;
	}
}
