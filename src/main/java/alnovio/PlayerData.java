/*
 * Common fields for a player: balance, name, avatar URL, rank and the last achievement. They are
 * filled by a no-argument constructor or read from config; subclasses supply the message kind.
 */
package alnovio;

public abstract class PlayerData extends BaseMessage {

    public long balance;
    public String name;
    public String imageUrl;
    public AchievementData lastAchievement;
    public int rank;

    /**
     * Balance starts at 0, rank at -1, and the last achievement at null.
     */
    public PlayerData() {
        name = null;
        imageUrl = null;
        rank = -1;
    }

    public PlayerData (ConfigReader reader, String paramsPrefix, MessageKind type) throws ConfigException {
        super(type);
        name = reader.getString(paramsPrefix + "Name", true);
        // Balance is the only optional key read directly here; Name, ImageUrl and RankValue are
        // required.
        balance = reader.getLong(paramsPrefix + "Balance", false);
        imageUrl = reader.getString(paramsPrefix + "ImageUrl", true);
        rank = reader.getInt(paramsPrefix + "RankValue", true);
        // The achievement is parsed only when its Url key exists, so lastAchievement stays null
        // otherwise.
        if (reader.containsKey(paramsPrefix + "LastAchievement.Url")) {
            lastAchievement = ProtocolRegistry.getInstance().getFactory().parseAchievementData(reader,
                    paramsPrefix + "LastAchievement.");
        }
    }

    @Override
    public void appendDebug(StringBuffer output) {
        super.appendDebug(output);
        output.append("balance = " + balance);
        output.append("\n");
        output.append("imageUrl = " + imageUrl);
        output.append("\n");
        output.append("lastAchievement = " + lastAchievement);
        output.append("\n");
        output.append("name = " + name);
        output.append("\n");
        output.append("rank = " + rank);
        output.append("\n");
        output.append("----\n");
    }
}
