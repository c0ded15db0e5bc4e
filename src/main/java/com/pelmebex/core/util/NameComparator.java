/*
 * Orders LotteryResult objects by their issue strings, comparing them lexically rather than
 * numerically.
 */
package com.pelmebex.core.util;

import android.text.TextUtils;

import java.util.Comparator;

import com.pelmebex.core.domain.LotteryResult;

public class NameComparator implements Comparator {

    private boolean ascending = true;
    public NameComparator(boolean ascending) {
        super();
        this.ascending = ascending;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        LotteryResult result1 = (LotteryResult) obj1;
        LotteryResult result2 = (LotteryResult) obj2;
        
        String s1 = result1.getIssue();
        String s2 = result2.getIssue();
        
        // An empty issue counts as "", so the order stays consistent when empty and set issues mix.
        int ret = (TextUtils.isEmpty(s2) ? "" : s2).compareTo(TextUtils.isEmpty(s1) ? "" : s1);
        
        if (!ascending) {
            // Negating the result flips the order so the smallest issue comes first.
            ret = -1*ret;
        }
        
        return ret;
    }

}
