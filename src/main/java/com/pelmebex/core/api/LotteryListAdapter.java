/*
 * List adapter for LotteryListFragment that shows the latest results for one key, built on
 * LoadMoreAdapter. loadMore asks ApiClient for the latest results, using LotteryConfig.games as
 * parsers and itself as listener. onResult appends the rows and turns load-more off, so only one
 * batch is loaded. Rows have three view types: 0 for the load-more marker, 1 for a normal result,
 * and 2 for shuangseqiu and daletou. Type 2 rows get a subscribe layout when
 * AppInfo.subscribeEnabled is on. Errors go to the fragment, and the header and footer are
 * cleared.
 */
package com.pelmebex.core.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.common.adapter.LoadMoreAdapter;
import com.pelmebex.common.lottery2.LotteryResult;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.StringResourceIds;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.LotteryConfig;
import com.pelmebex.core.util.PrefsManager;
import com.pelmebex.core.view.LotteryResultView;
import com.pelmebex.core.view.ParamView;

import java.util.ArrayList;

/**
 * Show a list of lottery results.
 *
 */
class LotteryListAdapter extends LoadMoreAdapter implements ResultListener {

    final LotteryListFragment fragment;

    String key;

    LayoutInflater inflater;

    LotteryListAdapter(LotteryListFragment fragment, String key, Context context) {
        this.fragment = fragment;
        this.key = key;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Get view for data row.
     *
     * @param position
     * @param view
     * @param parent
     * @return
     */
    @Override
    public View getDataView(int position, View view, ViewGroup parent) {
        // configure view according to view type.
        final boolean subscribed = getItemViewType(position) == 2 && AppInfo.subscribeEnabled;
        LotteryResult result = (LotteryResult) getItem(position);
        String prefix = result.parser.name;
        // A recycled view is reused as it is, so the inflation branches and the live-button
        // listener run only when a view is created.
        if (view == null) {
            if (!subscribed) {
                view = inflater.inflate(LayoutResources.list_entry_lottery_result_1,
                        parent, false);
            } else {
                view = inflater.inflate(LayoutResources.list_entry_lottery_result_subscribe,
                        parent, false);

                view.findViewById(ViewIds.kaijiang_zhibo).setOnClickListener(new ShowLiveClickListener(this));

            }
        }

        if (subscribed) {
            // set push information.
            ParamView push = (ParamView) view.findViewById(ViewIds.kaijiang_dingyue);
            // Subscription state is stored per style name under "key_sub_prefix_" plus the name,
            // the same key SubscribeClickListener writes.
            push.setSelected(PrefsManager.getInstance().getFlag(
                    "key_sub_prefix_" + prefix));
            // The label follows the selected state, the same choice SubscribeClickListener makes
            // after a toggle.
            push.setText(push.isSelected() ? "\u5df2\u7ecf\u8ba2\u9605\u5f00\u5956\u901a\u77e5"
                    : "\u70b9\u51fb\u8ba2\u9605\u5f00\u5956\u901a\u77e5");
            // A new listener on every bind keeps the button tied to this row's current result.
            push.setOnClickListener(new SubscribeClickListener(this, prefix, result));

            // The live button is shown only for shuangseqiu and hidden on other subscribe rows.
            if (prefix.equals("shuangseqiu")) {
                CommonUtils.setVisibilityAll(View.VISIBLE, view.findViewById(ViewIds.kaijiang_zhibo));
            } else {
                CommonUtils.setVisibilityAll(View.GONE, view.findViewById(ViewIds.kaijiang_zhibo));
            }
        }

        // bind title if any.
        TextView title = (TextView) view.findViewById(ViewIds.description);
        // The description line shows the parser's endpoint text and is hidden when that text is
        // empty.
        if (TextUtils.isEmpty(result.parser.endpoint)) {
            CommonUtils.setVisibilityAll(View.GONE, title);
        } else {
            CommonUtils.setVisibilityAll(View.VISIBLE, title);
            title.setText(result.parser.endpoint);
        }

        ((TextView) view.findViewById(ViewIds.name)).setText(result.parser.code);

        // name is lottery style name.
        ((TextView) view.findViewById(ViewIds.name)).setText(result.parser.code);
        ((TextView) view.findViewById(ViewIds.issue)).setText(fragment.getString(
                StringResourceIds.issue_text, result.issue));
        ((TextView) view.findViewById(ViewIds.time)).setText(result.time);
        ((LotteryResultView) view.findViewById(ViewIds.result)).setLotteryResult(result);

        // add click listener.
        view.setOnClickListener(new ResultClickListener(this, result));

        return view;
    }

    /**
     * Invoke a load when load more is show.
     */
    @Override
    public void loadMore() {
        // Type 1 is passed back to onResult; key selects the latest endpoint for that style.
        ApiClient.getInstance().loadLatest(1, this, LotteryConfig.games, key);
    }

    @Override
    public void onResult(int type, Object data) {
        onListLoaded(type, (ArrayList) data);
    }

    /**
     * Insert list items into adapter.
     *
     * @param type
     * @param results
     */
    public void onListLoaded(int type, ArrayList results) {
        // Appends the parsed results after any existing rows.
        appendItems(results);
        // Turning load-more off after the first response stops any further requests.
        setLoadMoreEnabled(false);
    }

    @Override
    public void onError(Object data) {
        fragment.dispatchVolleyError(data);
        // Clearing the header and footer removes the load-more row after a failed load.
        super.clearHeaderFooter();
    }

    @Override
    public int getItemViewType(int position) {
        // item type:
        // load more -- 0
        // normal -- 1
        // +subscribe prompt -- 2
        Object item = getItem(position);
        // The marker is matched by identity, not by equals.
        if (item == loadMoreMarker) {
            return 0;
        }

        String type = ((LotteryResult) item).parser.name;
        // For example, "daletou" gives 2 and any other name gives 1.
        return !"shuangseqiu".equals(type) && !"daletou".equals(type) ? 1 : 2;
    }

    @Override
    public int getViewTypeCount() {
        // Three types, 0 to 2, matching getItemViewType, so the list recycles each layout only for
        // its own type.
        return 3;
    }
}
