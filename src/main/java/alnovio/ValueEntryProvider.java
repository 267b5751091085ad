/*
 * Supplies one string key-value pair, computed with a given Context.
 */
package alnovio;

import android.content.Context;

import java.util.Map;

public interface ValueEntryProvider {
	Map.Entry<String, String> getEntry(Context context);
}
