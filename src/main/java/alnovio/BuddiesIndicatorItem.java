/*
 * Builds a buddies-indicator message from config entries under a prefix. The title defaults to the
 * localized BUDDIES_INDICATOR_TEXT taken from the game state, and the active flag defaults to
 * false. describe appends both values after the base description, and getType reports
 * BUDDIES_INDICATOR.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class BuddiesIndicatorItem extends BaseMessage
{
	/**
	 * Static, so one value is shared by every instance; nothing in this class changes it.
	 */
	public static boolean enabled = false;
	public static String dataName = "BuddiesIndicatorData";
	public String title;
	private boolean active;

	public BuddiesIndicatorItem(ConfigReader reader, String prefix) throws ConfigException
	{
		super();
		this.title = reader.getString(prefix + "BuddiesIndicatorTitle", false, TelletiaPokerApplication.getInstance().getGameState().getText("BUDDIES_INDICATOR_TEXT"));

		// isActive
		boolean active = reader.getBoolean(prefix + "BuddiesIndicatorActive", false, false);
		setActive(active);
	}

	@Override
	public void describe(StringBuffer sb)
	{
		super.describe(sb);
		sb.append("title = " + title).append("\n");
		sb.append("isActive = " + isActive()).append("\n");
		sb.append("----\n");
	}

	@Override
	protected MessageKind getType()
	{
		return DataType.BUDDIES_INDICATOR;
	}

	public boolean isActive()
	{
		return active;
	}

	public void setActive(boolean active)
	{
		this.active = active;
	}

}
