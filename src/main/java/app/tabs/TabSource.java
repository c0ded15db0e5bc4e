/*
 * Defines what TabHostActivity needs to build its screen: the page count and a fragment for each
 * position, header text and flags, tab strip placement, the setting button, and a key for saving
 * the selected tab.
 */
package app.tabs;

import android.content.Intent;

import com.pelmebex.core.task.BaseFragment;

public interface TabSource {
    BaseFragment createFragment(int position);

    String getTitle();

    String getSubtitle(int position);

    boolean isHeaderVisible();

    boolean isBackButtonHidden();

    boolean isPagingEnabled();

    int getTabPosition();

    String getSettingText();

    Intent getSettingIntent();

    int getCount();

    String getKey();
}
