package alnovio;

/**
 * A Facebook friend who can be invited to the game, as listed by /me/invitable_friends: the
 * invite token id, the name, the picture URL and whether that picture is the default silhouette.
 */
public class InvitableFriend {

	private final String id;
	private final String name;
	private final String pictureUrl;
	private final boolean silhouette;

	public InvitableFriend(String id, String name, String pictureUrl, boolean silhouette) {
		this.id = id;
		this.name = name;
		this.pictureUrl = pictureUrl;
		this.silhouette = silhouette;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public boolean isSilhouette() {
		return silhouette;
	}

	@Override
	public String toString() {
		return "InvitableFriend[id=" + id + ", name=" + name + "]";
	}
}
