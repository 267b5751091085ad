/*
 * Pairs a seated player with an all-in flag, both read under the same path prefix.
 */
package alnovio;

public class PlayerAllIn extends BaseMessage {
	public PlayerAtSeat playerAtSeat;
	public boolean isAllIn;

	public PlayerAllIn(final ConfigReader reader, final String path) throws ConfigException {
		// The seat data is read from the prefix itself, not from a nested one. IsAllIn is not
		// required.
		this.playerAtSeat = new PlayerAtSeat(reader, path, null);
		this.isAllIn = reader.getBoolean(path + "IsAllIn", false);
	}

	@Override
	public void appendTo(final StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("playerAtSeat = " + this.playerAtSeat);
		buffer.append("\n");
		if (this.playerAtSeat != null) {
			this.playerAtSeat.appendTo(buffer);
		}
		buffer.append("isAllIn = " + this.isAllIn);
		buffer.append("\n");
		buffer.append("----\n");
	}

	@Override
	protected MessageKind getMessageKind() {
		// Has no message kind of its own; GameStartInfo builds it as a nested part.
		return null;
	}
}
