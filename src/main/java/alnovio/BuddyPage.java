package alnovio;

import java.util.Vector;

/**
 * One page of the buddy list: the entries the server sent, where they start in the whole list
 * (offset) and how long the whole list is. The gifts screen fills visibleEntries with the rows it
 * shows (the entries plus paging markers).
 */
public class BuddyPage {

	public BuddyEntry[] entries;
	public int offset;
	public int totalCount;
	public Vector<BuddyEntry> visibleEntries;

	public BuddyPage(BuddyEntry[] entries, int offset, int totalCount) {
		this.entries = entries;
		this.offset = offset;
		this.totalCount = totalCount;
	}
}
