package alnovio;

/**
 * One player row of a player list: who the player is and their picture, where they are (state 3:
 * seated at a table that can be joined), the invitation status between the user and them (1 a
 * buddy, 2 an invitation waiting for the user's answer) and whether a gift was sent today.
 */
public class PlayerItem {
	public String playerId;
	public String name;
	public String imageUrl;
	public int state;
	/** The table of a seated player (state 3), which join table opens. */
	public String tableId;
	public int invitationStatus;
	public boolean isGiftSent;

	public PlayerItem(String playerId, String name, String imageUrl) {
		this.playerId = playerId;
		this.name = name;
		this.imageUrl = imageUrl;
	}
}
