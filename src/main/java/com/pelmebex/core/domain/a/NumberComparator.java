/*
 * Orders CountEntry items by the integer value of their first string, so "2" sorts before "10".
 */
package com.pelmebex.core.domain.a;

import java.util.Comparator;

final class NumberComparator implements Comparator {
    public int compare(CountEntry number1, CountEntry number2) {
        return Integer.parseInt((String) number1.first) - Integer.parseInt((String) number2.first);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compare((CountEntry) o1, (CountEntry) o2);
    }
}
