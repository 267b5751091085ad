package alnovio;

/**
 * A named boolean parameter. When storeValue is set the value is kept in the preferences under
 * its name, so it survives restarts; otherwise it lives in memory only (default false).
 */
public class BooleanParam extends ParamBase {

	private final String name;
	private final boolean storeValue;
	private boolean memoryValue;

	public BooleanParam(String name, boolean storeValue) {
		this.name = name;
		this.storeValue = storeValue;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean getValue() {
		if (storeValue && name != null) {
			String s = PreferenceStore.INSTANCE.getString(name);
			if (s != null) {
				return Boolean.parseBoolean(s);
			}
		}
		return memoryValue;
	}
}
