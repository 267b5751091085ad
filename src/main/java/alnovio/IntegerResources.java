package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * Integer resources of the infra UI, taken from the app's R.
 */
public final class IntegerResources {

	public static final int progressPrimaryValue = R.integer.progress_primary_value;
	public static final int progressSecondaryValue = R.integer.progress_secondary_value;

	private IntegerResources() {
	}
}
