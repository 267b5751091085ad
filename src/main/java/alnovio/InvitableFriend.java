package alnovio;

/**
 * A Facebook friend who can be invited to the game, as listed by /me/invitable_friends: the
 * invite token id and the name.
 */
public class InvitableFriend {

	private final String id;
	private final String name;

	public InvitableFriend(String id, String name, String pictureUrl, boolean silhouette) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return "InvitableFriend[id=" + id + ", name=" + name + "]";
	}
}
