package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * Array resource ids used by the infra activities.
 */
public final class ArrayRes {

	/** Labels of the gateway type spinner of the address picker. */
	public static final int gatewayTypes = R.array.gateway_types;

	private ArrayRes() {
	}
}
