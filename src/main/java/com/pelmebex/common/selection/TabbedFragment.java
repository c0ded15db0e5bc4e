/*
 * Base fragment for a titled page of swipeable tabs. Subclasses supply the tab names, the tab
 * views, the title, whether to show a back button, and the state key. The selected tab is saved to
 * preferences in onPause and restored in onCreateView.
 */
package com.pelmebex.common.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.PrefsManager;
import com.pelmebex.core.view.TabedViewPager;

public abstract class TabbedFragment extends BaseFragment {
    private TabPagerAdapter adapter;
    private TabedViewPager pager;
    // preference key under which the last selected tab is kept
    private String key = "_last_index_" + getStateKey();

	public abstract String[] getTabNames();
	
	public abstract String getStateKey();
	
	public abstract boolean shouldShowHeader();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate( LayoutResources.fragment_tabbed, container, false );
        // The stored index falls back to 0 when the tab set has shrunk: with three tabs, a stored
        // 5 opens tab 0.
        int index = PrefsManager.getInstance().getInt(key,0);
        pager = (TabedViewPager) view.findViewById(ViewIds.tab_pager);
        adapter = new TabPagerAdapter(this);
        pager.setPagerAdapter(adapter);
        if( index>=adapter.getCount() ) {
            index = 0;
        }
        pager.setCurrentItem(index);
        setHeaderTitle( view,getTitle());
        // When this is false, the back button is hidden instead of being bound.
        if( shouldShowHeader() ) {
        	bindBackListener(view);
        }
        else {
            hideBackButton( view );
        }
        return view;
        
    }
	
	public abstract View createTabView( ViewGroup parent, int index );
	
	public abstract String getTitle();
	
    @Override
    public void onPause() {
        super.onPause();
        // pager is only assigned in onCreateView, so this relies on the view having been created;
        // commit writes the preference synchronously on every pause.
        PrefsManager.getInstance().getEditor().putInt(key,pager.getViewPager().getCurrentItem()).commit();
    }

}
