package alnovio;

import android.util.SparseArray;

/**
 * Registry of the app's manager views by id: register(id, class) names the class, get(id)
 * creates its instance on first use and returns the same one afterwards.
 */
public final class ViewBinder {

	private static final SparseArray<Class<?>> classes = new SparseArray<Class<?>>();
	private static final SparseArray<Object> instances = new SparseArray<Object>();

	private static final ViewBinder INSTANCE = new ViewBinder();

	private ViewBinder() {
	}

	/** The registry as an object, for callers that hold it (BaseActivity.getManagers()). */
	public static ViewBinder getInstance() {
		return INSTANCE;
	}

	public static synchronized void register(int id, Class<?> type) {
		classes.put(id, type);
		instances.remove(id);
	}

	public static synchronized Object get(int id) {
		Object o = instances.get(id);
		if (o == null) {
			Class<?> type = classes.get(id);
			if (type == null) {
				return null;
			}
			try {
				o = type.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("cannot create manager " + type.getName(), e);
			}
			instances.put(id, o);
		}
		return o;
	}

	public static synchronized Object getManager(int id) {
		return get(id);
	}
}
