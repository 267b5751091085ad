/*
 * Extends the call and bet action data with the seat it applies to and a bitmask of the pre-game
 * buttons that may be shown.
 */
package alnovio;

public class PreGameOptions extends CallBetAction {
	public PlayerAtSeat playerAtSeat;
	public int preGameButtons;

	public PreGameOptions(final ConfigReader reader, final String path) throws ConfigException {
		super(reader, path);
		this.playerAtSeat = new PlayerAtSeat(reader, path + "PlayerAtSeat.", null);
		this.preGameButtons = reader.getInt(path + "PreGameButtons", false);
	}

	@Override
	public boolean isButtonAllowed(final int button) {
		// Tests the button's bit in the mask. With preGameButtons 0b0101, button 0b0100 is allowed
		// and 0b0010 is not. A button value with several bits passes if any one of them is set.
		return (this.preGameButtons & button) != 0x0;
	}

	@Override
	public void appendTo(final StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("preGameButtons = " + this.preGameButtons);
		buffer.append("\n");
		buffer.append("playerAtSeat = " + this.playerAtSeat);
		buffer.append("\n");
		buffer.append("----\n");
	}

	@Override
	protected MessageKind getMessageKind() {
		return MessageCode.PRE_BET_OPTIONS;
	}
}
