/*
 * Opens this app's own listing in an installed market app, chosen from the AppConfig.marketEntries
 * pairs of channel and package name, and logs which market was used.
 */
package com.pelmebex.common.recommend.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelmebex.core.domain.StringPair;
import com.pelmebex.core.task.AnalyticsHelper;
import com.pelmebex.core.task.AppConfig;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CommonUtils;
import com.umeng.fb.m;

import java.util.ArrayList;

public class MarketEntry extends MenuEntry {

    public MarketEntry(String title, String subtitle, int iconRes) {
        super(title, subtitle, iconRes);
    }
    
    @Override
    public void onClick(View v) {
        final Context ctx = v.getContext();
        String chosenMarket = null;
        AppConfig config = AppConfig.getInstance();
        // First pass takes the first pair whose first value equals AppInfo.channel and whose
        // package is installed.
        for (StringPair entry : (ArrayList<StringPair>) config.marketEntries) {
            if (entry.first.equals(AppInfo.channel)
                    && CommonUtils.isPackageInstalled(entry.second, ctx)) {
                chosenMarket = entry.second;
                break;
            }
        }
        
        // Otherwise fall back to the first installed package in list order, e.g. channel b with
        // pairs (a,p1),(b,p2) and only p1 installed picks p1.
        if (chosenMarket == null) {
            for (StringPair entry : (ArrayList<StringPair>) config.marketEntries) {
                if (CommonUtils.isPackageInstalled(entry.second, ctx)) {
                    chosenMarket = entry.second;
                    break;
                }
            }
        }
        
        if (!TextUtils.isEmpty(chosenMarket)) {
            CommonUtils.openMarketApp(ctx.getPackageName(), chosenMarket, ctx);
            AnalyticsHelper.trackEvent("GENGDUO_ZHICHI",
                    "market", chosenMarket, ctx);
        } else {
            // With no installed market, m.f runs instead and the logged event value is the literal
            // string null.
            new m(v.getContext()).f();
            AnalyticsHelper.trackEvent("GENGDUO_ZHICHI",
                    "market", "null", ctx);
        }
    }
}
