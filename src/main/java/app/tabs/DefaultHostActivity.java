/*
 * Opens the tab host on a single HomeFragment page when the intent carries no spec of its own;
 * that page has no tag, no header and no tab strip.
 */
package app.tabs;

import com.pelmebex.home.HomeFragment;

public class DefaultHostActivity extends TabHostActivity {
    @Override
    protected HostActivitySpec getDefaultSpec() {
        HostActivitySpec spec = new HostActivitySpec(null);
        spec.fragments.add(new FragmentSpec(HomeFragment.class.getName()));
        return spec;
    }
}
