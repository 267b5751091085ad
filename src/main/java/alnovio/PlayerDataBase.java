package alnovio;

/**
 * The identity part of a player: uid, name, image, the relation to the current user
 * (0 friend, 2 pending, 3 not a friend yet) and, when sent, the chip balance.
 */
public class PlayerDataBase extends BaseMessage {

	public String uid;
	public String playerName;
	public String imageUrl;
	public int relationType;
	/** The player's chip balance, when the message carries one (0 otherwise). */
	public long balance;

	public PlayerDataBase(String uid, String playerName) {
		this.uid = uid;
		this.playerName = playerName;
	}

	public PlayerDataBase(ConfigReader reader, String prefix, MessageKind kind) throws ConfigException {
		super(kind);
		this.uid = reader.getString(prefix + "PlayerId", false, null);
		this.playerName = reader.getString(prefix + "PlayerName", false, reader.getString(prefix + "Name", false, null));
		this.imageUrl = reader.getString(prefix + "ImageUrl", false, null);
		this.relationType = reader.getInt(prefix + "RelationType", false, 0);
		this.balance = reader.getLong(prefix + "Balance", false, 0L);
	}

	@Override
	public String toString() {
		return "uid = " + uid + "\nplayerName = " + playerName + "\nrelationType = " + relationType + "\n";
	}
}
