package alnovio;

/**
 * END_GAME of an Ultimate single-player table: the hands and wins of EndGame, plus the dealer's
 * hand description (DealerHandDesc, optional).
 */
public class UltimateEndGame extends EndGame {
	public String dealerHandDesc;

	public UltimateEndGame(ConfigReader reader, String prefix) throws ConfigException {
		super(reader, prefix);
		this.dealerHandDesc = reader.getString(prefix + "DealerHandDesc", false);
	}

	@Override
	public void appendTo(StringBuffer buffer) {
		super.appendTo(buffer);
		buffer.append("dealerHandDesc = " + this.dealerHandDesc).append("\n");
	}
}
