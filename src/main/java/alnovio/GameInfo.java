package alnovio;

/**
 * One entry of the more-games list: the game's id, its store url, icon and texts. Read from a
 * list message item (prefix "Elements<i>.").
 */
public class GameInfo {

	public int gameId;
	public String url;
	public String iconUrl;
	public String description;
	public String text;

	public GameInfo(ConfigReader reader, String prefix) throws ConfigException {
		gameId = reader.getInt(prefix + "Id", true);
		url = reader.getString(prefix + "Url", true);
		iconUrl = reader.getString(prefix + "IconUrl", false, "");
		description = reader.getString(prefix + "Description", false, "");
		text = reader.getString(prefix + "Text", false, description);
	}
}
