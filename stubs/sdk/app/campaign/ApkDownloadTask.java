// Stand-in for the app promotion (campaign) library (not available): downloads an APK into the
// app's cache directory, under the last segment of its URL.
package app.campaign;

import android.content.Context;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ApkDownloadTask implements Runnable {
	private final Context context;
	private String url;

	public ApkDownloadTask(Context context) {
		this.context = context.getApplicationContext();
	}

	public void start(String url) {
		this.url = url;
		Toast.makeText(context, "开始下载", Toast.LENGTH_SHORT).show();
		new Thread(this).start();
	}

	@Override
	public void run() {
		File file = new File(context.getCacheDir(), url.substring(url.lastIndexOf('/') + 1));
		try {
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
