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
        LotteryResult pp1 = (LotteryResult) obj1;
        LotteryResult pp2 = (LotteryResult) obj2;
        
        String s1 = pp1.getIssue();
        String s2 = pp2.getIssue();
        
        // An empty issue counts as "", so the order stays consistent when empty and set issues mix.
        int ret = (TextUtils.isEmpty(s2) ? "" : s2).compareTo(TextUtils.isEmpty(s1) ? "" : s1);
        
        if (!ascending) {
            ret = -1*ret;
        }
        
        return ret;
    }

}
