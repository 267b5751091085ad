/*
 * Loads game-wide settings and applies them as side effects during construction. After the base
 * block is read, it initializes DynamicResourceManager, then may build a widget config. Next it
 * loads LoginTimer from the same prefix, and finally publishes the default virtual good id as an
 * application config value.
 */
package alnovio;

import com.telletia.holdem.application.TelletiaPokerApplication;

public class GameWidgetSettings extends BaseSettingsData
{
	public WidgetConfig widgetConfig;
	private String dynamicResourcesSettings;
	/**
	 * This key is read without the prefix, unlike every other key here.
	 */
	private final String settingsKey = "WidgetSettings";
	private int defaultVirtualGoodId;

	public GameWidgetSettings(ConfigReader reader, String prefix) throws ConfigException
	{
		super(reader, prefix);
		loadDynamicResources(reader, prefix);
		loadWidgetConfig(reader);

		LoginTimer.getInstance().load(reader, prefix);

		loadDefaultVirtualGoodId(reader, prefix);
	}

	protected void loadDefaultVirtualGoodId(ConfigReader reader, String prefix) throws ConfigException
	{
		// Defaults to -1 when absent, and even that value is published as an Integer.
		defaultVirtualGoodId = reader.getInt(prefix + "DefaultVirtualGoodId", false, -1);
		TelletiaPokerApplication.putData("DefaultVirtualGoodId", Integer.valueOf(defaultVirtualGoodId));
	}

	private void loadDynamicResources(ConfigReader reader, String prefix) throws ConfigException
	{
		dynamicResourcesSettings = reader.getString(prefix + "DynamicResourcesSettings", false, null);
		DynamicResourceManager.init(dynamicResourcesSettings);
	}

	private void loadWidgetConfig(ConfigReader reader) throws ConfigException
	{
		SessionManager manager = SessionManager.getInstance();
		// With no session manager, widgetConfig stays null.
		if (manager != null)
		{
			int type = manager.getGameType();
			// Only game type 1, or 100 plus the application's variant offset, reads the widget
			// config; for example, an offset of 5 accepts type 105.
			if (type == 1 || type == (100 + TelletiaPokerApplication.getInstance().getVariantOffset()))
			{
				if (reader.containsKey(settingsKey))
					widgetConfig = new WidgetConfig(reader, settingsKey + ".");
			}
		}
	}

	@Override
	public void describe(final StringBuffer sb)
	{
		super.describe(sb);
		if (widgetConfig != null)
			widgetConfig.appendTo(sb);
		if (dynamicResourcesSettings != null)
			sb.append("dynamicResourcesSettingsDownloadUrl = " + dynamicResourcesSettings);
		sb.append("defaultVirtualGoodId = " + defaultVirtualGoodId).append("\n");
	}
}
