/*
 * Fragment that shows the full detail of one lottery issue. onCreateView finds the ResultParser in
 * LotteryConfig.games by argument "klk11c" and asks ApiClient for the issue in "kli11d" with type
 * 0. It then calls onPageShown. When the result arrives, showResult calls onPageHidden and fills
 * in the issue, time, balance, sales and prize rows. Errors go to dispatchVolleyError.
 * LotteryConfig.games must already hold the style, since loadDetail reads the parser's name right
 * away.
 */
package com.pelmebex.core.api;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmebex.common.lottery.parser.ResultParser;
import com.pelmebex.common.lottery2.LotteryResult;
import com.pelmebex.common.lottery2.WinnerDetail;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.StringResourceIds;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.LotteryConfig;
import com.pelmebex.core.view.LotteryResultView;

import java.util.ArrayList;

/**
 * Show a single lottery result fragment.
 *
 */
public class LotteryResultFragment extends BaseFragment implements ResultListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutResources.fragment_lottery_result_detail, container, false);

        ApiClient client = ApiClient.getInstance();
        // A key missing from LotteryConfig.games gives a null parser, and loadDetail throws on
        // style.name.
        client.loadDetail(0, this, (ResultParser) LotteryConfig.games.get(fragmentSpec.arguments.getString("klk11c")),
                fragmentSpec.arguments.getString("kli11d"));

        // Called while the request is pending; showResult calls onPageHidden when the result
        // arrives.
        onPageShown();

        return root;
    }

    /**
     * Show detailed information of a lottery.
     *
     * @param type
     * @param result
     */
    public void showResult(int type, LotteryResult result) {
        onPageHidden();
        View root = getView();
        // If the view is already gone when the response arrives, nothing is filled in.
        if (root != null) {
            final String no_data = getResources().getString(StringResourceIds.no_data);

            // set header contents.
            LotteryResultView resultView = (LotteryResultView) root.findViewById(ViewIds.result);
            resultView.setLotteryResult(result);
            CommonUtils.setTextView(root.findViewById(ViewIds.issue), result.issue);
            CommonUtils.setTextView(root.findViewById(ViewIds.time), result.time);
            // balances of lottery result.
            CommonUtils.setTextView(root.findViewById(ViewIds.remains),
                    TextUtils.isEmpty(result.balance) ? no_data : result.balance);
            CommonUtils.setTextView(root.findViewById(ViewIds.sales),
                    !TextUtils.isEmpty(result.money) ? result.money : no_data);

            // add winning rows.
            LinearLayout reward = (LinearLayout) root.findViewById(ViewIds.row4);
            // Prize rows and the row3 header appear only when winners exist; otherwise only the
            // no_data view is shown.
            if (result.winners != null && result.winners.size() != 0) {
                CommonUtils.setVisibilityAll(View.VISIBLE, reward, root.findViewById(ViewIds.row3));
                LayoutInflater inflater = LayoutInflater.from(root.getContext());

                View entry;
                for (WinnerDetail detail : (ArrayList<WinnerDetail>) result.winners) {
                    // Each winner adds one inflated entry with name, count and money; attachToRoot
                    // is false, so addView below attaches it.
                    entry = inflater.inflate(
                            LayoutResources.fragment_lottery_result_detail_entry, reward, false);
                    CommonUtils.setTextView(entry.findViewById(ViewIds.name), detail.name);
                    CommonUtils.setTextView(entry.findViewById(ViewIds.count), Integer.toString(detail.count));
                    CommonUtils.setTextView(entry.findViewById(ViewIds.money), detail.money);
                    reward.addView(entry);
                }
            } else {
                CommonUtils.setVisibilityAll(View.VISIBLE, root.findViewById(ViewIds.no_data));
            }
        }

    }

    @Override
    public void onResult(int type, Object data) {
        // The cast matches DetailCallback, which returns a LotteryResult.
        showResult(type, (LotteryResult) data);
    }

    @Override
    public void onError(Object data) {
        dispatchVolleyError(data);
    }

}
