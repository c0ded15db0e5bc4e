package app.tabs;

import com.pelmebex.home.HomeFragment;

public class DefaultHostActivity extends TabHostActivity {
    @Override
    protected HostActivitySpec getDialogHelper() {
        // Used when the intent carries no spec: a single HomeFragment page with no tag.
        HostActivitySpec dialogHelper = new HostActivitySpec(null);
        dialogHelper.fragments.add(new FragmentSpec(HomeFragment.class.getName()));
        return dialogHelper;
    }
}
