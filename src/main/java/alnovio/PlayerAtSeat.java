/*
 * Pairs a seat number with a player id, either given directly or read from the required SeatId and
 * PlayerId keys, and prints both.
 */
package alnovio;

public class PlayerAtSeat extends BaseMessage {
	public int seatId;
	public String playerId;
	
	/**
	 * Builds a seat without reading configuration and without passing a message kind to the base.
	 */
	public PlayerAtSeat(String id, int i) {
		this.seatId = i;		
		this.playerId = id;
	}
	
	public PlayerAtSeat(ConfigReader reader, String root, MessageKind messageKind) throws ConfigException {
		super(messageKind);
		this.seatId = reader.getInt(root + "SeatId", true);
		this.playerId = reader.getString(root + "PlayerId", true);
	}	
	
	@Override
	protected MessageKind getType() {
		return null;
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("seatId = " + this.seatId);
		buffer.append("\n");
		buffer.append("playerId = " + this.playerId);
		buffer.append("\n");
		buffer.append("----\n");
	}
		
}
