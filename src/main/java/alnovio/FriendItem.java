package alnovio;

/**
 * One row of the invite-friends list: a friend (or contact) of a group (where the invite goes),
 * keyed by id. count is the number shown after the name; checked is the row's selection. Rows sort
 * by group, then by name.
 */
public class FriendItem implements Comparable<FriendItem> {

	/** Where an invite to this friend goes; label is the row title. */
	public enum Group {
		FACEBOOK("Facebook"), SMS("SMS"), EMAIL("E-mail");

		public final String label;

		Group(String label) {
			this.label = label;
		}
	}

	public final String id;
	public final String name;
	public int count;
	public boolean checked;
	private final Group group;

	public FriendItem(Group group, String id, String name, int count) {
		this.group = group;
		this.id = id;
		this.name = name;
		this.count = count;
	}

	public Group getGroup() {
		return group;
	}

	@Override
	public int compareTo(FriendItem other) {
		int byGroup = group.compareTo(other.group);
		if (byGroup != 0) {
			return byGroup;
		}
		String a = name != null ? name : "";
		String b = other.name != null ? other.name : "";
		return a.compareToIgnoreCase(b);
	}

	@Override
	public String toString() {
		return "FriendItem[" + group + " id=" + id + " name=" + name + "]";
	}
}
