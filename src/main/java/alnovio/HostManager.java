package alnovio;

/**
 * Knows which lobby hosts (cash, tournaments, platinum, rush, omaha, fast, ultimate) are shown.
 */
public interface HostManager {

	void setHostVisibility(int hostId, boolean visible);

	/**
	 * True when the server this app is set to is one of the host names (server saved data names
	 * the hosts it is valid on); names are compared without case.
	 */
	default boolean matchesHosts(String[] hosts) {
		String current = com.telletia.infra.application.BaseApplication.getInstance().getServerAddress();
		if (hosts == null || current == null) {
			return false;
		}
		for (String host : hosts) {
			if (current.equalsIgnoreCase(host)) {
				return true;
			}
		}
		return false;
	}
}
