// Stand-in for the app promotion (campaign) library (not available): loads the campaign config and
// offers to download the first promoted app that is not installed.
package app.campaign;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.pelmebex.core.request.ResponseCallback;
import com.pelmebex.core.task.RequestManager;

import org.json.JSONObject;

public class CampaignLoader implements ResponseCallback, DialogInterface.OnClickListener {
	private static final CampaignLoader instance = new CampaignLoader();
	private Activity activity;
	private String url;

	public static CampaignLoader getInstance() {
		return instance;
	}

	public void start(Activity activity) {
		this.activity = activity;
		RequestManager.getInstance().loadCampaign(this, activity.getPackageName(), true,
				activity.getApplicationContext());
	}

	@Override
	public void onResult(int requestId, Object... objects) {
		DownloadConfig config = (DownloadConfig) objects[0];
		for (int i = 0; i < config.installed.length; i++) {
			if (!config.installed[i]) {
				JSONObject app = config.apps.optJSONObject(i);
				url = app.optString("url");
				if (!activity.isFinishing()) {
					new AlertDialog.Builder(activity).setTitle(app.optString("name"))
							.setMessage(app.optString("description")).setPositiveButton("下载", this)
							.setNegativeButton("取消", null).show();
				}
				return;
			}
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new ApkDownloadTask(activity).start(url);
	}
}
