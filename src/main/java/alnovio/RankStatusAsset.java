/*
 * Holds one rank-status asset. Each key is the prefix, then a dot, then the field name, unlike the
 * sibling classes, whose prefix carries its own separator. Id, name and the active flag are read
 * as required and the rest are optional. describe writes every field, and getType returns null
 * because this item has no message type.
 */
package alnovio;

public class RankStatusAsset extends BaseMessage
{
	public int id;
	public String name;
	public boolean active;
	public String requirement;
	public String description;
	public String statusName;
	public String xpDescription;
	public int statusId;
	public int minRankLevel;
	public int maxRankLevel;
	public int minExperience;
	public int maxExperience;

	public RankStatusAsset(ConfigReader reader, String prefix) throws ConfigException
	{
		id = reader.getInt(prefix + ".Id", true);
		// Yields -1 when the key is absent.
		statusId = reader.getInt(prefix + ".StatusId", false, -1);
		name = reader.getString(prefix + ".Name", true);
		// Falls back to name, which is why name is read just before it.
		statusName = reader.getString(prefix + ".StatusName", false, name);
		active = reader.getBoolean(prefix + ".Active", true);
		// These reads pass no default and rely on the reader's own value for a missing key.
		requirement = reader.getString(prefix + ".Requirement", false);
		description = reader.getString(prefix + ".Description", false);
		minRankLevel = reader.getInt(prefix + ".MinRankLevel", false);
		maxRankLevel = reader.getInt(prefix + ".MaxRankLevel", false);
		minExperience = reader.getInt(prefix + ".MinExperience", false);
		maxExperience = reader.getInt(prefix + ".MaxExperience", false);
		// The fallback text contains the literal #XP# token.
		xpDescription = reader.getString(prefix + ".XPDescription", false, "Get #XP# more XP to get to this status");

	}

	@Override
	protected MessageKind getType()
	{
		//No Messages type
		return null;
	}

	@Override
	public void describe(StringBuffer sb)
	{
		// super.describe is not called, so only this class's fields are written.
		sb.append("id = ").append(id).append("\n");
		sb.append("name = ").append(name).append("\n");
		sb.append("active = ").append(active).append("\n");
		sb.append("requirement = ").append(requirement).append("\n");
		sb.append("description = ").append(description).append("\n");
		sb.append("statusName = ").append(statusName).append("\n");
		sb.append("xPDescription = ").append(xpDescription).append("\n");
		sb.append("statusId = ").append(statusId).append("\n");
		sb.append("minRankLevel = ").append(minRankLevel).append("\n");
		sb.append("maxRankLevel = ").append(maxRankLevel).append("\n");
		sb.append("minExperience = ").append(minExperience).append("\n");
		sb.append("maxExperience = ").append(maxExperience).append("\n");
	}
}
