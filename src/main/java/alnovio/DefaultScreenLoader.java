package alnovio;

/**
 * Loader for components that need nothing extra: loading only checks the component has a view.
 */
public class DefaultScreenLoader implements ScreenLoader {

	private final ScreenComponent component;
	private boolean loaded = false;

	public DefaultScreenLoader(ScreenComponent component) {
		this.component = component;
	}

	@Override
	public void load() {
		loaded = component != null && component.getView() != null;
	}

	@Override
	public boolean isLoaded() {
		return loaded;
	}
}
