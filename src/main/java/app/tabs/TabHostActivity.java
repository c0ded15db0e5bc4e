/*
 * onCreate resolves a TabSource, then initViews builds the layout in code and gives the pager a
 * SpecPagerAdapter. selectTab is the one path for changing pages: tab clicks, pager swipes and the
 * initial restore all go through it. That keeps the highlighted tab, the pager page and
 * currentFragment in step. onPause saves the selected index in preferences under a key built from
 * the source's key, and initViews restores it on the next launch.
 */
package app.tabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.task.BaseActivity;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.core.util.Logger;
import com.pelmebex.core.util.PrefsManager;

import java.util.ArrayList;

/**
 * Hosts one or more BaseFragment pages in a CustViewPager, with an optional header and tab strip.
 * The source is taken from an intent spec, then getDefaultSpec(), then a TabSource class named in
 * the intent.
 */
public class TabHostActivity extends BaseActivity {

    /**
     * Package-visible so SpecPagerAdapter and SettingClickListener can read it; it is null only
     * when onCreate finishes the activity.
     */
    TabSource tabSource;
    /**
     * -1 means nothing is selected yet, so the first selectTab call always runs and has no
     * previous tab to deselect.
     */
    private int selectedIndex = -1;
    private SpecPagerAdapter pagerAdapter;
    private String selectionKey;
    private CustViewPager pager;
    private ArrayList tabViews;
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    private BaseFragment currentFragment;
    private LinearLayout rootLayout;
    private ViewGroup tabContainer;


    private final ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    /**
     * The spec travels as a Parcelable extra under the same key that onCreate reads.
     */
    public static final void start(HostActivitySpec spec, Context context) {
        Intent intent = new Intent(context, TabHostActivity.class);
        intent.putExtra("khaf13x", spec);
        context.startActivity(intent);
    }

    public static void start(Context context, FragmentSpec fragmentSpec) {
        Intent intent = new Intent(context, TabHostActivity.class);
        HostActivitySpec spec = new HostActivitySpec(null);
        spec.fragments.add(fragmentSpec);
        intent.putExtra("khaf13x", spec);
        context.startActivity(intent);
    }

    /**
     * Wraps a single fragment class in a one-page spec, with any extras copied into its arguments.
     */
    public static void start(Context context, Class klass, Bundle extras) {
        FragmentSpec fragmentSpec = new FragmentSpec(klass);
        if (extras != null) {
            fragmentSpec.putArguments(extras);
        }
        start(context, fragmentSpec);
    }

    /**
     * Builds the same one-page intent as start(Context, FragmentSpec) but does not launch it, so
     * the caller can adjust or start it.
     */
    public static final Intent createIntent(Context context, FragmentSpec fragmentSpec) {
        Intent intent = new Intent(context, TabHostActivity.class);
        HostActivitySpec spec = new HostActivitySpec(null);
        spec.fragments.add(fragmentSpec);
        intent.putExtra("khaf13x", spec);
        return intent;
    }

