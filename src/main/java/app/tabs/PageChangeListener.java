package app.tabs;

import android.support.v4.view.bv;

class PageChangeListener implements bv {
    final TabHostActivity host;

    PageChangeListener(TabHostActivity activity) {
        host = activity;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void a(int position) {
        // Forwards the page index to selectTab, so a swipe moves the tab highlight. The other
        // callbacks are empty.
        host.selectTab(position);
    }

    @Override
    public void b(int state) {

    }
}
