/*
 * Parses a player's statistics message from config entries under a prefix. It covers experience
 * and rank figures, status, country, the best hand with its card list, the highest win and winning
 * percentage, and a guest flag. Every field is optional with a default except the individual card
 * values. toString prints each field on its own line for debugging.
 */
package alnovio;

public class PlayerStatsData extends PlayerDataBase
{
	public int upperExperienceLevel;
	public int lowerExperienceLevel;
	public int experience;
	public int totalExperience;
	public int periodicExperience;
	public int rankValue;
	public int playerStatusId;
	public String playerStatusName;
	public float percentageInPlayerStatus;
	public int countryId;
	public String countryName;
	public String playerBestHand;
	public int playerBestHandCards[];
	public long playerHighestWin;
	public String playerWinningPrecentage;
	public String playerHighestWinFormatted;
	public String statusName;
	public boolean isGuest;

	public PlayerStatsData(ConfigReader reader, String prefix, MessageKind messageId) throws ConfigException
	{
		super(reader, prefix, messageId);

		upperExperienceLevel = reader.getInt(prefix + "UpperExperienceLevel", false, 0);
		lowerExperienceLevel = reader.getInt(prefix + "LowerExperienceLevel", false, 0);
		experience = reader.getInt(prefix + "Experience", false, 0);
		totalExperience = reader.getInt(prefix + "TotalExperience", false, 0);
		periodicExperience = reader.getInt(prefix + "PeriodicExperience", false, 0);
		rankValue = reader.getInt(prefix + "RankValue", false, 0);
		// Missing ids and the percentage yield -1, while the experience and rank figures yield 0.
		playerStatusId = reader.getInt(prefix + "PlayerStatusId", false, -1);
		playerStatusName = reader.getString(prefix + "PlayerStatusName", false, null);
		percentageInPlayerStatus = reader.getFloat(prefix + "PercentageInPlayerStatus", false, -1.0f);
		countryId = reader.getInt(prefix + "CountryId", false, -1);
		countryName = reader.getString(prefix + "CountryName", false, null);
		playerBestHand = reader.getString(prefix + "PlayerBestHand", false, null);

		String playerBestHandCardTags = prefix + "PlayerBestHandCards.Cards";
		// The card count comes from the .~Count entry. It defaults to 0, which gives an empty
		// array rather than null.
		int playerBestHandCardsSize = reader.getInt(playerBestHandCardTags + ".~Count", false, 0);
		playerBestHandCards = new int[playerBestHandCardsSize];
		for (int i = 0; i < playerBestHandCards.length; i++)
			playerBestHandCards[i] = reader.getInt(playerBestHandCardTags + i, true);

		playerHighestWin = reader.getLong(prefix + "PlayerHighestWin", false, -1L);
		playerWinningPrecentage = reader.getString(prefix + "PlayerWinningPrecentage", false, null);
		playerHighestWinFormatted = reader.getString(prefix + "PlayerHighestWinFormatted", false, null);
		// Falls back to playerStatusName, which is read earlier so it is set here.
		statusName = reader.getString(prefix + "StatusName", false, playerStatusName);
		isGuest = reader.getBoolean(prefix + "IsGuest", false, false);
	}

	@Override
	public String toString()
	{
		String s1 = "upperExperienceLevel = " + upperExperienceLevel;
		String s2 = "lowerExperienceLevel = " + lowerExperienceLevel;
		String s3 = "experience = " + experience;
		String s4 = "totalExperience = " + totalExperience;
		String s5 = "periodicExperience = " + periodicExperience;
		String s6 = "rankValue = " + rankValue;
		String s7 = "playerStatusId = " + playerStatusId;
		String s8 = "playerStatusName = " + playerStatusName;
		String s9 = "percentageInPlayerStatus = " + percentageInPlayerStatus;
		String s10 = "countryId = " + countryId;
		String s11 = "countryName = " + countryName;
		String s12 = "playerBestHand = " + playerBestHand;
		String s13 = "playerBestHandCards = " + playerBestHandCards;
		String s14 = "playerHighestWin = " + playerHighestWin;
		String s15 = "playerWinningPrecentage = " + playerWinningPrecentage;
		String s16 = "playerHighestWinFormatted = " + playerHighestWinFormatted;
		String s17 = "statusName = " + statusName;
		String s18 = "isGuest = " + isGuest;
		return s1 + "\n" + s2 + "\n" + s3 + "\n" + s4 + "\n" + s5 + "\n" + s6 + "\n" + s7 + "\n" + s8 + "\n" + s9 + "\n" + s10 + "\n" + s11 + "\n" + s12 + "\n" + s13 + "\n" + s14 + "\n" + s15 + "\n" + s16
				+ "\n" + s17 + "\n" + s18 + "\n";

	}

}
