/*
 * Shows the about screen: the version text is "版本：" followed by AppInfo.versionName, the back
 * button finishes the host activity, and logo clicks go to an EasterEggClickListener that is given
 * this fragment. openInfoPage starts InfoFragment in a TabHostActivity.
 */
package com.pelmebex.common.selection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.tabs.TabHostActivity;

import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.AppInfo;

public class AboutFragment extends BaseFragment implements android.view.View.OnClickListener {
	private TextView versionView;
	private Button backButton;
	/**
	 * Package-visible counters that start at zero; this class never reads them itself.
	 */
	long lastClickTime;
	int clickCount;

	public AboutFragment() {
		lastClickTime = 0L;
		clickCount = 0;
	}

	final void openInfoPage() {
		// Any failure to start the page is swallowed, so the about screen stays open.
		try {
			TabHostActivity.start(getHostActivity(), com.pelmebex.common.selection.InfoFragment.class, null);
		} catch (Exception _ex) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(com.pelmebex.core.LayoutResources.activity_about, container, false);
		versionView = (TextView) view.findViewById(com.pelmebex.core.ViewIds.version);
		versionView.setText((new StringBuilder("版本：")).append(AppInfo.versionName).toString());
		backButton = (Button) view.findViewById(com.pelmebex.core.ViewIds.backBtn);
		backButton.setOnClickListener(this);
		view.findViewById(com.pelmebex.core.ViewIds.logo).setOnClickListener(new EasterEggClickListener(this));
		return view;
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; clicks from any other view are ignored.
		if (v.getId() == com.pelmebex.core.ViewIds.backBtn) getHostActivity().finish();
	}
}
