/*
 * Click listener for the live button on shuangseqiu subscribe rows; it opens a WebViewFragment
 * with a fixed title and a fixed page address, using the list fragment's context.
 */
package com.pelmebex.core.api;

import android.view.View;

import com.pelmebex.common.selection.WebViewFragment;

class ShowLiveClickListener implements View.OnClickListener {

    final LotteryListAdapter adapter;

    ShowLiveClickListener(LotteryListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The list fragment must be attached, since getContext is read at click time.
        WebViewFragment.launch("开奖直播", "http://api.lottery-api.example/static/lottery/tools/realtime/shuangseqiu.html", adapter.fragment.getContext());
    }

}
