/*
 * Click handler for a generated row's DNA button; it keeps that row's numbers as one comma-joined
 * string and opens the DNA web page for them from the fragment's activity.
 */
package com.pelmebex.common.selection;

import android.view.View;

import com.pelmebex.common.web.WebUrls;

class DnaClickListener implements View.OnClickListener {
    final String lotteryNumbers;

    final RandomSelectionFragment fragment;

    DnaClickListener(RandomSelectionFragment fragment, String lotteryNumbers) {
        this.fragment = fragment;
        this.lotteryNumbers = lotteryNumbers;
    }

    @Override
    public void onClick(View v) {
        WebUrls.openDnaPage(lotteryNumbers, fragment.getActivity());
    }
}
