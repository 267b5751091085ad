package alnovio;

/**
 * A rule with a name, a numeric limit range and the screen it applies to (-1 for any screen).
 */
public class RuleData extends RuleDataBase {

	public String name;
	public long minValue;
	public long maxValue;
	public int screenId;

	public RuleData(ConfigReader reader, String prefix) throws ConfigException {
		super(reader, prefix);
		this.name = reader.getString(prefix + "Name", false, null);
		this.minValue = reader.getLong(prefix + "MinValue", false, Long.MIN_VALUE);
		this.maxValue = reader.getLong(prefix + "MaxValue", false, Long.MAX_VALUE);
		this.screenId = reader.getInt(prefix + "ScreenId", false, -1);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("name = ").append(name).append("\n");
		buffer.append("minValue = ").append(minValue).append("\n");
		buffer.append("maxValue = ").append(maxValue).append("\n");
		buffer.append("screenId = ").append(screenId).append("\n");
	}
}
