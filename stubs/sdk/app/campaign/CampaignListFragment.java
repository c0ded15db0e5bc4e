// Stand-in for the app promotion (campaign) library (not available): lists the promoted apps of the
// campaign config; a tap downloads one.
package app.campaign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelmebex.core.LayoutResources;
import com.pelmebex.core.ViewIds;
import com.pelmebex.core.request.ResponseCallback;
import com.pelmebex.core.task.BaseFragment;
import com.pelmebex.core.task.RequestManager;

import org.json.JSONObject;

import java.util.ArrayList;

public class CampaignListFragment extends BaseFragment implements ResponseCallback, AdapterView.OnItemClickListener {
	private ListView listView;
	private DownloadConfig config;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.list_page_1, container, false);
		listView = (ListView) view.findViewById(ViewIds.list);
		listView.setOnItemClickListener(this);
		RequestManager.getInstance().loadCampaign(this, getActivity().getPackageName(), true,
				getActivity().getApplicationContext());
		return view;
	}

	@Override
	public void onResult(int requestId, Object... objects) {
		config = (DownloadConfig) objects[0];
		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < config.apps.length(); i++) {
			JSONObject app = config.apps.optJSONObject(i);
			rows.add(app.optString("name") + (config.installed[i] ? "（已安装）" : "") + "\n"
					+ app.optString("description"));
		}
		listView.setAdapter(new ArrayAdapter<String>(listView.getContext(), android.R.layout.simple_list_item_1, rows));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		new ApkDownloadTask(view.getContext()).start(config.apps.optJSONObject(position).optString("url"));
	}
}
