/*
 * A WebViewFragment whose layout also holds a ShareView. The fragment registers itself as that
 * view's provider, and getShareObject hands back the spec's share object, after first attaching a
 * snapshot of the web view when the object's type is 1.
 */
package com.pelmebex.common.selection;

import app.tabs.FragmentSpec;

import android.os.Bundle;
import android.view.View;

import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.util.CommonUtils;
import com.pelmebex.share.ShareObject;
import com.pelmebex.share.ShareObjectProvider;
import com.pelmebex.share.ShareView;

public class ShareWebViewFragment extends WebViewFragment implements
		ShareObjectProvider {
	@Override
	protected int getLayoutId() {
		return LayoutResources.fragment_webview_share;
	}

	/**
	 * Builds the same arguments as WebViewFragment.newSpec but names this class: "khwhb" shows the
	 * go-back button and "khds" enables downloads.
	 */
	public static FragmentSpec newShareSpec(String url, String title,
			boolean enabled, boolean visible, boolean showGoBack,
			boolean enableDownload) {
		return new FragmentSpec(ShareWebViewFragment.class.getName())
				.setTitle(title).setEnabled(enabled).setVisible(visible)
				.putString("url", url).putBoolean("khwhb", showGoBack)
				.putBoolean("khds", enableDownload);
	}

	@Override
	public ShareObject getShareObject() {
		ShareObject object = fragmentSpec.shareObject;
		if (object != null) {
			final int type = object.getType();
			if (type == 2) {
				return object;
			}
			// For type 1 the snapshot is taken at the moment sharing is requested, so it shows the
			// page as it is currently drawn. Any other type, or no object, yields null.
			if (type == 1) {
				object.setLocalImageUrl(CommonUtils.saveViewSnapshot(getView()
						.findViewById(ViewIds.webview)));
				return object;
			}

		}
		return null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ShareView shareView = (ShareView) view
				.findViewById(ViewIds.share);
		shareView.setProvider(this);
	}
}
