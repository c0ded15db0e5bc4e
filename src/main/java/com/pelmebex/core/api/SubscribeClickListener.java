/*
 * Toggles push subscription for one style when its subscribe button is tapped. It flips the view's
 * selected state and saves it under "key_sub_prefix_" plus key, the key LotteryListAdapter reads
 * when binding. It then updates the label and shows a toast with the lottery's code.
 */
package com.pelmebex.core.api;

import android.view.View;

import com.pelmebex.common.lottery2.LotteryResult;
import com.pelmebex.core.StringResourceIds;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.PrefsManager;
import com.pelmebex.core.view.ParamView;

class SubscribeClickListener implements View.OnClickListener {

    final LotteryListAdapter adapter;

    final String key;

    final LotteryResult lottery;

    SubscribeClickListener(LotteryListAdapter adapter, String key, LotteryResult lottery) {
        this.adapter = adapter;
        this.key = key;
        this.lottery = lottery;
    }

    @Override
    public void onClick(View v) {
        // toogle push status
        v.setSelected(!v.isSelected());
        // The preference is saved at tap time, so rebinding the row shows the new state.
        PrefsManager.getInstance().putBoolean(
                "key_sub_prefix_" + key, v.isSelected());
        ((ParamView) v).setText(v.isSelected() ? "\u5df2\u7ecf\u8ba2\u9605\u5f00\u5956\u901a\u77e5"
                : "\u70b9\u51fb\u8ba2\u9605\u5f00\u5956\u901a\u77e5");
        // Picks the on or off toast text by the new state and fills in the lottery's code.
        CommonUtils.showToast(
                adapter.fragment.getString(v.isSelected() ? StringResourceIds.push_toast_on
                        : StringResourceIds.push_toast_off, lottery.parser.code), v.getContext());
    }

}
