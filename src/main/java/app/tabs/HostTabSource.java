/*
 * Adapts a HostActivitySpec to the TabSource interface that TabHostActivity and SpecPagerAdapter
 * use. Most getters read straight from the spec, while the position-based ones index its fragments
 * list, so positions run from 0 to getCount() - 1. createFragment is where a FragmentSpec's class
 * name becomes a live BaseFragment with its arguments attached.
 */
package app.tabs;

import android.content.Intent;
import android.os.Bundle;

import com.pelmebex.common.ApplicationBase;
import com.pelmebex.core.task.BaseFragment;

public class HostTabSource implements TabSource {

    private HostActivitySpec spec;

    public HostTabSource(HostActivitySpec spec) {
        this.spec = spec;
    }

    @Override
    public BaseFragment createFragment(int position) {
        FragmentSpec fragmentSpec = (FragmentSpec) spec.fragments.get(position);
        BaseFragment fragment = null;
        try {
            // Loads the class without running its static initialisers, and instantiates it through
            // its no-argument constructor only if it extends BaseFragment. Any loading or
            // construction exception is printed and swallowed.
            Class<?> klass = Class.forName(fragmentSpec.className, false, HostTabSource.class.getClassLoader());
            if (BaseFragment.class.isAssignableFrom(klass)) {
                fragment = (BaseFragment) klass.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle arguments = new Bundle();
        // The fragment receives its own FragmentSpec under a fixed key, and the spec's arguments
        // are merged into the same Bundle beside it.
        arguments.putParcelable("___kbs_fs___", fragmentSpec);
        if (fragmentSpec.arguments != null) {
            // Setting the application class loader lets custom Parcelable values in the spec's
            // arguments be unmarshalled when putAll reads them.
            fragmentSpec.arguments.setClassLoader(ApplicationBase.class.getClassLoader());
            arguments.putAll(fragmentSpec.arguments);
        }
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public String getTitle() {
        return spec.title;
    }

    @Override
    public String getSubtitle(int pos) {
        return ((FragmentSpec) spec.fragments.get(pos)).subtitle;
    }

    @Override
    public boolean isHeaderVisible() {
        return spec.headerVisible;
    }

    @Override
    public boolean isBackButtonHidden() {
        return spec.backButtonHidden;
    }

    @Override
    public boolean isPagingEnabled() {
        return spec.pagingEnabled;
    }

    @Override
    public int getTabPosition() {
        return spec.tabPosition;
    }

    @Override
    public String getSettingText() {
        return spec.settingText;
    }

    @Override
    public Intent getSettingIntent() {
        return spec.settingIntent;
    }

    @Override
    public int getCount() {
        return spec.fragments.size();
    }

    @Override
    public String getKey() {
        return spec.tag;
    }
}
