/*
 * Runs loadConfigFile for a downloaded request on a background thread, keeping JSON parsing and
 * cache cleanup off the calling thread.
 */
package alnovio;

import android.os.AsyncTask;

class ResourceLoadTask extends AsyncTask<Void, Void, Void> {
	final DynamicResourceManager inctance;
	private final ImageRequest request;

	ResourceLoadTask(DynamicResourceManager dynamicResourceManager, ImageRequest request) {
		this.inctance = dynamicResourceManager;
		this.request = request;
	}

	@Override
	protected Void doInBackground(Void... params) {
		this.inctance.loadConfigFile(request);
		return null;
	}
}
