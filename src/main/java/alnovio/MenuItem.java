package alnovio;

/**
 * One entry of a settings menu list: its icon (a bitmap id of the app's bitmap manager), its label
 * and the action id the fragment's click handlers switch on. Icon and label may be changed in
 * place (the reminders entry does) and shown again by notifying the adapter.
 */
public class MenuItem {

	public int iconId;
	public String label;
	public final int actionId;

	public MenuItem(int iconId, String label, int actionId) {
		this.iconId = iconId;
		this.label = label;
		this.actionId = actionId;
	}
}
