/*
 * Handles a tap on a category tile. A locked item shows its message. Otherwise the category opens
 * only when no open is pending, and loading is set first so repeated taps are ignored.
 */
package alnovio;

import android.view.View;

public class CategoryClickListener implements android.view.View.OnClickListener
{

	final BaseCategoryListFragment owner;
	BaseMessage item;

	public CategoryClickListener(BaseCategoryListFragment owner, BaseMessage item ) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		String lockedMessage = this.owner.getLockedMessage( this.item );
		if ( lockedMessage != null ) {
			TextFormatter.showMessage( lockedMessage, false );
		} else if ( !this.owner.loading ) {
			this.owner.loading = true;
			this.owner.openCategory( this.item );
		}
	}
}
