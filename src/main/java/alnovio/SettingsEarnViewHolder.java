/*
 * Adds the shadow image and menu list view to the base settings holder; SettingsEarnFragment binds
 * both.
 */
package alnovio;

import android.view.View;
import android.widget.ImageView;

public class SettingsEarnViewHolder extends SettingsViewHolderBase {
	public ImageView shadow;
	public View menuList;
}
