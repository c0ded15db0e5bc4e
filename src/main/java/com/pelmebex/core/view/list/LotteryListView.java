/*
 * A list of lottery entries filled from the latest-results request and narrowed by kaijiangType.
 * reload starts the request with this view as callback and shows the load-more row. onResult
 * forwards every result to the callback set by setErrorHandler. On code 2 it filters the list
 * through LotteryTypeRegistry, hides the load-more row and hands the items to the adapter. Tapping
 * a complete entry opens its draw history screen.
 */
package com.pelmebex.core.view.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import app.tabs.TabHostActivity;

import com.pelmebex.common.adapter.InfoAdapter;
import com.pelmebex.common.selection.DrawHistoryFragment;
import com.pelmebex.common.web.WebFragment;
import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.domain.LotteryInfo;
import com.pelmebex.core.domain.LotteryTypeRegistry;
import com.pelmebex.core.request.ApiClient;
import com.pelmebex.core.request.ResponseCallback;
import com.pelmebex.core.util.CommonUtils;

import java.util.ArrayList;

public class LotteryListView extends ListView implements AdapterView.OnItemClickListener, ResponseCallback {

    private InfoAdapter mAdapter;

    /**
     * Receives every result before this view handles it, not only failures.
     */
    private ResponseCallback mLoadDataCallback;

    /**
     * Must be set before a code 2 result arrives, since it selects which entries survive
     * filtering.
     */
    private String kaijiangType;

    public LotteryListView(Context context) {
        super(context);
        initView();
    }

    private final void initView() {
        mAdapter = new InfoAdapter(getContext());

        setAdapter(mAdapter);

        setOnItemClickListener(this);

        setDivider(getContext().getResources().getDrawable(DrawableResources.line));
        setCacheColorHint(Color.TRANSPARENT);
    }

    public void reload() {
        ApiClient.getInstance().fetchLatest(this, getContext());

        mAdapter.setShowLoadMore(true);

    }

    @Override
    public void onResult(int what, Object... objs) {
        if (mLoadDataCallback != null) {
            mLoadDataCallback.onResult(what, objs);
        }

        if (what == 2) {
            assert kaijiangType != null;

            // The first payload object is taken as the entry list.
            ArrayList<LotteryInfo> items = (ArrayList<LotteryInfo>) objs[0];

            items = LotteryTypeRegistry.getInstance().filterByType(kaijiangType, items);

            mAdapter.setShowLoadMore(false);
            mAdapter.setItems(items);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long l) {
        Adapter adapter = parent.getAdapter();
        Object obj = adapter.getItem(position);
        if (obj instanceof LotteryInfo) {
            LotteryInfo info = (LotteryInfo) obj;
            // Entries with an empty key, page count or name do nothing on tap.
            if (info != null && !TextUtils.isEmpty(info.getKey()) && !TextUtils.isEmpty(info.getPageCount()) && !TextUtils.isEmpty(info.getName())) {
                // Names and values alternate in the array, passing totalpage, key and title to the
                // history screen. The tap is then logged as a tracking event with the entry key.
                TabHostActivity.start(view.getContext(), DrawHistoryFragment.class,
                        CommonUtils.toBundle(new String[]{"totalpage", info.getPageCount(), "key", info.getKey(), "title", info.getName()}));
                WebFragment.trackEvent("KAIJIANG_CAIZHONG_LIEBIAO", "caizhong", info.getKey(), view.getContext());
            }
        }

    }

    public void setErrorHandler(ResponseCallback mLoadDataCallback) {
        this.mLoadDataCallback = mLoadDataCallback;
    }

    public void setKaijiangType(String kaijiangType) {
        this.kaijiangType = kaijiangType;
    }
}
