package alnovio;

/**
 * The player of an Ultimate single-player table (ULTIMATE_PLAYER), read with the player keys of
 * PlayerBase under the message prefix.
 */
public class UltimatePlayer extends PlayerBase {

	public UltimatePlayer(ConfigReader reader, String root, MessageKind kind) throws ConfigException {
		super(reader, root, kind);
	}

	@Override
	public MessageKind getKind() {
		return kind;
	}
}
