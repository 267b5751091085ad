package alnovio;

/**
 * One row of the buddy list (an item of LIST_PLAYER_INFO): the player and the relation with
 * them, plus the state of a promotion sent to them from the gifts screen (pending, failed, done
 * and the server's details). A row made with BuddyEntry(true) holds no player: it is the marker
 * that pages to the next or previous part of the list.
 */
public class BuddyEntry extends BaseMessage {

	public String playerId;
	public String name;
	public String imageUrl;
	/** the relation code of UpdateRelation (2 deleted, 3 accepted, 4 rejected, 5 requested) */
	public int relation;
	public boolean online;
	/** the table the player sits at, null when not seated */
	public String tableId;
	/** true for a paging marker row */
	public final boolean pagingMarker;

	public boolean pending;
	public boolean failed;
	public boolean done;
	public String details;

	public BuddyEntry(boolean pagingMarker) {
		super(ErrorType.LIST_PLAYER_INFO);
		this.pagingMarker = pagingMarker;
	}

	/** PlayerId and Name are required; ImageUrl, Relation, IsOnline and TableId are optional. */
	public BuddyEntry(ConfigReader reader, String prefix) throws ConfigException {
		this(false);
		playerId = reader.getString(prefix + "PlayerId", true);
		name = reader.getString(prefix + "Name", true);
		imageUrl = reader.getString(prefix + "ImageUrl", false, null);
		relation = reader.getInt(prefix + "Relation", false, 0);
		online = reader.getBoolean(prefix + "IsOnline", false, false);
		tableId = reader.getString(prefix + "TableId", false, null);
	}

	@Override
	public void appendDebug(StringBuffer buffer) {
		buffer.append("playerId = ").append(playerId).append("\n");
		buffer.append("name = ").append(name).append("\n");
		buffer.append("relation = ").append(relation).append("\n");
		buffer.append("online = ").append(online).append("\n");
	}
}
