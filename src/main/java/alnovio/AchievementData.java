package alnovio;

/**
 * A player's last achievement (PlayerData "LastAchievement."): its badge image Url (required),
 * name, description and the time it was earned.
 */
public class AchievementData extends BaseMessage {

    public String url;
    public String name;
    public String description;
    public long achievedTime;

    public AchievementData(ConfigReader reader, String prefix) throws ConfigException {
        url = reader.getString(prefix + "Url", true);
        name = reader.getString(prefix + "Name", false, null);
        description = reader.getString(prefix + "Description", false, null);
        achievedTime = reader.getLong(prefix + "Time", false, 0L);
    }

    @Override
    public void appendDebug(StringBuffer output) {
        output.append("url = ").append(url).append("\n");
        output.append("name = ").append(name).append("\n");
    }

    @Override
    public String toString() {
        return name != null ? name : url;
    }
}
