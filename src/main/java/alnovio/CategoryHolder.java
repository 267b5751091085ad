/*
 * Base tile record holding the owning fragment and the tile's root view, which is set at
 * inflation.
 */
package alnovio;

import android.view.View;

public class CategoryHolder {
	final BaseCategoryListFragment owner;
	View view;

	protected CategoryHolder(BaseCategoryListFragment owner) {
		this.owner = owner;
	}
}
