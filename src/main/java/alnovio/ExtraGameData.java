package alnovio;

/**
 * The per-frame extra data of a game frame, added by TimedBonusGameActions after the static data.
 */
public class ExtraGameData extends BaseMessage {

    public ExtraGameData(ConfigReader reader, String prefix) throws ConfigException {
    }
}
