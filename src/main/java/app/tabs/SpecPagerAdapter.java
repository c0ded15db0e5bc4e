/*
 * Supplies pages to the pager by asking the activity's TabSource to create each fragment the first
 * time it is requested. Each fragment is then cached in a list with one slot per page.
 */
package app.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmebex.core.task.BaseFragment;

import java.util.ArrayList;

class SpecPagerAdapter extends FragmentPagerAdapter {
    public ArrayList fragments;
    final TabHostActivity host;

    public SpecPagerAdapter(TabHostActivity activity, FragmentManager fm) {
        super(fm);
        host = activity;
        this.fragments = new ArrayList(this.host.tabSource.getCount());
        int count = this.host.tabSource.getCount();
        for (int i = 0; i < count; i++) {
            // Filling the list with nulls gives it its full size, so get and set by position work;
            // an ArrayList's capacity alone does not allow that.
            this.fragments.add(i, null);
        }
    }

    @Override
    public int getCount() {
        return this.host.tabSource.getCount();
    }

    @Override
    public Fragment getItem(int position) {
        // TabHostActivity.selectTab also calls getItem directly, so the cache makes repeated calls
        // return the same fragment instead of building another.
        Fragment fragment = (BaseFragment) this.fragments.get(position);
        if (fragment == null) {
            fragment = host.tabSource.createFragment(position);
            this.fragments.set(position, fragment);
        }
        return fragment;
    }
}
