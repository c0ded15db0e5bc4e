/*
 * Orders CountEntry items whose first value is a pair of integers written as "a,b", comparing by a
 * and then by b.
 */
package com.pelmebex.core.domain.a;

import java.util.Comparator;

final class FriendlinessComparator implements Comparator {
    public int compare(CountEntry numbers1, CountEntry numbers2) {
        int comma1 = ((String) numbers1.first).indexOf(',');
        int comma2 = ((String) numbers2.first).indexOf(',');
        // Example: for "3,12" and "3,7", the first parts tie, then 12 minus 7 gives 5, so "3,7"
        // sorts first. An entry without a comma gives indexOf -1, and substring then throws.
        int onevalue = Integer.parseInt(((String) numbers1.first).substring(0, comma1));
        int twovalue = Integer.parseInt(((String) numbers2.first).substring(0, comma2));
        int diff = onevalue - twovalue;
        if (diff == 0) {
            onevalue = Integer.parseInt(((String) numbers1.first).substring(comma1 + 1));
            twovalue = Integer.parseInt(((String) numbers2.first).substring(comma2 + 1));
            diff = onevalue - twovalue;
        }

        return diff;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compare((CountEntry) o1, (CountEntry) o2);
    }
}
