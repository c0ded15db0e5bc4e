/*
 * Builds the More menu entries: the parent class's entries come first, then optional entries gated
 * by AppInfo flags, and update history and About are always appended last. With both flags off,
 * the list holds the parent's entries plus two; with both on, it holds them plus six.
 */
package com.pelmebex.home;

import app.tabs.FragmentSpec;

import com.pelmebex.common.selection.AboutFragment;
import com.pelmebex.common.selection.SubscriptionFragment;
import com.pelmebex.common.recommend.menu.AppIntroEntry;
import com.pelmebex.common.recommend.menu.FragmentEntry;
import com.pelmebex.common.recommend.menu.MoreFragment;
import com.pelmebex.common.recommend.menu.QqGroupEntry;
import com.pelmebex.common.recommend.menu.UrlEntry;
import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.task.AppConfig;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CommonUtils;

import java.util.ArrayList;

public class MoreMenu extends MoreFragment {
    @Override
    public ArrayList buildEntries() {
        ArrayList list = new ArrayList();
        list.addAll(super.buildEntries());

        // The push subscription entry appears only when subscribeEnabled is set.
        if (AppInfo.subscribeEnabled) {
            list.add(new FragmentEntry("开奖消息推送", null, DrawableResources.learn,
                    new FragmentSpec(SubscriptionFragment.class)));
        }
        if(AppInfo.buyVisible) {
            // Both help pages are URLs built by joining AppConfig's staticBaseUrl with a page
            // name.
            list.add(new UrlEntry(
                    "购彩领奖提款帮助",
                    CommonUtils.joinPaths(new String[]{AppConfig.getInstance().staticBaseUrl, "help.htm"}),
                    DrawableResources.help));
            list.add(new UrlEntry(
                    "购彩安全与软件资质",
                    CommonUtils.joinPaths(new String[]{AppConfig.getInstance().staticBaseUrl, "zizhi.html"}),
                    DrawableResources.qizi));
            // Together with the two help pages, this entry appears only when purchasing is
            // visible.
            list.add(new QqGroupEntry("购彩网站选择", DrawableResources.news));
        }
        list.add(new AppIntroEntry("软件更新历史", DrawableResources.history));
        list.add(new FragmentEntry("关于", null, DrawableResources.about, new FragmentSpec(AboutFragment.class)));
        return list;
    }
}
