/*
 * Shows the More page: a list of menu entries built from AppConfig, wired to a MenuAdapter that
 * both draws the rows and handles their clicks. The page is forced to portrait each time it
 * resumes.
 */
package com.pelmebex.common.recommend.menu;

import app.tabs.FragmentSpec;
import app.campaign.CampaignListFragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pelmebex.core.DrawableResources;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.task.AppConfig;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.AppInfo;

import java.util.ArrayList;

public class MoreFragment extends BaseFragment {

    /**
     * Builds the entries in display order: market, optional group, optional app list, feedback,
     * share. Only the group and app-list rows depend on config flags, so the list has three to
     * five entries.
     */
    public ArrayList buildEntries() {
        AppConfig config = AppConfig.getInstance();
        ArrayList menu = new ArrayList();
        menu.add(new MarketEntry(config.supportTitle, config.supportSubtitle, DrawableResources.jisuanqi));
        
        if (config.qqGroupEnabled) {
            // The group row's subtitle is the configured subtitle with the group number appended,
            // and the same number and key are passed on for joining.
            menu.add(new GroupJoinEntry(config.groupTitle, config.groupSubtitle
                    + AppConfig.getInstance().qqGroupNumber, AppConfig.getInstance().qqGroupNumber,
                    AppConfig.getInstance().qqGroupKey, DrawableResources.jiaoliu));
        }
        
        if (config.appListEnabled) {
            // Clicking this row opens CampaignListFragment in a tab host, titled with the same
            // app-list title.
            menu.add(new FragmentEntry(
                    config.appListTitle,
                    config.appListSubtitle,
                    DrawableResources.tuijian,
                    new FragmentSpec(CampaignListFragment.class).setTitle(config.appListTitle)));
        }
        
        menu.add(new FeedbackEntry("意见反馈，问题投诉", DrawableResources.opinion));
        // The share text ends with this app's package name; the final true enables sharing on
        // click.
        menu.add(new ShareEntry("分享给好友", DrawableResources.share,
                "推推荐一款软件，中千万大奖就得靠他，你看看: http://a.app.qq.com/o/simple.jsp?pkgname="
                        + AppInfo.packageName, true));
        return menu;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutResources.list_page_1, container, false);
        ListView listView = contentView.findViewById(ViewIds.list);        
        MenuAdapter adapter = new MenuAdapter(buildEntries());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        setHeaderTitle(contentView, "更多");
        bindBackListener(contentView);
        return contentView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
