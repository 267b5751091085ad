package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * String resource ids read through Context.getString.
 */
public final class StringKeys {

	/** Bundle key flagging that the registration screen was opened by the server. */
	public static final int STRING_KEY = R.string.registration_required_key;
	/** Name of the store the app was published to. */
	public static final int STORE_NAME = R.string.store_name;
	/** Client name sent with requests and reports. */
	public static final int client_name = R.string.client_name;

	private StringKeys() {
	}
}
