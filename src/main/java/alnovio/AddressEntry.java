package alnovio;

/**
 * One server address offered by the address picker: a label shown in the grid, host and port.
 */
public class AddressEntry {

	public String label;
	public String host;
	public int port;

	public AddressEntry(String label, String host, int port) {
		this.label = label;
		this.host = host;
		this.port = port;
	}

	/** Parses "host:port" (port optional, 0 when missing or not a number). */
	public static AddressEntry parse(String text) {
		if (text == null) {
			return null;
		}
		String value = text.trim();
		if (value.length() == 0) {
			return null;
		}
		String host = value;
		int port = 0;
		int colon = value.lastIndexOf(':');
		if (colon > 0) {
			host = value.substring(0, colon);
			try {
				port = Integer.parseInt(value.substring(colon + 1).trim());
			} catch (NumberFormatException e) {
				port = 0;
			}
		}
		return new AddressEntry(value, host, port);
	}

	/** "host:port", the form kept in SelectAddressGenActivity.currentAddress. */
	public String toAddress() {
		return port > 0 ? host + ":" + port : host;
	}

	@Override
	public String toString() {
		return label != null ? label : toAddress();
	}
}
