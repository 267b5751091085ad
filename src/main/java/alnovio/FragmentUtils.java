package alnovio;

import android.support.v4.app.FragmentManager;

/**
 * Reads screen ids from a fragment back stack, whose entries are named String.valueOf(screenId).
 */
public final class FragmentUtils {

	private FragmentUtils() {
	}

	/** The screen id of back stack entry i, 0 when the name is not a number. */
	public static int getScreenIdAt(FragmentManager fm, int i) {
		if (fm == null || i < 0 || i >= fm.getBackStackEntryCount()) {
			return 0;
		}
		String name = fm.getBackStackEntryAt(i).getName();
		if (name == null) {
			return 0;
		}
		try {
			return Integer.parseInt(name);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The screen id on top of the back stack, 0 when it is empty. */
	public static int getTopScreenId(FragmentManager fm) {
		if (fm == null) {
			return 0;
		}
		int count = fm.getBackStackEntryCount();
		return count > 0 ? getScreenIdAt(fm, count - 1) : 0;
	}

	public static boolean isScreenInStack(FragmentManager fm, int screenId) {
		if (fm == null) {
			return false;
		}
		for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
			if (getScreenIdAt(fm, i) == screenId) {
				return true;
			}
		}
		return false;
	}

	/** True when a screen fragment is shown: the back stack holds an entry or a fragment is added. */
	public static boolean hasActiveScreen(FragmentManager fm) {
		if (fm == null) {
			return false;
		}
		if (fm.getBackStackEntryCount() > 0) {
			return true;
		}
		// A first screen added without a back stack entry sits in the content view.
		android.support.v4.app.Fragment content = fm.findFragmentById(android.R.id.content);
		return content != null && content.isAdded();
	}
}
