package alnovio;

import java.util.HashSet;
import java.util.Set;

/**
 * The host manager bound to R.id.mng_host: keeps the visible host ids; hosts start hidden
 * until the server or a permission shows them.
 */
public class HostManagerView implements HostManager {

	private final Set<Integer> visible = new HashSet<Integer>();

	@Override
	public synchronized void setHostVisibility(int hostId, boolean show) {
		if (show) {
			visible.add(hostId);
		} else {
			visible.remove(hostId);
		}
	}
}
