package alnovio;

import com.telletia.dragonplaypoker.R;

/**
 * String resources of the infra UI, taken from the app's R.
 */
public final class StringResources {

	public static final int progressPrimaryText = R.string.progress_primary_text;
	public static final int progressSecondaryText = R.string.progress_secondary_text;

	private StringResources() {
	}
}
