/*
 * Feeds a paged list of one lottery's draw results into the IssueListFragment list. loadMore asks
 * ApiClient for the page at pageIndex and passes itself as the listener. onResult casts the reply
 * to a ResultPage, and applyResponse appends its items. onError passes the failure to the fragment
 * and calls clearHeaderFooter. pageIndex starts at -1 and changes only when a response arrives, so
 * each request depends on the reply before it.
 */
package com.pelmebex.core.api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.common.adapter.LoadMoreAdapter;
import com.pelmebex.common.lottery.ResultPage;
import com.pelmebex.common.lottery.parser.ResultParser;
import com.pelmebex.common.lottery2.LotteryResult;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.StringResourceIds;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.view.LotteryResultView;

class IssueListAdapter extends LoadMoreAdapter implements ResultListener {

    LayoutInflater inflater;

    /**
     * Parser for the chosen lottery, passed unchanged to every loadList request.
     */
    ResultParser type;

    /**
     * Stays -1 until the first response, so the first loadMore sends -1.
     */
    int pageIndex = -1;

    final IssueListFragment outer;

    IssueListAdapter(IssueListFragment outer, ResultParser type, Context context) {
        this.outer = outer;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getDataView(int position, View contentView, ViewGroup parent) {
        if (contentView == null) {
            // A row is inflated only when no recycled view is offered; otherwise the old row's
            // views are overwritten below.
            contentView = inflater.inflate(LayoutResources.list_entry_lottery_result_1, parent, false);
            // The name view is hidden once, when the row is inflated, so recycled rows keep it
            // hidden without repeating the call.
            contentView.findViewById(ViewIds.name).setVisibility(View.GONE);
        }
        LotteryResult item = (LotteryResult) getItem(position);
        ((TextView) contentView.findViewById(ViewIds.issue)).setText(outer.getString(StringResourceIds.issue_text, item.issue));
        ((TextView) contentView.findViewById(ViewIds.time)).setText(item.time);
        ((LotteryResultView) contentView.findViewById(ViewIds.result)).setLotteryResult(item);
        return contentView;

    }

    @Override
    public void loadMore() {
        ApiClient.getInstance().loadList(0, this, type, pageIndex);
    }

    /**
     * A zero pageSize turns off further loading. Otherwise pageIndex is set from pageSize (the
     * page just served), and appendItems adds the page below the issues already shown.
     */
    public void applyResponse(int requestType, ResultPage response) {
        if (response.pageSize == 0)
            setLoadMoreEnabled(false);
        else
            pageIndex = response.pageSize - 1;
        appendItems(response.items);
    }

    @Override
    public void onResult(int requestType, Object response) {
        // The cast assumes every reply sent to this listener is a ResultPage.
        applyResponse(requestType, (ResultPage) response);
    }

    @Override
    public void onError(Object data) {
        outer.dispatchVolleyError(data);
        clearHeaderFooter();
    }
}
