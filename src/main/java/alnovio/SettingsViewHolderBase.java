package alnovio;

import android.view.View;
import android.widget.TextView;

/**
 * The views every settings screen logic binds (SettingsBaseLogic.bindViews): the header bar with
 * the screen title, and the container of the menu list.
 */
public class SettingsViewHolderBase {
	public View headerBar;
	public TextView title;
	public View listContainer;
}
