/*
 * Click handler kept per ticket row. On click it passes entry.numbers as it is, with no joining,
 * to WebUrls.openDnaPage. The numbers must therefore already be in the form the page reads.
 */
package com.pelmebex.common.selection;

import android.view.View;

import com.pelmebex.common.web.WebUrls;
import com.pelmebex.core.domain.Ticket;

/**
 * Opens the DNA page for one ticket's numbers, taking the activity from the fragment at click
 * time.
 */
class TicketDnaClickListener implements View.OnClickListener {

    final RecommendFragment fragment;
    final Ticket entry;
    
    TicketDnaClickListener(RecommendFragment fragment, Ticket entry) {
        this.fragment = fragment;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        WebUrls.openDnaPage(entry.numbers, fragment.getActivity());
    }
}
