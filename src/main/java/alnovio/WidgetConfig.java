package alnovio;

/**
 * The game widget's section of the game settings ("WidgetSettings."), read by GameWidgetSettings
 * for the game types that have a widget.
 */
public class WidgetConfig extends ConfigItem {

	public WidgetConfig(ConfigReader reader, String prefix) throws ConfigException {
		super(reader, prefix);
	}
}
