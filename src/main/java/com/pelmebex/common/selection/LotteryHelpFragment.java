/*
 * Lists help topics from the help_items string array and opens the tapped topic in
 * WebViewFragment, titled with the topic's text.
 */
package com.pelmebex.common.selection;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmebex.common.adapter.HelpAdapter;
import com.pelmebex.common.web.WebUrls;
import com.pelmebex.core.IdResources;
import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.task.AppConfig;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.util.CommonUtils;

public class LotteryHelpFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private ListView listView;
	private String[] helpItems;
	@Override
	public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
			final android.os.Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.list_page_1, container, false);
		// Kept in a field because onItemClick reads each topic's title from it.
		helpItems=getResources().getStringArray(IdResources.help_items);
		listView = (ListView) view.findViewById(ViewIds.list);
		HelpAdapter helpAdapter=new HelpAdapter(container.getContext());
		helpAdapter.setHelpItems(helpItems);
		listView.setAdapter(helpAdapter);
		listView.setOnItemClickListener(this);
		setHeaderTitle(view, "彩票学堂");
		bindBackListener(view);
		return view;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes both helpItems and WebUrls.htmlPages, so the two arrays must list
		// topics in the same order; the address joins the static base URL with that page's path.
		WebViewFragment.launch(helpItems[position],CommonUtils.joinPaths(new String[]{AppConfig.getInstance().staticBaseUrl, WebUrls.htmlPages[position]}), view.getContext());
	}
	
}
