/*
 * Reads whose turn it is, the action time and the turn's end time, and gives each instance a
 * client-side sequence number from a shared counter.
 */
package alnovio;

public class TurnInfo extends BaseMessage {
	public PlayerAtSeat currentPlayer;
	public int actionTime;
	public long endActionTime;
	/** Numbered by the client in arrival order, so a seat's countdown is known by its turn; not part of the message. */
	public final int turnId = nextTurnId();
	/**
	 * Shared by all instances; nextTurnId is synchronized, so parses on different threads never
	 * get the same number.
	 */
	private static int lastTurnId;

	private static synchronized int nextTurnId() {
		return ++lastTurnId;
	}

	public TurnInfo(ConfigReader reader, String root) throws ConfigException {
		this.currentPlayer = new PlayerAtSeat(reader, root + "CurrentPlayer.",null);
		this.actionTime = reader.getInt(root + "ActionTime", true);
		// EndActionTime is a required key, taken through ServerTimeHelper.
		this.endActionTime = ServerTimeHelper.getServerAdjustedValue(reader, root, "EndActionTime", true);
		// Seconds left, used only for the debug log; an end time 15000 ms after now gives 15.0.
		float timeLeft = (endActionTime -System.currentTimeMillis())/1000.0f;
		Logger.debug("timeeee", "---------------------start timer Protocol-------------------------------");
		Logger.debug("timeeee", "TimeLeft Protocol = "+timeLeft);
	}	
	
	@Override
	public MessageKind getKind() {
		return MessageCode.GAME_TURN;
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("currentPlayer = " + this.currentPlayer);
		buffer.append("\n");
		this.currentPlayer.appendTo(buffer);
		buffer.append("endActionTime = " + this.endActionTime);
		buffer.append("\n");
		buffer.append("actionTime = " + this.actionTime);
		buffer.append("\n");
		buffer.append("----\n");
	}
		
}
