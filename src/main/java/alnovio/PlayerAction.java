/*
 * Reads one player's move at the table: seat, action code, resulting balance, summed bets and
 * whether the player is still in the hand. It logs them after the base output.
 */
package alnovio;

public class PlayerAction extends BaseMessage {
	public PlayerAtSeat playerAtSeat;
	public int action;
	public long balance;
	public long betAmount;
	public boolean inGame;
	
	public PlayerAction(ConfigReader reader, String root) throws ConfigException {
		this.playerAtSeat = new PlayerAtSeat(reader, root + "PlayerAtSeat.", null);
		// Kept as the raw integer code; Action, Balance and InGame are required keys.
		this.action = reader.getInt(root + "Action", true);
		this.balance = reader.getLong(root + "Balance", true);
		// Comes from the SumBets key and is 0 when absent.
		this.betAmount = reader.getLong(root + "SumBets", false, 0L);
		this.inGame = reader.getBoolean(root + "InGame", true);
	}

	@Override
	public MessageKind getKind() {
		return MessageCode.PLAYER_ACTION;
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("playerAtSeat = " + this.playerAtSeat);
		buffer.append("\n");
		this.playerAtSeat.appendTo(buffer);
		buffer.append("action = " + this.action);
		buffer.append("\n");
		buffer.append("balance = " + this.balance);
		buffer.append("\n");			
		buffer.append("betAmount = " + this.betAmount);
		buffer.append("\n");			
		buffer.append("inGame = " + this.inGame);
		buffer.append("\n");
		buffer.append("----\n");			
	}	
}
