/*
 * Abstract base for game entries read from a prefixed config: Name and Id are required, IsGame
 * defaults to true and GameType to -1 when absent.
 */
package alnovio;

public abstract class GameMessage extends BaseMessage {
	
	public String name;
	
	public String id;
	public boolean isGame;
	public int gameType;

	public GameMessage(ConfigReader msg, String prefix, MessageKind kind) throws ConfigException {
		super(kind);
		
		name = msg.getString(prefix + "Name", true);
		id = msg.getString(prefix + "Id", true);
		isGame = msg.getBooleanOrDefault(prefix + "IsGame", false, true);
		gameType = msg.getIntOrDefault(prefix + "GameType", false, -1);
	}

	@Override
	public MessageKind getMessageKind() {
		return ErrorType.TABLE_DATA;
	}
}
