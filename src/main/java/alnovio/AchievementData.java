/*
 * Reads a player's last achievement from config keys under a prefix, and shows it by name, or by
 * its badge url when no name was sent.
 */
package alnovio;

/**
 * A player's last achievement (PlayerData "LastAchievement."): its badge image Url (required),
 * and name.
 */
public class AchievementData extends BaseMessage {

    public String url;
    public String name;

    public AchievementData(ConfigReader reader, String prefix) throws ConfigException {
        url = reader.getString(prefix + "Url", true);
        // An absent Name stays null, which appendDebug prints as "null".
        name = reader.getString(prefix + "Name", false, null);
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
