package alnovio;

/**
 * The logged-in player's profile data from the server: the id of the tutorial message the
 * player acknowledges (LobbyActivity) and whether table chat is on (GameProtocolManager drops
 * other players' chat when it is off).
 */
public class UserData {

	/** Id of the current tutorial message; acknowledgements and the "shown" marker use it. */
	public String messageId = "";
	/** Whether chat messages of other players are shown at the table. */
	public boolean chatEnabled = true;
}
