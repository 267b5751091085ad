package alnovio;

/**
 * Base of the boolean parameters: a value and, optionally, a name (null when unnamed).
 */
public abstract class ParamBase implements ActionParam {

	@Override
	public String getName() {
		return null;
	}

	@Override
	public abstract boolean getValue();
}
