/*
 * Forwards page selections from the pager, such as the end of a swipe, to
 * TabHostActivity.selectTab. This keeps the tab highlight and the current fragment in step with
 * the visible page; scroll events are ignored.
 */
package app.tabs;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final TabHostActivity host;

    PageChangeListener(TabHostActivity activity) {
        host = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        host.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
