package alnovio;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The view logic of a fragment: names the layout, keeps the view holder it binds the layout's
 * views into, and refreshes them. Lifecycle: init() once, bindLayout(view) when the fragment's
 * view exists, refresh() whenever the data changed (only once bound), release() when the
 * fragment's view goes away.
 */
public abstract class FragmentLogic {

	private final LogicHost host;
	private Object viewHolder;
	private View view;
	private boolean initialized;
	private final java.util.Map<String, ButtonState> skins = new java.util.HashMap<String, ButtonState>();

	protected FragmentLogic(LogicHost host) {
		this.host = host;
	}

	public Fragment getFragment() {
		return host.getFragment();
	}

	/** The layout the fragment inflates for this logic. */
	public abstract int getLayoutId();

	/** Made on first use by createViewHolder(). */
	public Object getViewHolder() {
		if (viewHolder == null) {
			viewHolder = createViewHolder();
		}
		return viewHolder;
	}

	protected Object createViewHolder() {
		return null;
	}

	public final void init() {
		if (!initialized) {
			initialized = true;
			onInit();
		}
	}

	protected void onInit() {
	}

	/** Binds the inflated layout's views, then shows the current data. */
	public void bindLayout(View view) {
		init();
		this.view = view;
		onBindView(view);
		refresh();
	}

	protected void onBindView(View view) {
	}

	/**
	 * Height in pixels of the view the fragment is placed in; before the fragment has one laid
	 * out, the screen's height.
	 */
	protected int getContainerHeight() {
		Fragment fragment = getFragment();
		View root = fragment != null ? fragment.getView() : null;
		if (root != null && root.getParent() instanceof View && ((View) root.getParent()).getHeight() > 0) {
			return ((View) root.getParent()).getHeight();
		}
		return com.telletia.holdem.application.TelletiaPokerApplication.getInstance().getScreenInfo().getHeight();
	}

	/**
	 * Width in pixels of the view the fragment is placed in; before the fragment has one laid
	 * out, the screen's width.
	 */
	protected int getContainerWidth() {
		Fragment fragment = getFragment();
		View root = fragment != null ? fragment.getView() : null;
		if (root != null && root.getParent() instanceof View && ((View) root.getParent()).getWidth() > 0) {
			return ((View) root.getParent()).getWidth();
		}
		return com.telletia.holdem.application.TelletiaPokerApplication.getInstance().getScreenInfo().getWidth();
	}

	/**
	 * Keeps a background this logic made under the name of its skin part, so that release() frees
	 * it; one kept before under the same name is freed now.
	 */
	protected void applySkin(String name, ButtonState drawable) {
		ButtonState previous = skins.put(name, drawable);
		if (previous != null && previous != drawable) {
			previous.recycle();
		}
	}

	/** Frees the backgrounds kept by applySkin. */
	protected void releaseSkins() {
		for (ButtonState drawable : skins.values()) {
			drawable.recycle();
		}
		skins.clear();
	}

	/** Shows the current data; does nothing before the layout is bound. */
	public void refresh() {
		if (view != null) {
			onRefresh();
		}
	}

	protected void onRefresh() {
	}

	public void release() {
		view = null;
		releaseSkins();
	}
}
