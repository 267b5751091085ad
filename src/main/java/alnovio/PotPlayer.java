package alnovio;

/**
 * One winner of a pot in END_GAME (Wins<i>.Players<j>.): the seated player's id and seat, the name
 * the table finds the seat by, and the amount that player takes from the pot.
 */
public class PotPlayer extends BaseMessage {
	public String playerId;
	/** The winner's seat; with the pot index and pot id it makes the payout's block label. */
	public int seatId;
	public String name;
	public long amount;

	/** PlayerAtSeat.PlayerId and Name are required; Amount defaults to 0. */
	public PotPlayer(ConfigReader reader, String root, MessageKind messageKind) throws ConfigException {
		super(messageKind);
		PlayerAtSeat atSeat = new PlayerAtSeat(reader, root + "PlayerAtSeat.", null);
		this.playerId = atSeat.playerId;
		this.seatId = atSeat.seatId;
		this.name = reader.getString(root + "Name", true);
		this.amount = reader.getLong(root + "Amount", false, 0L);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("playerId = " + this.playerId);
		buffer.append("\n");
		buffer.append("seatId = " + this.seatId);
		buffer.append("\n");
		buffer.append("name = " + this.name);
		buffer.append("\n");
		buffer.append("amount = " + this.amount);
		buffer.append("\n");
		buffer.append("----\n");
	}
}