    private final void initViews() {
        // The whole layout is built in code inside this vertical LinearLayout, which replaces the
        // content view set in onCreate.
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        setContentView(rootLayout);
        LayoutInflater inflater = LayoutInflater.from(this);
        if (tabSource.isHeaderVisible()) {
            // The header is inflated attached to rootLayout, so its views, including the setting
            // text, are found through rootLayout.
            inflater.inflate(LayoutResources.header_4, rootLayout);
            if (tabSource.isBackButtonHidden()) hideBackButton();
            else attachHeaderBackListener();
            setHeaderTitle(tabSource.getTitle());
            String settingText = tabSource.getSettingText();
            TextView settingTextView = (TextView) rootLayout.findViewById(ViewIds.page_header_setting);
            // The setting button appears, and gets a click listener, only when the source returns
            // non-empty text.
            if (!TextUtils.isEmpty(settingText)) {
                CommonUtils.setVisibilityAll(View.VISIBLE, settingTextView);
                settingTextView.setText(settingText);
                settingTextView.setOnClickListener(new SettingClickListener(this));
            } else CommonUtils.setVisibilityAll(View.GONE, settingTextView);
        }
        // position 2: tab strip above the pager
        if (tabSource.getTabPosition() == 2) {
            tabContainer = new LinearLayout(this);
            rootLayout.addView(tabContainer);
        }
        this.pager = new CustViewPager(this);
        // FragmentPagerAdapter names its fragments with the pager's view id, so the pager needs an
        // id before the adapter is set.
        this.pager.setId(ViewIds.holder);
        // Zero height with weight 1 lets the pager take all the vertical space left after the
        // header and tab strip.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        this.pager.setLayoutParams(lp);
        rootLayout.addView(pager);
        // position 3: tab strip below the pager
        if (tabSource.getTabPosition() == 3) {
            tabContainer = new LinearLayout(this);
            rootLayout.addView(tabContainer);
        }
        int initialSelection;
        int tabCount = tabSource.getCount();
        this.pager.setPagingEnabled(tabSource.isPagingEnabled());
        this.pagerAdapter = new SpecPagerAdapter(this, getSupportFragmentManager());
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(pageChangeListener);
        if (tabContainer != null) {
            tabViews = new ArrayList(tabCount);
            for (int i = 0; i < tabCount; i++) {
                TextView view = (TextView) inflater.inflate(LayoutResources.viewpager_tab_item, tabContainer, false);
                view.setText(tabSource.getSubtitle(i));
                view.setOnClickListener(tabClickListener);
                // TabClickListener reads this position tag back when the tab is tapped.
                view.setTag(i);
                tabContainer.addView(view);
                tabViews.add(view);
            }
        }
        // Restores the last saved tab. A saved index past the end, for example 3 when there are
        // only 2 pages, falls back to page 0.
        initialSelection = PrefsManager.getInstance().getPrefs().getInt(selectionKey, 0);
        if (initialSelection >= tabCount) initialSelection = 0;
        selectTab(initialSelection);
    }

    /**
     * The inequality check makes a call for the page that is already selected do nothing.
     */
    void selectTab(int selectedIndex) {
        if (selectedIndex != this.selectedIndex) {
            if (tabContainer != null) {
                ((View) tabViews.get(selectedIndex)).setSelected(true);
                if (this.selectedIndex != -1) {
                    ((View) tabViews.get(this.selectedIndex)).setSelected(false);
                }
            }
            // When a swipe triggers this through PageChangeListener, the pager is already on that
            // page, so setCurrentItem is skipped.
            if (pager.getCurrentItem() != selectedIndex) {
                pager.setCurrentItem(selectedIndex);
            }
            // The adapter's cache returns the fragment the pager shows, or creates it if the pager
            // has not asked for it yet.
            currentFragment = (BaseFragment) pagerAdapter.getItem(selectedIndex);
            this.selectedIndex = selectedIndex;
        }
    }

    /**
     * Subclasses can return a spec to use when the intent has none; DefaultHostActivity supplies
     * its home page this way.
     */
    protected HostActivitySpec getDefaultSpec() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // The back press is passed on only when a current fragment exists and its page tracking is
        // off; otherwise it is consumed here.
        if (currentFragment != null && !currentFragment.isPageTrackingEnabled()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HostActivitySpec spec = getIntent().getParcelableExtra("khaf13x");
        if (spec == null) {
            spec = getDefaultSpec();
        }
        if (spec != null) {
            tabSource = new HostTabSource(spec);
        }
        if (tabSource == null) {
            // The named class is loaded without static initialisation and used only if it
            // implements TabSource. Load or construction errors are printed and leave the source
            // null.
            String creatorClass = getIntent().getStringExtra("kfc13d");
            if (creatorClass != null)
                try {
                    Class<?> klass = Class.forName(creatorClass, false, TabHostActivity.class.getClassLoader());
                    if (TabSource.class.isAssignableFrom(klass)) {
                        tabSource = (TabSource) klass.newInstance();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
        if (tabSource == null) {
            Logger.debug("error", "No valid creator spec");
            finish();
        } else {
            setContentView(LayoutResources.fragment_multi_tab);
            // String concatenation turns a null key into the text null, so every spec without a
            // tag shares one saved selection.
            selectionKey = tabSource.getKey() + "_klasti13x";
            initViews();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only multi-page screens remember their tab, and only after a tab has been selected;
        // commit writes the preference synchronously.
        if (tabSource.getCount() > 1 && selectedIndex != -1) {
            PrefsManager.getInstance().getEditor().putInt(selectionKey, selectedIndex).commit();
        }
    }
}
