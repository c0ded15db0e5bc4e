/*
 * Shows the current API host and app build details, and lets the user switch hosts through a
 * dialog. bindInfo fills the text fields and attaches a ChannelClickListener to the host row.
 * After a choice, ChannelDialogListener calls bindInfo again, so both the text and the dialog's
 * preselected index follow the new host.
 */
package com.pelmebex.common.selection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.api.HostManager;
import com.pelmebex.core.util.AppInfo;
import com.pelmebex.core.util.CommonUtils;

public class InfoFragment extends BaseFragment {

	void bindInfo(View view) {
		Context context = view.getContext();
		CommonUtils.setTextView(view.findViewById(ViewIds.host), HostManager.getInstance().getHost());

		// Snapshot of the host list; the dialog indexes into this same array, so a picked index
		// maps back to the host that was shown.
		final String[] hosts = (String[]) HostManager.getInstance().hosts.toArray(new String[HostManager.getInstance().hosts
				.size()]);
		String host = HostManager.getInstance().getHost();
		int p = 0;
		// Index of the current host in the list, or the list length if it is not there
		for (String item : hosts) {
			if (host.equals(item)) {
				break;
			}
			p++;
		}
		view.findViewById(ViewIds.host).setOnClickListener(
				new ChannelClickListener(this, context, hosts, p, view));
		CommonUtils.setTextView(view.findViewById(ViewIds.installedChannel), AppInfo.installChannel);
		CommonUtils.setTextView(view.findViewById(ViewIds.channel), AppInfo.channel);
		CommonUtils.setTextView(view.findViewById(ViewIds.version_code), Integer.toString(AppInfo.versionCode));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.fragment_info, container, false);
		bindInfo(view);
		return view;
	}
}
