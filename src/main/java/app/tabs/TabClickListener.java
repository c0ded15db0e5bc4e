/*
 * Selects the tab whose position TabHostActivity stored as the Integer tag of the clicked view.
 */
package app.tabs;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabHostActivity host;

    TabClickListener(TabHostActivity activity) {
        host = activity;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        host.selectTab(position);
    }
}
