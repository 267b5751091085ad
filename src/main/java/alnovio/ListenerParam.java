package alnovio;

/**
 * Where a state-machine message came from: the name of the hub that delivered it, and whether it
 * was held back (sticky) while the hub was paused.
 */
public class ListenerParam {

	public final String source;
	public final boolean sticky;

	public ListenerParam(String source, boolean sticky) {
		this.source = source;
		this.sticky = sticky;
	}

	@Override
	public String toString() {
		return "ListenerParam[" + source + (sticky ? ", sticky" : "") + "]";
	}
}
