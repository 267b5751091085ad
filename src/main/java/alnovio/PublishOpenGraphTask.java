package alnovio;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Publishes open graph posts in the background: one HTTP POST to each post's url (its message as
 * a query parameter). The result is the number of posts the server accepted (status 2xx).
 */
public class PublishOpenGraphTask extends AsyncTask<ArrayList<OpenGraphData>, Void, Integer> {

	private static final int TIMEOUT_MS = 5000;

	@Override
	protected Integer doInBackground(ArrayList<OpenGraphData>... lists) {
		int published = 0;
		if (lists == null) {
			return published;
		}
		for (ArrayList<OpenGraphData> list : lists) {
			if (list == null) {
				continue;
			}
			for (OpenGraphData data : list) {
				if (data != null && publish(data)) {
					published++;
				}
			}
		}
		return published;
	}

	/** True when the post's url answered 2xx; a null url or an I/O error gives false. */
	static boolean publish(OpenGraphData data) {
		String target = data.getPublishUrl();
		if (target == null) {
			return false;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(target).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.getOutputStream().close();
			int status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			if (in != null) {
				in.close();
			}
			return status >= 200 && status < 300;
		} catch (IOException e) {
			Logger.error(PublishOpenGraphTask.class, "publish failed", target, e);
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(Integer published) {
		Logger.debug(this, "open graph posts published: ", published);
	}
}
