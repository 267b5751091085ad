/*
 * Parses a player's experience-level status from optional config entries under a prefix, each with
 * its own default, and describes every field for debugging. It also updates the static
 * gameBuyButtonSegment, which all instances share and which outlives each parse.
 */
package alnovio;

public class ExperienceLevelStatus extends ConfigItem
{
	public int upperExperienceLevel;
	public int lowerExperienceLevel;
	public int rankValue;
	public int currentExperience;
	public String statusId;
	public String playerStatusId;
	public String playerStatusName;
	public float percentageInPlayerStatus;

	public static int gameBuyButtonSegment = 0;

	public ExperienceLevelStatus(ConfigReader reader, String prefix) throws ConfigException
	{
		super(reader, prefix);

		upperExperienceLevel = reader.getInt(prefix + "UpperExperienceLevel", false, 0);
		lowerExperienceLevel = reader.getInt(prefix + "LowerExperienceLevel", false, 0);
		rankValue = reader.getInt(prefix + "RankValue", false, 0);
		currentExperience = reader.getInt(prefix + "Experience", false, 0);

		// statusId and playerStatusName default to null, but playerStatusId defaults to an empty
		// string, so absence shows differently.
		statusId = reader.getString(prefix + "StatusId", false, null);
		playerStatusId = reader.getString(prefix + "PlayerStatusId", false, "");
		playerStatusName = reader.getString(prefix + "PlayerStatusName", false, null);

		percentageInPlayerStatus = reader.getFloat(prefix + "PercentageInPlayerStatus", false, 0.0f);

		// The current value is the default, so a missing key keeps the last parsed value. For
		// example, a parse reading 2 followed by one without the key leaves 2.
		gameBuyButtonSegment = reader.getInt(prefix + "GameBuyButtonSegment", false, gameBuyButtonSegment);
	}

	@Override
	public void describe(StringBuffer sb)
	{
		super.describe(sb);
		sb.append("upperExperienceLevel = ").append(upperExperienceLevel).append("\n");
		sb.append("lowerExperienceLevel = ").append(lowerExperienceLevel).append("\n");
		sb.append("rankValue = ").append(rankValue).append("\n");
		sb.append("currentExperience = ").append(currentExperience).append("\n");
		sb.append("statusId = ").append(statusId).append("\n");
		sb.append("playerStatusId = ").append(playerStatusId).append("\n");
		sb.append("playerStatusName = ").append(playerStatusName).append("\n");
		sb.append("percentageInPlayerStatus = ").append(percentageInPlayerStatus).append("\n");
		sb.append("buyButtonSegment = ").append(gameBuyButtonSegment).append("\n");
	}

}
