package alnovio;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Callback for an asynchronous atlas load. The parameter set before loading is handed back as the
 * last argument of onLoaded; a cancelled callback is not called any more.
 */
public abstract class AssetLoadCallback {

	private Object parameter;
	private boolean cancelled;

	public abstract void onLoaded(AssetManager manager, String resource, Class type, Object extra);

	public void setParameter(Object parameter) {
		this.parameter = parameter;
	}

	public void cancel() {
		cancelled = true;
	}

	/** Delivers the load result unless the callback was cancelled. */
	public void deliver(AssetManager manager, String resource, Class type) {
		if (!cancelled) {
			onLoaded(manager, resource, type, parameter);
		}
	}
}
