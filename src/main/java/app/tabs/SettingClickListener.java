/*
 * Handles taps on the header's setting text by starting the intent that the activity's tab source
 * supplies.
 */
package app.tabs;

import android.view.View;

class SettingClickListener implements View.OnClickListener {
    final TabHostActivity host;


    SettingClickListener(TabHostActivity activity) {
        host = activity;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(host.tabSource.getSettingIntent());
    }
}
