package alnovio;

/**
 * A page of the buddy list (LIST_PLAYER_INFO), the answer to ListPlayerInfo: the usual list
 * layout, Elements.~Count (required), Elements.~TotalList (the length of the whole list) and
 * one BuddyEntry per Elements<i>., plus Elements.Offset, the position of the first entry in the
 * whole list (0 when absent). getPages() hands the entries over as one BuddyPage.
 */
public class PlayerInfoListMessage extends TourTableMessage {

	public int offset;
	private final BuddyPage[] pages;

	public PlayerInfoListMessage(ConfigReader reader, String prefix) throws ConfigException {
		super(reader, prefix + "Elements.");
		offset = reader.getInt(prefix + "Elements.Offset", false, 0);
		BuddyEntry[] entries = new BuddyEntry[count];
		for (int i = 0; i < count; i++) {
			entries[i] = new BuddyEntry(reader, prefix + "Elements" + i + ".");
		}
		elements = entries;
		pages = new BuddyPage[] { new BuddyPage(entries, offset, Math.max(totalList, offset + count)) };
	}

	public BuddyPage[] getPages() {
		return pages;
	}

	@Override
	protected MessageKind getType() {
		return ErrorType.LIST_PLAYER_INFO;
	}

	@Override
	public void appendDebugInfo(StringBuffer sb) {
		super.appendDebugInfo(sb);
		sb.append("offset = ").append(offset).append("\n");
		appendArray(sb, "entries", elements);
	}
}
