package alnovio;

/**
 * ULTIMATE_GAME_BUTTONS: the buttons the Ultimate player may press now, as the GameButtons
 * bitmask, and the bet the play buttons use (CallAmount, optional).
 */
public class UltimateGameButtons extends BaseMessage {
	public int gameButtons;
	public long callAmount;

	public UltimateGameButtons(ConfigReader reader, String prefix) throws ConfigException {
		super(MessageCode.ULTIMATE_GAME_BUTTONS);
		this.gameButtons = reader.getInt(prefix + "GameButtons", true);
		this.callAmount = reader.getLong(prefix + "CallAmount", false, 0L);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("gameButtons = " + this.gameButtons).append("\n");
		buffer.append("callAmount = " + this.callAmount).append("\n");
	}
}
