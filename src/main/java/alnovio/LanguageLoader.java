package alnovio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a language (a JSON object of key to text) into the StringTable, from a URL when one is
 * given (the server's language setting) or else from assets/lang/<code>.json, on a worker thread.
 * Reports PROGRESS_REPORT, then LANGUAGE_LOADED, LANGUAGE_FAILED (with the LanguageData under
 * extras "extralanguageData") or LANGUAGE_ALREADY_LOADED, on the main thread.
 */
public class LanguageLoader {

	public static final String EXTRA_LANGUAGE_DATA = "extralanguageData";
	private static final int STEPS = 3;

	private final Context context;
	private final StringTable table;
	private final TypedListeners listeners = new TypedListeners();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private String loadedCode;
	private boolean loading;

	public LanguageLoader(Context context, StringTable table) {
		this.context = context;
		this.table = table;
	}

	public void addListener(LanguageEvent type, EventListener listener) {
		listeners.add(type, listener);
	}

	public void removeListener(LanguageEvent type, EventListener listener) {
		listeners.remove(type, listener);
	}

	public boolean isLoaded(String code) {
		return code != null && code.equals(loadedCode);
	}

	/** Loads the language; url may be null to use the bundled asset for the code. */
	public void load(final String code, final String url) {
		if (isLoaded(code)) {
			post(LanguageEvent.LANGUAGE_ALREADY_LOADED, STEPS, STEPS, null);
			return;
		}
		synchronized (this) {
			if (loading) {
				return;
			}
			loading = true;
		}
		final LanguageData data = new LanguageData(code, url != null ? url : "lang/" + code + ".json");
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				runLoad(data, url);
			}
		}, "LanguageLoader");
		worker.setDaemon(true);
		worker.start();
	}

	/** Loads again after a failure (the retry of the failure popup). */
	public void retry(LanguageData data) {
		load(data.languageCode, data.source != null && data.source.startsWith("http") ? data.source : null);
	}

	private void runLoad(LanguageData data, String url) {
		try {
			post(LanguageEvent.PROGRESS_REPORT, 1, STEPS, null);
			String json = url != null ? DynamicLinksManager.fetchText(url) : StringTable.readAsset(context, data.source);
			post(LanguageEvent.PROGRESS_REPORT, 2, STEPS, null);
			int count = table.loadJson(json);
			Logger.log(this, "language", data.languageCode, "loaded,", count, "texts");
			synchronized (this) {
				loading = false;
				loadedCode = data.languageCode;
			}
			post(LanguageEvent.LANGUAGE_LOADED, STEPS, STEPS, null);
		} catch (Exception e) {
			Logger.error(this, "language load failed:", e);
			synchronized (this) {
				loading = false;
			}
			data.errorMessage = table.has("LANGUAGE_LOAD_FAILED") ? table.get("LANGUAGE_LOAD_FAILED")
					: "The language could not be loaded.";
			post(LanguageEvent.LANGUAGE_FAILED, 0, STEPS, data);
		}
	}

	private void post(final LanguageEvent type, final int completed, final int total, final LanguageData data) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				LanguageMessage msg = new LanguageMessage(type, completed, total);
				if (data != null) {
					msg.extras.put(EXTRA_LANGUAGE_DATA, data);
				}
				listeners.fire(type, msg);
			}
		});
	}
}
