package alnovio;

/**
 * Base of a server rule: an id and whether the rule is active.
 */
public class RuleDataBase extends BaseMessage {

	public int ruleId;
	public boolean active;

	public RuleDataBase(ConfigReader reader, String prefix) throws ConfigException {
		this.ruleId = reader.getInt(prefix + "RuleId", false, -1);
		this.active = reader.getBoolean(prefix + "IsActive", false, true);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("ruleId = ").append(ruleId).append("\n");
		buffer.append("active = ").append(active).append("\n");
	}
}
